/*
 * Tests the list tabs and the request screens behind them against the test server. loaded waits
 * until a RecyclerView's adapter holds the expected number of rows, so each step waits for the
 * asynchronous load before it filters, clicks or asserts. Requests are checked by reading the
 * records the server stored, and the manager's answers by the toasts and the changed fields.
 * breakTheReplies points the app at a local server that answers every path with one incomplete
 * row. answered counts those replies for handled, and stopBroken shuts that server after each
 * test.
 */
package com.kr.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The locations, work schedules, history and approvals tabs and the screens behind them. */
public class ListsTest extends AppTest {

    private HttpServer broken;
    /**
     * An AtomicInteger, because the HttpServer handler runs on the server's own thread while the
     * test thread reads the count.
     */
    private final AtomicInteger answered = new AtomicInteger();

    @After
    public void stopBroken() {
        // Only tests that called breakTheReplies have a server to stop. stop(0) closes it without
        // waiting.
        if (broken != null) {
            broken.stop(0);
        }
    }

    /** From now on the app's requests get a list whose one row lacks most of its fields. */
    private void breakTheReplies() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // The only row has just _id and title, so any reader that needs the other fields
            // cannot build a list item from it.
            byte[] reply = "[{\"_id\":\"9\",\"title\":\"Port\"}]".getBytes(StandardCharsets.UTF_8);
            // Passing the body length sends the reply with a fixed Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            // The count goes up only after the exchange is closed, so handled counts finished
            // replies.
            answered.incrementAndGet();
        });
        broken.start();
        // The app takes its base address from the api.url property, so every request made after
        // this goes to the broken server.
        System.setProperty("api.url", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
    }

    /** Waits until that many broken replies have come, and a little longer for the app to read them. */
    private void handled(int requests) {
        waitFor(() -> answered.get() >= requests);
        // The count only shows the bytes were sent. The extra 300 ms gives the app time to read
        // and reject the reply before the lists are checked.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    private static RecyclerView loaded(RecyclerView list, int rows) {
        // Both conditions are needed, because the adapter is null until the first load and its
        // count changes when a search filters it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static RecyclerView loaded(Fragment tab, int rows) {
        // Each tab's list is the view with the id recyclerView inside the fragment's view.
        return loaded((RecyclerView) tab.getView().findViewById(R.id.recyclerView), rows);
    }

    @Test
    public void aLocationIsAskedForFromTheClientsLocationsFilteredByTitleOrCity() {
        DashboardActivity dashboard = dashboard("1001");
        RecyclerView mine = loaded(dashboard.locationsFragment, 1);
        // Employee 1001 has one location, Head Office, shown with its 100 m distance and Active.
        assertEquals(Arrays.asList("Head Office", "Allowed distance: 100 meters", "Active"), texts(row(mine, 0)));

        dashboard.locationsFragment.getView().findViewById(R.id.fabAdd).performClick();
        AddNewLocation1Activity all = next(dashboard, AddNewLocation1Activity.class);
        loaded(all.recyclerView, 3);
        // The search ignores case and matches the city as well as the title: JEDDAH finds the
        // Jeddah Branch, and 'house' below matches Warehouse by its title.
        all.search.setText("JEDDAH");
        assertEquals(Arrays.asList("Jeddah Branch", "City: Jeddah"), texts(row(loaded(all.recyclerView, 1), 0)));
        all.search.setText("house");
        row(loaded(all.recyclerView, 1), 0).performClick();

        AddNewLocation2Activity add = next(all, AddNewLocation2Activity.class);
        assertEquals("Warehouse", add.title.getText().toString());
        assertEquals("Allowed distance: 150 meters", add.allowedDistance.getText().toString());
        assertEquals("City: Riyadh", add.city.getText().toString());
        add.comments.setText("Second site");
        // Sending adds a second userLocation record with locationId 2, locationStatus 0 (waiting
        // for approval) and the typed comment.
        add.add.performClick();
        waitFor(() -> showsSnackbar(add, "Your request was sent to your manager"));
        Map<String, String> request = server.records("userLocation").get(1);
        assertEquals(Arrays.asList("2", "0", "Second site"),
                Arrays.asList(request.get("locationId"), request.get("locationStatus"), request.get("comments")));
    }

    @Test
    public void anApprovedLocationIsDeactivatedOnlyAfterTheConfirmDialog() {
        DashboardActivity dashboard = dashboard("1001");
        row(loaded(dashboard.locationsFragment, 1), 0).performClick();
        AddNewLocation2Activity edit = next(dashboard, AddNewLocation2Activity.class);
        // An approved location opened from the tab hides the city and turns the add button into
        // Deactivate.
        assertEquals(View.GONE, edit.city.getVisibility());
        assertEquals("Active", edit.status.getText().toString());
        assertEquals(edit.getString(R.string.deactivateEN), edit.add.getText().toString());

        // Toasts are reset so the count after the negative button shows that nothing was sent or
        // reported.
        ShadowToast.reset();
        edit.add.performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, ShadowToast.shownToastCount());

        edit.add.performClick();
        // Only the positive button sends the change, which sets status to 0 on the existing
        // record.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showsSnackbar(edit, "The status was changed"));
        assertEquals("0", server.records("userLocation").get(0).get("status"));
    }

    @Test
    public void aWorkScheduleIsAskedForFromTheNextFreeDateWithTheMonthPicked() {
        DashboardActivity dashboard = dashboard("1001");
        RecyclerView mine = loaded(dashboard.workschedulesFragment, 1);
        // A row reads title, start and end date, in and out times, the off days and the status.
        assertEquals(Arrays.asList("Morning", "2026-01-01", "2099-12-31", "In: 08:00", "Out: 16:00", "Fri, Sat", "Active"),
                texts(row(mine, 0)));

        dashboard.workschedulesFragment.getView().findViewById(R.id.fabAdd).performClick();
        AddNewWorkSchedule1Activity all = next(dashboard, AddNewWorkSchedule1Activity.class);
        loaded(all.recyclerView, 2);
        // 'EVEN' matches one of the two schedules.
        all.search.setText("EVEN");
        row(loaded(all.recyclerView, 1), 0).performClick();

        AddNewWorkSchedule2Activity add = next(all, AddNewWorkSchedule2Activity.class);
        // The start picker is filled asynchronously with the next free date, so the test waits for
        // its year to reach the value asserted below.
        waitFor(() -> add.edtStartDate.getYear() == 2100);
        add.comments.setText("Evenings");
        // DatePicker months are zero-based, so month 0 is January. The end date is day 8, seven
        // days after day 1. Both are sent as ISO strings with wsId 2, workScheduleStatus 0 and the
        // comment.
        assertEquals(Arrays.asList(2100, 0, 1), Arrays.asList(add.edtStartDate.getYear(), add.edtStartDate.getMonth(), add.edtStartDate.getDay()));
        assertEquals(Arrays.asList(2100, 0, 8), Arrays.asList(add.edtEndDate.getYear(), add.edtEndDate.getMonth(), add.edtEndDate.getDay()));
        add.add.performClick();
        waitFor(() -> showsSnackbar(add, "Your request was sent to your manager"));
        Map<String, String> request = server.records("userSchedule").get(1);
        assertEquals(Arrays.asList("2", "2100-01-01", "2100-01-08", "0", "Evenings"), Arrays.asList(request.get("wsId"),
                request.get("startDate"), request.get("endDate"), request.get("workScheduleStatus"), request.get("comments")));
    }

    @Test
    public void anApprovedWorkScheduleKeepsItsDatesAndFlipsItsStatus() {
        DashboardActivity dashboard = dashboard("1001");
        row(loaded(dashboard.workschedulesFragment, 1), 0).performClick();
        AddNewWorkSchedule2Activity edit = next(dashboard, AddNewWorkSchedule2Activity.class);
        assertEquals(Arrays.asList(2026, 0, 1), Arrays.asList(edit.edtStartDate.getYear(), edit.edtStartDate.getMonth(), edit.edtStartDate.getDay()));
        assertEquals(Arrays.asList(2099, 11, 31), Arrays.asList(edit.edtEndDate.getYear(), edit.edtEndDate.getMonth(), edit.edtEndDate.getDay()));
        // Min equal to max on each picker locks an approved schedule's dates, so only its status
        // can change.
        assertEquals(edit.edtStartDate.getMinDate(), edit.edtStartDate.getMaxDate());
        assertEquals(edit.edtEndDate.getMinDate(), edit.edtEndDate.getMaxDate());
        assertEquals(edit.getString(R.string.deactivateEN), edit.add.getText().toString());

        // Unlike a location, deactivating a schedule asks for no confirmation and sends at once.
        edit.add.performClick();
        waitFor(() -> showsSnackbar(edit, "The status was changed"));
        assertEquals("0", server.records("userSchedule").get(0).get("status"));
    }

    @Test
    public void historyShowsThePunchesNewestFirst() {
        // The third punch belongs to user 2 and must be left out. Employee 1001 is user 1, as the
        // sign-in test in LoginTest shows.
        server.records("punch").add(record("userId", "1", "location", "Head Office", "date", "2026-12-01", "time", "08:01", "type", "1"));
        server.records("punch").add(record("userId", "1", "location", "Head Office", "date", "2026-12-01", "time", "16:02", "type", "2"));
        server.records("punch").add(record("userId", "2", "location", "Warehouse", "date", "2026-12-02", "time", "09:00", "type", "1"));
        DashboardActivity dashboard = dashboard("1001");
        RecyclerView history = loaded(dashboard.historyFragment, 2);
        // Newest first: the 16:02 check-out comes before the 08:01 check-in of the same day. Type
        // 2 reads Check out and type 1 reads Check in.
        assertEquals(Arrays.asList("Head Office", "2026-12-01", "16:02", "Check out"), texts(row(history, 0)));
        assertEquals(Arrays.asList("Head Office", "2026-12-01", "08:01", "Check in"), texts(row(history, 1)));
    }

    @Test
    public void theManagerApprovesALocationAndRejectsAWorkSchedule() {
        // Both requests are from user 1 and have their approval fields at 0. The approvals tab of
        // employee 1002 lists them.
        server.records("userLocation").add(record("_id", "500", "userId", "1", "locationId", "2", "status", "1",
                "locationStatus", "0", "comments", "Second site", "addDate", "2026-12-01"));
        server.records("userSchedule").add(record("_id", "501", "userId", "1", "wsId", "2", "startDate", "2027-01-01",
                "endDate", "2027-01-31", "status", "1", "workScheduleStatus", "0", "comments", "Evenings", "addDate", "2026-12-02"));
        DashboardActivity dashboard = dashboard("1002");
        RecyclerView requests = loaded(dashboard.approvalFragment, 2);
        // A row shows the kind of request, the location's title, the requester's name and the add
        // date.
        assertEquals(Arrays.asList("Location", "Warehouse", "Sara Ahmed", "2026-12-01"), texts(row(requests, 0)));

        row(requests, 0).performClick();
        ManageRequestActivity location = next(dashboard, ManageRequestActivity.class);
        // The location detail joins the allowed distance and the comment with blank lines.
        assertEquals("150\n\nSecond site", location.desc.getText().toString());
        location.approval.performClick();
        waitFor(location::isFinishing);
        assertEquals("The request was approved", ShadowToast.getTextOfLatestToast());
        // The request is the second userLocation record, after the existing Head Office link.
        // Approving finishes the screen and sets its locationStatus to 1.
        assertEquals("1", server.records("userLocation").get(1).get("locationStatus"));

        row(requests, 1).performClick();
        ManageRequestActivity schedule = next(dashboard, ManageRequestActivity.class);
        // The schedule detail shows start and end date, off day, in and out times and comment,
        // separated by blank lines.
        assertEquals("2027-01-01\n\n2027-01-31\n\nFri\n\n14:00\n\n22:00\n\nEvenings", schedule.desc.getText().toString());
        schedule.reject.performClick();
        waitFor(schedule::isFinishing);
        assertEquals("The request was rejected", ShadowToast.getTextOfLatestToast());
        // Rejecting sets workScheduleStatus to 2 and leaves the dates as they were.
        assertEquals("2", server.records("userSchedule").get(1).get("workScheduleStatus"));
        assertTrue(server.records("userSchedule").get(1).get("startDate").equals("2027-01-01"));
    }

    @Test
    public void aReplyWithARowLackingAFieldLeavesEachListAsItWas() throws IOException {
        DashboardActivity dashboard = dashboard("1001");
        RecyclerView locations = loaded(dashboard.locationsFragment, 1);
        RecyclerView schedules = loaded(dashboard.workschedulesFragment, 1);
        // Both tab lists are loaded before the switch, so the test can show that the broken
        // replies do not overwrite them.
        breakTheReplies();
        dashboard.locationsFragment.getView().findViewById(R.id.fabAdd).performClick();
        AddNewLocation1Activity allLocations = next(dashboard, AddNewLocation1Activity.class);
        dashboard.workschedulesFragment.getView().findViewById(R.id.fabAdd).performClick();
        AddNewWorkSchedule1Activity allSchedules = next(dashboard, AddNewWorkSchedule1Activity.class);
        dashboard.navigation.setSelectedItemId(R.id.action_location);
        dashboard.navigation.setSelectedItemId(R.id.action_workschedules);
        // Four requests follow the switch, one for each add screen and one for each reselected
        // tab, and all must be answered before the checks.
        handled(4);

        allLocations.search.setText("port");
        allSchedules.search.setText("port");
        // No adapter is ever set from the incomplete list, even when a search runs.
        assertNull(allLocations.recyclerView.getAdapter());
        assertNull(allSchedules.recyclerView.getAdapter());

        // The tabs keep their earlier rows, and opening them still shows the full records.
        row(locations, 0).performClick();
        assertEquals("Head Office", next(dashboard, AddNewLocation2Activity.class).title.getText().toString());
        row(schedules, 0).performClick();
        assertEquals("Morning", next(dashboard, AddNewWorkSchedule2Activity.class).title.getText().toString());
    }
}
