/*
 * Drives the dashboard through the AppTest helpers. signIn and confirm carry an employee through
 * login and OTP, next picks up the activity started after the current one, and waitFor waits until
 * a condition holds. Tests that check the dashboard's start edit the server's employee record
 * between sign-in and confirmation, so the dashboard's session check sees the change. The language
 * items finish the current activity and start a new one, so checks on the new language go to the
 * activity that next returns.
 */
package com.kr.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.kr.fingerprint.custom.Constants;
import com.kr.fingerprint.custom.Utils;

import org.junit.Test;

/** The dashboard and the menus of the login screen and the dashboard. */
public class DashboardTest extends AppTest {

    @Test
    public void theSessionCheckUpdatesTheSavedProfile() {
        OTPActivity otp = signIn("1001");
        // The record changes after sign-in but before the OTP is confirmed, so the new section can
        // only reach the saved profile through the check the dashboard makes when it starts.
        server.records("employee").get(0).put("section", "Audit");
        confirm(otp);
        next(otp, DashboardActivity.class);
        // The update arrives asynchronously, hence waitFor rather than a direct assertion.
        waitFor(() -> pref(Constants.USER_SECTION).equals("Audit"));
    }

    @Test
    public void anotherDeviceIsLoggedOutToTheLoginScreen() {
        OTPActivity otp = signIn("1001");
        // With the stored deviceId no longer matching this device, the dashboard must finish
        // itself, clear the login and open LoginActivity.
        server.records("employee").get(0).put("deviceId", "another device");
        confirm(otp);
        DashboardActivity dashboard = next(otp, DashboardActivity.class);
        waitFor(dashboard::isFinishing);
        assertFalse(Utils.isLoggedIn());
        next(dashboard, LoginActivity.class);
    }

    @Test
    public void theBottomBarMovesThePagerAndSwipingDoesNot() {
        DashboardActivity dashboard = dashboard("1001");
        // The pager opens on index 2, the home tab, which is third in the tabs array below.
        assertEquals(2, dashboard.viewPager.getCurrentItem());
        int[] tabs = {R.id.action_location, R.id.action_workschedules, R.id.action_home, R.id.action_history,
                R.id.action_approvals};
        // The array is in the pager's page order, so selecting tabs[page] must land on index page.
        for (int page = 0; page < tabs.length; page++) {
            dashboard.navigation.setSelectedItemId(tabs[page]);
            assertEquals(page, dashboard.viewPager.getCurrentItem());
        }
        long now = SystemClock.uptimeMillis();
        // A plain touch-down in the middle of the pager. Both handlers return false, which shows
        // the pager takes no touches, so a swipe cannot change the page.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0);
        assertFalse(dashboard.viewPager.onInterceptTouchEvent(down));
        assertFalse(dashboard.viewPager.onTouchEvent(down));
    }

    @Test
    public void backAsksBeforeLeaving() {
        DashboardActivity dashboard = dashboard("1001");
        // The first back press only shows a confirmation dialog. The negative button dismisses it
        // and leaves the activity running.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theLoginMenuOpensTheHowToPageAndSwitchesLanguage() {
        LoginActivity login = startLogin();
        shadowOf(login).clickMenuItem(R.id.menuHowTo);
        // The how-to item is checked by its intent action only.
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());

        shadowOf(login).clickMenuItem(R.id.menuLanguage);
        // Switching language finishes the login screen and starts a new one, which then shows the
        // Arabic hint.
        assertTrue(login.isFinishing());
        assertTrue(Utils.isArabic());
        LoginActivity arabic = next(login, LoginActivity.class);
        assertEquals(login.getString(R.string.clientCodeAR), arabic.clientCode.getHint().toString());
    }

    @Test
    public void theUserMenuShowsTheProfileSwitchesLanguageAndLogsOut() {
        DashboardActivity dashboard = dashboard("1001");
        shadowOf(dashboard).clickMenuItem(R.id.menuProfile);
        ProfileActivity profile = next(dashboard, ProfileActivity.class);
        // Each profile line joins an English label with the value from the employee record, so the
        // name and the manager are each checked by substring.
        assertTrue(profile.info.getText().toString().contains(profile.getString(R.string.empNameEN) + " Sara Ahmed"));
        assertTrue(profile.info.getText().toString().contains(profile.getString(R.string.empManagerEN) + " Omar Ali"));

        shadowOf(dashboard).clickMenuItem(R.id.menuLanguage);
        assertTrue(Utils.isArabic());
        DashboardActivity arabic = next(dashboard, DashboardActivity.class);
        assertEquals(arabic.getString(R.string.tabHomeAR),
                arabic.navigation.getMenu().findItem(R.id.action_home).getTitle().toString());

        // Logout from the restarted Arabic dashboard clears the login and returns to
        // LoginActivity.
        shadowOf(arabic).clickMenuItem(R.id.menuLogout);
        assertFalse(Utils.isLoggedIn());
        LoginActivity login = next(arabic, LoginActivity.class);
        // The sign button gets its listener only after the login screen's startup check has
        // passed, as the version tests in LoginTest show, so waiting for it shows the form became
        // usable.
        waitFor(login.sign::hasOnClickListeners);
    }
}
