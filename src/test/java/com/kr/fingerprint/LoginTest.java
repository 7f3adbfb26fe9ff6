/*
 * Tests the login screen as a normal activity start brings it up: the version check that enables
 * the form, the saved values and language, sign-in checks and the OTP step. Most tests go through
 * startLogin or signIn, press buttons and read toasts, snackbars and saved preferences. The others
 * build LoginActivity directly to see where a fresh start sends a user who is signed in or waiting
 * for an OTP. Server replies are changed through server.records, or by pointing api.url at a
 * missing path or a stopped server.
 */
package com.kr.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.kr.fingerprint.custom.Constants;
import com.kr.fingerprint.custom.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, sign-in and OTP, from LoginActivity as Android starts it. */
public class LoginTest extends AppTest {

    @Test
    public void startsWithTheLoginFormInEnglishAndInArabic() {
        LoginActivity login = startLogin();
        assertEquals(login.getString(R.string.clientCodeEN), login.clientCode.getHint().toString());

        // An APP_LANG of 1 gives the Arabic form at the next start.
        setPref(Constants.APP_LANG, "1");
        LoginActivity arabic = startLogin();
        assertEquals(login.getString(R.string.clientCodeAR), arabic.clientCode.getHint().toString());
    }

    @Test
    public void anOldVersionDisablesSignInAndOffersTheStore() {
        // A minimum version above the installed one makes the start show an update dialog, and
        // sign stays disabled with no listener.
        server.records("version").get(0).put("minimum", "1.4.0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertFalse(login.sign.isEnabled());
        assertFalse(login.sign.hasOnClickListeners());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(login).getNextStartedActivity();
        // The dialog's positive button opens the app's store page, addressed by package id.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.kr.fingerprint", store.getDataString());
    }

    @Test
    public void aFailedVersionCheckSaysSoAndKeepsTheFormClosed() {
        // A path the server does not serve, and below a stopped server, both end in the
        // no-internet toast, and sign never gets a listener.
        System.setProperty("api.url", "http://127.0.0.1:" + server.port() + "/missing");
        LoginActivity notFound = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> notFound.getString(R.string.errorNoInternetEN).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(notFound.sign.hasOnClickListeners());

        // Reset so that the second wait sees a new toast, not the first one.
        ShadowToast.reset();
        server.stop();
        LoginActivity unreachable = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> unreachable.getString(R.string.errorNoInternetEN).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unreachable.sign.hasOnClickListeners());
    }

    @Test
    public void theFormIsFilledWithTheLastClientCodeAndEmployeeId() {
        // The last client code and employee id are saved and fill the form at the next start.
        setPref(Constants.USER_CLIENT_CODE, "KR01");
        setPref(Constants.USER_EMPID, "1001");
        LoginActivity login = startLogin();
        assertEquals("KR01", login.clientCode.getText().toString());
        assertEquals("1001", login.empId.getText().toString());
    }

    @Test
    public void signInRefusesEmptyFieldsUnknownEmployeesAndEmulators() {
        LoginActivity login = startLogin();
        // Empty fields are refused before any request: client code first, then an employee id of
        // spaces only, which also counts as empty.
        login.sign.performClick();
        assertEquals(login.getString(R.string.errorEmptyClientEN), ShadowToast.getTextOfLatestToast());

        login.clientCode.setText("KR01");
        login.empId.setText("  ");
        login.sign.performClick();
        assertEquals(login.getString(R.string.errorEmptyLoginEN), ShadowToast.getTextOfLatestToast());

        login.empId.setText("9999");
        login.sign.performClick();
        waitFor(() -> snackbar(login) != null);
        // An unknown id gets an answer from the server, shown as a snackbar, and no activity
        // starts.
        assertEquals("The client code or the employee ID is not correct", snackbar(login));
        assertNull(shadowOf(login).getNextStartedActivity());

        // With an emulator model, even a valid id is refused by toast and no activity starts.
        ShadowBuild.setModel("sdk_gphone64_arm64");
        login.empId.setText("1001");
        login.sign.performClick();
        assertEquals(login.getString(R.string.errorEmuDeviceEN), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInSavesTheReplyAndOpensTheOtpScreen() {
        OTPActivity otp = signIn("1001");
        // Sign-in saves the user's id and name and a four-character OTP, and marks the password as
        // sent. The OTP screen shows the mobile number after its label.
        assertEquals("1", pref(Constants.USER_ID));
        assertEquals("Sara Ahmed", pref(Constants.USER_NAME));
        assertEquals(4, pref(Constants.USER_OTP).length());
        assertTrue(Utils.isPasswordSent());
        assertEquals(otp.getString(R.string.otpSentToEN) + "0500000001", otp.mobile.getText().toString());
    }

    @Test
    public void theOtpMustHaveFourDigitsAndMatch() {
        OTPActivity otp = signIn("1001");
        otp.password.setText("12");
        otp.sign.performClick();
        assertEquals(otp.getString(R.string.errorOtpPasswordEN), ShadowToast.getTextOfLatestToast());

        String code = pref(Constants.USER_OTP);
        // Picks a four-digit code that differs from the real one.
        otp.password.setText(code.equals("0000") ? "1111" : "0000");
        otp.sign.performClick();
        assertEquals(otp.getString(R.string.errorOtpPasswordDoesntMatchEN), ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.isLoggedIn());

        // The code may be typed in Arabic digits.
        StringBuilder arabic = new StringBuilder();
        for (char c : code.toCharArray()) {
            // Each digit maps to the Arabic-Indic digit at the same offset from U+0660: '7' - '0'
            // is 7, so '7' becomes U+0667.
            arabic.append((char) ('\u0660' + (c - '0')));
        }
        otp.password.setText(arabic);
        otp.sign.performClick();
        assertTrue(Utils.isLoggedIn());
        assertTrue(otp.isFinishing());
        next(otp, DashboardActivity.class);
    }

    @Test
    public void resendIsOfferedAfterTheCountdown() {
        OTPActivity otp = signIn("1001");
        assertFalse(otp.resend.isEnabled());
        // Idling 61 seconds runs past the countdown, after which resend is enabled and shows its
        // label.
        shadowOf(otp.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(otp.resend.isEnabled());
        assertEquals(otp.getString(R.string.resendOTPEN), otp.resend.getText().toString());

        otp.resend.performClick();
        waitFor(() -> otp.getString(R.string.otpResendEN).equals(ShadowToast.getTextOfLatestToast()));
        // Resending starts the countdown again and disables the button.
        assertFalse(otp.resend.isEnabled());
    }

    @Test
    public void theNextStartGoesToTheDashboardOrToThePendingOtp() {
        OTPActivity otp = signIn("1001");
        // While an OTP is pending, a new start goes straight to OTPActivity. Once the OTP is
        // confirmed, a start goes to the dashboard.
        LoginActivity pending = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(pending, OTPActivity.class);

        confirm(otp);
        LoginActivity loggedIn = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(loggedIn, DashboardActivity.class);
    }

    @Test
    public void theNextStartKeepsEmulatorsAndOtherDevicesOffTheDashboard() {
        dashboard("1001");
        // With an emulator manufacturer, a logged-in start only shows the emulator toast and keeps
        // the login.
        ShadowBuild.setManufacturer("Genymotion");
        LoginActivity emulator = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> emulator.getString(R.string.errorEmuDeviceEN).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Utils.isLoggedIn());

        ShadowBuild.setManufacturer("Samsung");
        // Back on a non-emulator manufacturer, the start clears the login and stays on the login
        // screen instead of opening the dashboard.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> !Utils.isLoggedIn());
        assertFalse(other.isFinishing());
    }
}
