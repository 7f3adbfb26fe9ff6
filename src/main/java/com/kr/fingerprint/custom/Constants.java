/*
 * Shared constants for the app: the server endpoint and request timeout, the SharedPreferences
 * keys under which the user profile and session flags are stored, and the field names used in API
 * requests. CustomHttpClient implements the interface so it can use these names unqualified, while
 * Utils refers to them as Constants members. Utils.saveUserData and updateUserData write the
 * USER_* keys from a server JSON response, and Utils.generateToken reads USER_ID and USER_DEVICEID
 * back to build the request token.
 */
package com.kr.fingerprint.custom;

public interface Constants {
    /**
     * Ends with "?" because CustomHttpClient.get appends a relative query straight onto it; post
     * sends here unless the "api.url" system property is set.
     */
    String API_URL = "https://attendance.company.example/app/service/app.php?";
    /**
     * 60 × 1000 = 60000 milliseconds, set on the shared client before every get and post.
     */
    int API_TIMEOUT = 60 * 1000;
    /**
     * Utils.isArabic treats only the stored value "1" as Arabic; any other value, or no value
     * (read as "0"), means English.
     */
    String APP_LANG = "com.kr.fingerprint.lang";
    String MARKET = "https://play.google.com/store/apps/details?id=";
    String HOW_TO_URL = "https://attendance.company.example/index.html#videos";
    String GOOGLE_MAPS = "https://www.google.com/maps/place/";

    /********* USER KEYS **********/
    String USER_ID = "com.kr.fingerprint.userId";
    String USER_NAME = "com.kr.fingerprint.name";
    String USER_EMPID = "com.kr.fingerprint.empId";
    String USER_EMAIL = "com.kr.fingerprint.email";
    String USER_MOBILE = "com.kr.fingerprint.mobileNumber";
    /**
     * Boolean set by Utils.saveUserLogin and cleared by Utils.userLogout.
     */
    String USER_LOGGED = "com.kr.fingerprint.logged";
    /**
     * Boolean set to true by Utils.saveUserData and cleared by Utils.userLogout.
     */
    String USER_PASSWORD_SENT = "com.kr.fingerprint.passwordnotentered";
    /**
     * Saved as a string taken from the JSON response, not as a boolean.
     */
    String USER_ISMANAGER = "com.kr.fingerprint.isManager";
    String USER_CLIENT_ID = "com.kr.fingerprint.clientId";
    String USER_CITYID = "com.kr.fingerprint.cityId";
    String USER_CITY = "com.kr.fingerprint.city";
    String USER_CLIENT_CODE = "com.kr.fingerprint.clientCode";
    String USER_MANID = "com.kr.fingerprint.managerId";
    String USER_MANAGER = "com.kr.fingerprint.managerName";
    String USER_DEPTID = "com.kr.fingerprint.departmentId";
    String USER_DEPARTMENT = "com.kr.fingerprint.department";
    String USER_SECID = "com.kr.fingerprint.sectionId";
    String USER_SECTION = "com.kr.fingerprint.section";

    String USER_DEVICEID = "com.kr.fingerprint.deviceId";
    String USER_DEVICETYPE = "com.kr.fingerprint.deviceType";
    String USER_OTP = "com.kr.fingerprint.otp";
    /********* USER KEYS **********/

    /********* JSON API KEYS **********/
    String PREF_UNIQUE_ID = "com.kr.fingerprint.unqiID";

    String JSON_API_KEY = "API_KEY_PLACEHOLDER";
    String JSON_API = "apiKey";
    String JSON_API_RANDOM = "random";
    String JSON_API_TOKEN = "token";

    String JSON_API_ACTION = "action";
    String JSON_API_CLIENTID = "clientId";
    String JSON_API_CLIENTCODE = "clientCode";
    String JSON_API_LANG = "lang";
    String JSON_API_USERID = "userId";
    String JSON_API_EMPID = "empId";

    String JSON_API_DEVICEID = "deviceId";
    String JSON_API_DEVICETYPE = "deviceType";
    String JSON_API_GPS = "gps";

    String JSON_API_SDATE = "startDate";
    String JSON_API_EDATE = "endDate";
    String JSON_API_COMMENTS = "comments";
    String JSON_API_APPROVAL = "approval";
    String JSON_API_MANID = "managerId";
    String JSON_API_LOCID = "locationId";
    String JSON_API_WSID = "wsId";

    String JSON_API_STATUS = "status";
    String JSON_API_FTYPE = "type";
    /********* JSON API KEYS **********/
}
