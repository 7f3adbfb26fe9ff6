package com.kr.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import apiserver.ApiServer;

import com.kr.fingerprint.custom.Constants;
import com.kr.fingerprint.custom.application.MyApplication;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh replacement of the API server on 127.0.0.1, on a phone (not an
 * emulator), with the app's screens joined as the app itself joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(Paths.get("stubs/server/data.txt"));
        server.start(new InetSocketAddress("127.0.0.1", 0));
        System.setProperty("api.url", "http://127.0.0.1:" + server.port() + ApiServer.PATH + "?");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 7");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(login.sign::hasOnClickListeners);
        return login;
    }

    /** Signs in on the login form and returns the OTP screen that it opens. */
    protected static OTPActivity signIn(String empId) {
        LoginActivity login = startLogin();
        login.clientCode.setText("KR01");
        login.empId.setText(empId);
        login.sign.performClick();
        return next(login, OTPActivity.class);
    }

    /** Enters the code that the server sent and taps the sign button. */
    protected static void confirm(OTPActivity otp) {
        otp.password.setText(pref(Constants.USER_OTP));
        otp.sign.performClick();
    }

    /** Signs in, confirms the code and returns the dashboard that opens. */
    protected static DashboardActivity dashboard(String empId) {
        OTPActivity otp = signIn(empId);
        confirm(otp);
        return next(otp, DashboardActivity.class);
    }

    /** Taps a button of the dialog shown last, DialogInterface.BUTTON_POSITIVE for one. */
    protected static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A record of the server's data, from key, value pairs. */
    protected static Map<String, String> record(String... pairs) {
        Map<String, String> record = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static String pref(String key) {
        return MyApplication.getInstance().getPreferences().getString(key, "");
    }

    protected static void setPref(String key, String value) {
        MyApplication.getInstance().getPreferences().edit().putString(key, value).commit();
    }

    /** Starts the activity that the given one asks for, as Android would, and checks its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do { // past the home tab's location permission requests
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts that the view and its children show, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The snackbar's message that the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static boolean showsSnackbar(Activity activity, String message) {
        return message.equals(snackbar(activity));
    }

}
