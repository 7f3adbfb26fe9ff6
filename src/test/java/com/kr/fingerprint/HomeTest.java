/*
 * Tests the home tab's map, punches and check-in reminder against the test server, and feeds
 * positions through the Robolectric location manager shadow. located grants fine location, opens
 * employee 1001's dashboard, waits for the Head Office marker and then reports a position. report
 * builds a GPS fix, simulates it and idles the main looper, so listeners run before the next
 * assertion. punch clicks the map child that carries the user label and presses a dialog button:
 * positive to check in, neutral to check out. The tests then assert on the map's texts, the
 * snackbar, the server's punch records, the scheduled alarm and the notifications.
 */
package com.kr.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kr.fingerprint.custom.Utils;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: the map, check-in and check-out, the reminder notification. */
public class HomeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this location manager is what report uses to simulate a fix, so the app under
     * test receives the positions given there.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private ViewGroup map(DashboardActivity dashboard) {
        // The markers are the children of the mapView group in the home fragment's view. The tests
        // read their strings with texts().
        return dashboard.homeFragment.getView().findViewById(R.id.mapView);
    }

    /** The dashboard of employee 1001, with the location permission granted and the user seen at lat, lng. */
    private DashboardActivity located(double lat, double lng) {
        // The permission must be in place before the dashboard starts. The wait for Head Office
        // makes sure the locations have loaded before any position is reported.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DashboardActivity dashboard = dashboard("1001");
        waitFor(() -> texts(map(dashboard)).contains("Head Office"));
        report(lat, lng);
        return dashboard;
    }

    private void report(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        // Idling the main looper delivers the simulated fix before report returns, so callers can
        // assert right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the user's info window on the map and the dialog's check-in or check-out button. */
    private void punch(DashboardActivity dashboard, int button) {
        // The cast assumes every map child is a TextView. If several children carry the user
        // label, the last one is clicked. If none does, user stays null and performClick throws,
        // which fails the test.
        View user = null;
        ViewGroup map = map(dashboard);
        for (int i = 0; i < map.getChildCount(); i++) {
            if (((TextView) map.getChildAt(i)).getText().toString().equals(dashboard.getString(R.string.userEN))) {
                user = map.getChildAt(i);
            }
        }
        user.performClick();
        clickDialog(button);
    }

    /**
     * Registers a package that requests a single permission, so the punch check can be tried
     * against the apps installed on the device.
     */
    private void install(String packageName, String permission) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.requestedPermissions = new String[]{permission};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void theMapShowsTheActiveApprovedLocationsAndTheUser() {
        // Record 500 has status 0 and record 501 has locationStatus 0. Neither shows on the map,
        // so a location needs both values set to 1 to be drawn.
        server.records("userLocation").add(record("_id", "500", "userId", "1", "locationId", "2", "status", "0",
                "locationStatus", "1"));
        server.records("userLocation").add(record("_id", "501", "userId", "1", "locationId", "3", "status", "1",
                "locationStatus", "0"));
        DashboardActivity dashboard = located(24.7137, 46.6754);
        List<String> shown = Arrays.asList("Head Office", dashboard.getString(R.string.userEN));
        assertEquals(shown, texts(map(dashboard)));

        // After 20 seconds a second fix arrives 0.0099 degrees of latitude further north, roughly
        // 1.1 km away. That is well beyond Head Office's 100 m allowed distance, so the markers
        // stay the same and the punch is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        report(24.7236, 46.6753);
        assertEquals(shown, texts(map(dashboard)));
        punch(dashboard, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showsSnackbar(dashboard, "You are not within the allowed distance of your locations"));
    }

    @Test
    public void checkInSetsTheReminderThatPostsTheNotification() {
        // This package requests mock location and still lets the punch through, unlike the package
        // in the refusal test. So the refusal depends on which package it is, not on the
        // permission alone.
        install("com.client.allowedmock", "android.permission.ACCESS_MOCK_LOCATION");
        install("com.example.notes", Manifest.permission.INTERNET);
        DashboardActivity dashboard = located(24.7137, 46.6754);
        punch(dashboard, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> snackbar(dashboard) != null);
        assertTrue(snackbar(dashboard).startsWith("Check in recorded at "));
        // Check-in is stored with type 1, and checkOutSendsTypeTwo shows type 2 for check-out.
        assertEquals("1", server.records("punch").get(0).get("type"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The trigger time is read in the default zone and cut to whole minutes. 16:00 equals the
        // 'Out: 16:00' of the employee's schedule as ListsTest lists it.
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.systemDefault());
        assertEquals("16:00", at.toLocalTime().withSecond(0).withNano(0).toString());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification exists before the alarm fires.
        assertEquals(0, shadowOf(notifications).size());
        // The alarm's saved intent is broadcast by hand, which stands in for the alarm going off.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals(app.getString(R.string.notificationMsgEN),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void checkOutSendsTypeTwo() {
        DashboardActivity dashboard = located(24.7137, 46.6754);
        punch(dashboard, DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> snackbar(dashboard) != null);
        assertTrue(snackbar(dashboard).startsWith("Check out recorded at "));
        Map<String, String> punch = server.records("punch").get(0);
        assertEquals("2", punch.get("type"));
        // The punch names the location the user is in.
        assertEquals("Head Office", punch.get("location"));
    }

    @Test
    public void punchesAreRefusedAwayFromTheLocationsWithoutAFixOrWithAFakeGpsApp() {
        // Three refusals in one test: a fix about 1.1 km away, a fix at 0,0, and a fake GPS
        // package installed. userLogout between them lets located sign in again.
        DashboardActivity far = located(24.7236, 46.6753);
        punch(far, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showsSnackbar(far, "You are not within the allowed distance of your locations"));

        Utils.userLogout();
        // A fix at 0,0 is refused with the GPS-not-detected message, not with the distance
        // message.
        DashboardActivity noFix = located(0, 0);
        punch(noFix, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showsSnackbar(noFix, noFix.getString(R.string.errorGPSNotDetectedEN)));

        install("com.example.fakegps", "android.permission.ACCESS_MOCK_LOCATION");
        Utils.userLogout();
        DashboardActivity fake = located(24.7137, 46.6754);
        punch(fake, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showsSnackbar(fake, fake.getString(R.string.errorFakeGPSEN)));
        // None of the three refusals reached the server.
        assertTrue(server.records("punch").isEmpty());
    }

    @Test
    public void withLocationServicesOffTheSettingsAreOffered() {
        DashboardActivity dashboard = located(24.7137, 46.6754);
        // With location switched off, the punch shows the gps dialog instead of punching, and its
        // positive button opens the location source settings.
        shadowOf(locationManager).setLocationEnabled(false);
        punch(dashboard, DialogInterface.BUTTON_POSITIVE);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(dashboard.getString(R.string.gpsEN), message.getText().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(dashboard).getNextStartedActivity().getAction());
    }

    @Test
    public void theLocationPermissionAnswerReachesTheHomeTab() {
        DashboardActivity refused = dashboard("1001");
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        // No permission is granted, so the dashboard asks for it. The answer is delivered to the
        // activity with the request code it recorded, and the activity must pass the answer on to
        // the home tab, which then shows the permission error.
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> showsSnackbar(refused, refused.getString(R.string.errorGPSPermissionEN)));

        Utils.userLogout();
        DashboardActivity granted = dashboard("1001");
        request = shadowOf(granted).getLastRequestedPermission();
        // The shadow grants the permission before the result is delivered, so a permission check
        // made by the home tab also passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted answer shows no snackbar, and the next fix puts the user marker on the map.
        assertNull(snackbar(granted));
        report(24.7137, 46.6754);
        assertTrue(texts(map(granted)).contains(granted.getString(R.string.userEN)));
    }

    @Test
    public void locationUpdatesStopWhileTheHomeTabIsPausedAndANewViewGetsItsOwnMap() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The first dashboard signs the employee in. The second one, built directly, starts
        // already logged in and is the one driven through pause and resume.
        dashboard("1001");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        waitFor(() -> texts(map(dashboard)).contains("Head Office"));
        controller.pause();
        // While the activity is paused, a fix adds no user marker. After resume the same fix does,
        // so location updates follow the lifecycle.
        report(24.7137, 46.6754);
        assertEquals(Arrays.asList("Head Office"), texts(map(dashboard)));
        controller.resume();
        report(24.7137, 46.6754);
        assertEquals(Arrays.asList("Head Office", dashboard.getString(R.string.userEN)), texts(map(dashboard)));

        // Detaching and reattaching the fragment recreates its view, and the new view must load
        // its own map markers.
        dashboard.getSupportFragmentManager().beginTransaction().detach(dashboard.homeFragment).commitNow();
        dashboard.getSupportFragmentManager().beginTransaction().attach(dashboard.homeFragment).commitNow();
        waitFor(() -> texts(map(dashboard)).contains("Head Office"));
    }
}
