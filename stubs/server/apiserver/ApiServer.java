/*
 * Replacement for the attendance API server, which cannot be had here. It answers every action that
 * the app sends (one form-encoded POST endpoint, JSON replies) by the rules that the app's names
 * imply, on the data of stubs/server/data.txt, which it loads at its start and keeps in memory.
 * Run from the project's root: java stubs/server/apiserver/ApiServer.java PORT [DATA_FILE]
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Loads the data file's tab-separated lines into records grouped by kind (first cell the kind,
 * each further cell a key=value field) and serves them from memory, so every change is lost when
 * the process ends. handle decodes the form-encoded body, runs answer under the object's lock, and
 * writes its result as JSON; a null result becomes status 400 with an "Unknown action" message.
 * Actions look records up with exact key and value matches, where a null value never matches. They
 * change records in place, so the deviceId set at sign-in is what actions 21.0 and 4.0 later
 * check. Messages are Arabic when lang is "1". Call start before port or stop.
 */
public class ApiServer {

    public static final String PATH = "/app/service/app.php";

    private final Map<String, List<Map<String, String>>> data = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt"));
        apiServer.start(new InetSocketAddress(Integer.parseInt(args[0])));
        System.out.println("API server at http://localhost:" + apiServer.port() + PATH);
    }

    public ApiServer(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                record.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            records(cells[0]).add(record);
        }
    }

    /** The records of one kind, as loaded and as changed since. */
    public synchronized List<Map<String, String>> records(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public void start(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object reply;
        synchronized (this) {
            reply = answer(params);
        }
        byte[] bytes = toJson(reply == null ? status(params, "0", "Unknown action", "طلب غير معروف") : reply)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        String clientId = p.getOrDefault("clientId", "");
        String userId = p.getOrDefault("userId", "");
        switch (action) {
            case "00.0":
                return map("update", compareVersions(p.getOrDefault("version", "0"),
                        find("version").get("minimum")) < 0 ? "1" : "0");
            case "1.0":
                return signIn(p);
            case "2.0":
                return find("employee", "userId", userId) == null
                        ? status(p, "0", "Unknown user", "مستخدم غير معروف")
                        : status(p, "1", "The code was sent again", "تم إرسال الرمز مرة أخرى");
            case "21.0": {
                Map<String, String> employee = find("employee", "clientId", clientId, "userId", userId);
                if (employee == null || !p.getOrDefault("deviceId", "").equals(employee.get("deviceId"))) {
                    return status(p, "0", "Your session has ended. Please sign in again.",
                            "انتهت جلستك. يرجى تسجيل الدخول مرة أخرى.");
                }
                return profile(status(p, "1", "", ""), employee);
            }
            case "05.0":
                return userLocations(p, clientId, userId);
            case "06.0":
                return pickEach(filter("location", "clientId", clientId), "_id", "title", "gps", "allowedDistance", "city");
            case "07.0":
                return requestLocation(p, clientId, userId);
            case "08.0":
                return setStatus(p, find("userLocation", "userId", userId, "locationId", p.get("locationId"),
                        "locationStatus", "1"));
            case "10.0":
                return decide(p, "userLocation", "locationStatus", p.get("locationId"));
            case "11.0":
                return userSchedules(p, clientId, userId);
            case "12.0":
                return pickEach(filter("schedule", "clientId", clientId), "_id", "title", "in", "out", "offdays");
            case "14.0":
                return requestSchedule(p, clientId, userId);
            case "15.0":
                return setStatus(p, find("userSchedule", "userId", userId, "wsId", p.get("wsId"),
                        "startDate", p.get("startDate"), "workScheduleStatus", "1"));
            case "17.0":
                return decide(p, "userSchedule", "workScheduleStatus", p.get("wsId"));
            case "18.0":
                return map("startDate", nextStartDate(userId).toString());
            case "19.0": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> punch : filter("punch", "userId", userId)) {
                    Map<String, Object> row = pick(punch, "location", "date", "time", "type");
                    row.put("typeString", punch.get("type").equals("1") ? text(p, "Check in", "تسجيل حضور")
                            : text(p, "Check out", "تسجيل انصراف"));
                    rows.add(row);
                }
                Collections.reverse(rows);
                return rows;
            }
            case "20.0":
                return waitingRequests(p, clientId, userId);
            case "99.0":
                return pickEach(filter("mockApp", "clientId", clientId), "name");
            case "4.0":
                return punch(p, clientId, userId);
            default:
                return null;
        }
    }

    private Object signIn(Map<String, String> p) {
        Map<String, String> client = find("client", "clientCode", p.get("clientCode"));
        Map<String, String> employee = client == null ? null
                : find("employee", "clientId", client.get("clientId"), "empId", p.get("empId"));
        if (employee == null) {
            return status(p, "0", "The client code or the employee ID is not correct",
                    "رمز العميل أو الرقم الوظيفي غير صحيح");
        }
        employee.put("deviceId", p.getOrDefault("deviceId", ""));
        employee.put("deviceType", p.getOrDefault("deviceType", ""));
        employee.put("otp", String.format("%04d", random.nextInt(10000)));
        Map<String, Object> reply = profile(status(p, "1", "The code was sent by SMS", "تم إرسال الرمز برسالة"), employee);
        reply.put("clientId", client.get("clientId"));
        reply.put("clientCode", client.get("clientCode"));
        reply.put("userId", employee.get("userId"));
        reply.put("otp", employee.get("otp"));
        return reply;
    }

    private Map<String, Object> profile(Map<String, Object> reply, Map<String, String> employee) {
        reply.putAll(pick(employee, "name", "empId", "mobileNumber", "email", "cityId", "managerId",
                "departmentId", "sectionId", "isManager", "city", "managerName", "department", "section",
                "deviceId", "deviceType"));
        return reply;
    }

    private List<Object> userLocations(Map<String, String> p, String clientId, String userId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> assigned : filter("userLocation", "userId", userId)) {
            Map<String, String> location = find("location", "_id", assigned.get("locationId"), "clientId", clientId);
            if (location != null) {
                Map<String, Object> row = pick(location, "_id", "title", "gps", "allowedDistance");
                row.putAll(pick(assigned, "locationStatus", "status"));
                row.put("statusString", statusString(p, assigned.get("locationStatus"), assigned.get("status")));
                rows.add(row);
            }
        }
        return rows;
    }

    private List<Object> userSchedules(Map<String, String> p, String clientId, String userId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> assigned : filter("userSchedule", "userId", userId)) {
            Map<String, String> schedule = find("schedule", "_id", assigned.get("wsId"), "clientId", clientId);
            if (schedule != null) {
                Map<String, Object> row = pick(schedule, "_id", "title", "in", "out", "offdays");
                row.putAll(pick(assigned, "startDate", "endDate", "status", "workScheduleStatus"));
                row.put("statusStr", statusString(p, assigned.get("workScheduleStatus"), assigned.get("status")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** An approval state ("0" waiting, "1" approved, "2" rejected) and, once approved, active or not. */
    private String statusString(Map<String, String> p, String approval, String status) {
        if (approval.equals("0")) {
            return text(p, "Waiting for approval", "بانتظار الموافقة");
        }
        if (approval.equals("2")) {
            return text(p, "Rejected", "مرفوض");
        }
        return status.equals("1") ? text(p, "Active", "فعال") : text(p, "Inactive", "غير فعال");
    }

    private Object requestLocation(Map<String, String> p, String clientId, String userId) {
        if (find("location", "_id", p.get("locationId"), "clientId", clientId) == null
                || find("employee", "userId", userId, "clientId", clientId) == null) {
            return status(p, "0", "Unknown location", "موقع غير معروف");
        }
        for (Map<String, String> assigned : filter("userLocation", "userId", userId, "locationId", p.get("locationId"))) {
            if (!assigned.get("locationStatus").equals("2")) {
                return status(p, "0", "You have already asked for this location", "سبق أن طلبت هذا الموقع");
            }
        }
        records("userLocation").add(request("userId", userId, "locationId", p.get("locationId"),
                "locationStatus", "0", "comments", p.getOrDefault("comments", "")));
        return status(p, "1", "Your request was sent to your manager", "تم إرسال طلبك إلى مديرك");
    }

    private Object requestSchedule(Map<String, String> p, String clientId, String userId) {
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(p.getOrDefault("startDate", ""));
            end = LocalDate.parse(p.getOrDefault("endDate", ""));
        } catch (DateTimeParseException e) {
            return status(p, "0", "The dates are not valid", "التواريخ غير صحيحة");
        }
        if (find("schedule", "_id", p.get("wsId"), "clientId", clientId) == null
                || find("employee", "userId", userId, "clientId", clientId) == null) {
            return status(p, "0", "Unknown work schedule", "جدول عمل غير معروف");
        }
        if (end.isBefore(start)) {
            return status(p, "0", "The end date is before the start date", "تاريخ النهاية قبل تاريخ البداية");
        }
        records("userSchedule").add(request("userId", userId, "wsId", p.get("wsId"), "startDate", start.toString(),
                "endDate", end.toString(), "workScheduleStatus", "0", "comments", p.getOrDefault("comments", "")));
        return status(p, "1", "Your request was sent to your manager", "تم إرسال طلبك إلى مديرك");
    }

    private Map<String, String> request(String... pairs) {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("_id", String.valueOf(nextId++));
        for (int i = 0; i < pairs.length; i += 2) {
            request.put(pairs[i], pairs[i + 1]);
        }
        request.put("status", "1");
        request.put("addDate", LocalDate.now().toString());
        return request;
    }

    /** 08.0 and 15.0: the user turns an approved location or schedule on ("1") or off ("0"). */
    private Object setStatus(Map<String, String> p, Map<String, String> assigned) {
        String status = p.getOrDefault("status", "");
        if (assigned == null || !(status.equals("0") || status.equals("1"))) {
            return status(p, "0", "Nothing to change", "لا يوجد ما يمكن تغييره");
        }
        assigned.put("status", status);
        return status(p, "1", "The status was changed", "تم تغيير الحالة");
    }

    /** 10.0 and 17.0: the requester's manager approves (1) or rejects (0) a waiting request. */
    private Object decide(Map<String, String> p, String kind, String approvalKey, String requestId) {
        Map<String, String> request = find(kind, "_id", requestId, approvalKey, "0");
        Map<String, String> employee = request == null ? null
                : find("employee", "userId", request.get("userId"), "clientId", p.get("clientId"));
        if (employee == null || !employee.get("managerId").equals(p.get("managerId"))) {
            return status(p, "0", "This request does not wait for you", "هذا الطلب لا ينتظر موافقتك");
        }
        if ("1".equals(p.get("approval"))) {
            request.put(approvalKey, "1");
            return status(p, "1", "The request was approved", "تمت الموافقة على الطلب");
        }
        request.put(approvalKey, "2");
        return status(p, "1", "The request was rejected", "تم رفض الطلب");
    }

    /** The day after the last schedule that the user has or waits for, and never before today. */
    private LocalDate nextStartDate(String userId) {
        LocalDate start = LocalDate.now();
        for (Map<String, String> assigned : filter("userSchedule", "userId", userId)) {
            LocalDate after = LocalDate.parse(assigned.get("endDate")).plusDays(1);
            if (!assigned.get("workScheduleStatus").equals("2") && after.isAfter(start)) {
                start = after;
            }
        }
        return start;
    }

    private List<Object> waitingRequests(Map<String, String> p, String clientId, String managerId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> employee : filter("employee", "clientId", clientId, "managerId", managerId)) {
            for (Map<String, String> request : filter("userLocation", "userId", employee.get("userId"), "locationStatus", "0")) {
                Map<String, String> location = find("location", "_id", request.get("locationId"));
                Map<String, Object> row = waitingRow(request, employee, location, "1", text(p, "Location", "موقع"));
                row.put("allowedDistance", location.get("allowedDistance"));
                rows.add(row);
            }
            for (Map<String, String> request : filter("userSchedule", "userId", employee.get("userId"), "workScheduleStatus", "0")) {
                Map<String, String> schedule = find("schedule", "_id", request.get("wsId"));
                Map<String, Object> row = waitingRow(request, employee, schedule, "2", text(p, "Work schedule", "جدول عمل"));
                row.putAll(pick(request, "startDate", "endDate"));
                row.putAll(pick(schedule, "in", "out", "offdays"));
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<String, Object> waitingRow(Map<String, String> request, Map<String, String> employee,
                                           Map<String, String> asked, String type, String typeString) {
        Map<String, Object> row = pick(request, "_id", "comments", "addDate");
        row.put("title", asked.get("title"));
        row.put("empId", employee.get("empId"));
        row.put("empName", employee.get("name"));
        row.put("type", type);
        row.put("typeString", typeString);
        return row;
    }

    /**
     * 4.0: a check-in (type 1) or check-out (type 2) from the registered device, within the allowed
     * distance of one of the user's approved active locations, on a day of an approved active work
     * schedule. The reply's time is the milliseconds until the next reminder: the schedule's out time
     * after a check-in, its in time after a check-out.
     */
    private Object punch(Map<String, String> p, String clientId, String userId) {
        Map<String, String> employee = find("employee", "userId", userId, "clientId", clientId);
        if (employee == null || !p.getOrDefault("deviceId", "").equals(employee.get("deviceId"))) {
            return status(p, "0", "This device is not registered for you", "هذا الجهاز غير مسجل لك");
        }
        String[] gps = p.getOrDefault("gps", "").split(",");
        String type = p.getOrDefault("type", "");
        if (gps.length != 2 || !(type.equals("1") || type.equals("2"))) {
            return status(p, "0", "The punch is not valid", "البصمة غير صحيحة");
        }
        double lat = Double.parseDouble(gps[0]);
        double lng = Double.parseDouble(gps[1]);
        Map<String, String> at = null;
        for (Map<String, String> assigned : filter("userLocation", "userId", userId, "locationStatus", "1", "status", "1")) {
            Map<String, String> location = find("location", "_id", assigned.get("locationId"), "clientId", clientId);
            String[] position = location == null ? null : location.get("gps").split(",");
            if (position != null && metres(lat, lng, Double.parseDouble(position[0]), Double.parseDouble(position[1]))
                    <= Double.parseDouble(location.get("allowedDistance"))) {
                at = location;
                break;
            }
        }
        if (at == null) {
            return status(p, "0", "You are not within the allowed distance of your locations",
                    "أنت خارج المسافة المسموحة لمواقعك");
        }
        LocalDateTime now = LocalDateTime.now();
        Map<String, String> schedule = null;
        for (Map<String, String> assigned : filter("userSchedule", "userId", userId, "workScheduleStatus", "1", "status", "1")) {
            if (!now.toLocalDate().isBefore(LocalDate.parse(assigned.get("startDate")))
                    && !now.toLocalDate().isAfter(LocalDate.parse(assigned.get("endDate")))) {
                schedule = find("schedule", "_id", assigned.get("wsId"));
                break;
            }
        }
        if (schedule == null) {
            return status(p, "0", "You have no active work schedule today", "ليس لديك جدول عمل فعال اليوم");
        }
        String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
        Map<String, String> punch = new LinkedHashMap<>();
        punch.put("userId", userId);
        punch.put("location", at.get("title"));
        punch.put("date", now.toLocalDate().toString());
        punch.put("time", time);
        punch.put("type", type);
        records("punch").add(punch);

        LocalDateTime reminder = now.toLocalDate().atTime(LocalTime.parse(schedule.get(type.equals("1") ? "out" : "in")));
        if (!reminder.isAfter(now)) {
            reminder = reminder.plusDays(1);
        }
        Map<String, Object> reply = type.equals("1")
                ? status(p, "1", "Check in recorded at " + time, "تم تسجيل الحضور الساعة " + time)
                : status(p, "1", "Check out recorded at " + time, "تم تسجيل الانصراف الساعة " + time);
        reply.put("time", Duration.between(now, reminder).toMillis());
        return reply;
    }

    /** The distance in metres between two points of the earth, by the haversine formula. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** The first record of the kind whose fields hold the given key, value pairs, or null. */
    private Map<String, String> find(String kind, String... pairs) {
        List<Map<String, String>> found = filter(kind, pairs);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Map<String, String>> filter(String kind, String... pairs) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : records(kind)) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= pairs[i + 1] != null && pairs[i + 1].equals(record.get(pairs[i]));
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    private static Map<String, Object> pick(Map<String, String> record, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, record.getOrDefault(key, ""));
        }
        return row;
    }

    private static List<Object> pickEach(List<Map<String, String>> records, String... keys) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> record : records) {
            rows.add(pick(record, keys));
        }
        return rows;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, value);
        return row;
    }

    private static Map<String, Object> status(Map<String, String> p, String status, String english, String arabic) {
        Map<String, Object> reply = map("status", status);
        reply.put("msg", text(p, english, arabic));
        return reply;
    }

    private static String text(Map<String, String> p, String english, String arabic) {
        return "1".equals(p.get("lang")) ? arabic : english;
    }

    @SuppressWarnings("unchecked")
    static String toJson(Object value) {
        StringBuilder json = new StringBuilder();
        if (value instanceof Map) {
            json.append('{');
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                json.append(json.length() > 1 ? "," : "").append(toJson(entry.getKey())).append(':')
                        .append(toJson(entry.getValue()));
            }
            json.append('}');
        } else if (value instanceof List) {
            json.append('[');
            for (Object item : (List<Object>) value) {
                json.append(json.length() > 1 ? "," : "").append(toJson(item));
            }
            json.append(']');
        } else if (value instanceof Number) {
            json.append(value);
        } else {
            json.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    json.append('\\').append(c);
                } else if (c < 0x20) {
                    json.append(String.format("\\u%04x", (int) c));
                } else {
                    json.append(c);
                }
            }
            json.append('"');
        }
        return json.toString();
    }
}
