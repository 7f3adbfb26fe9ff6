/*
 * Static helpers that fall into four groups. The first checks the device: network, location
 * service, mock locations, emulator hints, name and id. The second gives UI feedback through
 * toasts, a snackbar and hiding the keyboard. The third keeps session state in the
 * SharedPreferences that MyApplication provides. The fourth builds request tokens. saveUserData
 * stores the profile from a server response and sets the password-sent flag, saveUserLogin sets
 * the logged-in flag, and userLogout clears only those two flags. generateToken reads the stored
 * user and device ids, and CustomHttpClient.post puts its result in the Authorization header. The
 * language flag read by isArabic also chooses the snackbar label and the notification text.
 */
package com.kr.fingerprint.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.application.MyApplication;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /* Checking whether network connection is available or not */
    public static boolean haveNetworkConnection(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, in which case both flags stay false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        if (activeNetwork != null) { // connected to the internet
            // Only the Wi-Fi and mobile types count; an active network of any other type, such as
            // Ethernet, yields false.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                haveConnectedWifi = true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to the mobile provider's data plan
                haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /* Start website */
    public static void Web(Context mContext, String URL) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(URL));
        // Whichever installed app handles ACTION_VIEW for this URI opens it.
        mContext.startActivity(i);
    }

    /* Check if Location Service Enable?*/
    public static Boolean isLocationEnabled(Context mContext) {
        // API 28 and later ask LocationManager directly; older releases read the LOCATION_MODE
        // secure setting, which is taken as off when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        } else {
            int locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    /* Check if location mock setting on? */
    public static boolean isMockSettingsON(Context mContext) {
        // returns true if mock location enabled, false if not enabled.
        String location = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // Any value other than "0" counts as mock locations being allowed.
        return !location.equals("0");
    }

    /**
     * Returns true if at least one installed package other than this app requests
     * ACCESS_MOCK_LOCATION and is not in lstApps. Each such match is printed and shown in a toast
     * with its package name.
     */
    public static boolean areThereMockPermissionApps(Context mContext, ArrayList<String> lstApps) {
        int count = 0;

        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                // A second lookup is needed, because requestedPermissions is filled in only when
                // GET_PERMISSIONS is asked for.
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // Null for a package that requests no permissions.
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {

                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(mContext.getPackageName())) {
                            // lstApps acts as an allow list, and packages with an empty name are
                            // also passed over.
                            if (!lstApps.contains(applicationInfo.packageName) && !applicationInfo.packageName.equals("")) {
                                count++;
                                print("No " + applicationInfo.packageName);
                                makeStringToast("ID: " + applicationInfo.packageName, mContext);
                            } else {
                                print("Yes " + applicationInfo.packageName);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package can vanish between the listing and this lookup; it is skipped and the
                // loop goes on.
                Log.e("Got exception ", e.getMessage());
            }
        }

        return count > 0;
    }

    public static void hideKeyboard(Activity mContext) {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = mContext.getCurrentFocus();
        // With no focused view, a new View that is not attached to any window is used to supply
        // the window token.
        if (view == null)
            view = new View(mContext);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Upper-cases only the first character, e.g. "samsung" becomes "Samsung"; null or empty input
     * gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static void print(String ln) {
        System.out.println("Alex  " + ln);
    }

    /**
     * resMsg is a string resource id, resolved through the context's resources.
     */
    public static void makeToast(int resMsg, Context mContext) {
        Toast.makeText(mContext, mContext.getResources().getString(resMsg), Toast.LENGTH_LONG).show();
    }

    public static void makeStringToast(String strMsg, Context mContext) {
        Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows message on a red bar for 15000 ms. The action label comes from closeEN or closeAR
     * depending on isArabic.
     */
    public static void makeSnackbar(Activity mContext, String message) {
        String strClose = mContext.getApplicationContext().getString(R.string.closeEN);
        if (Utils.isArabic()) {
            strClose = mContext.getApplicationContext().getString(R.string.closeAR);
        }

        final Snackbar snackbar = Snackbar.make(mContext.findViewById(android.R.id.content),
                message, 15000)
                .setAction(strClose, new View.OnClickListener() {
                    // The listener does nothing itself; the button exists so that tapping it
                    // dismisses the snackbar, which Snackbar does after an action click.
                    @Override
                    public void onClick(View view) {
                        // empty
                    }
                }).setActionTextColor(mContext.getApplicationContext().getResources().getColor(R.color.colorWhite));

        View snackbarView = snackbar.getView();
        // snackbar_text and snackbar_action are the view ids inside the Material Snackbar layout.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        TextView textAction = snackbarView.findViewById(R.id.snackbar_action);
        textAction.setTextSize(16.0f);
        textAction.setTypeface(Typeface.DEFAULT_BOLD);

        snackbarView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRed));
        snackbar.show();

    }

    /* read and save user data in preference */
    public static boolean isArabic() {
        SharedPreferences pref = MyApplication.getInstance().getPreferences();
        String userLang = pref.getString(Constants.APP_LANG, "0");
        if (userLang.equals("1")) {
            return true;
        }
        return false;
    }

    public static boolean isLoggedIn() {
        SharedPreferences pref = MyApplication.getInstance().getPreferences();
        // False until saveUserLogin runs, and false again after userLogout.
        return pref.getBoolean(Constants.USER_LOGGED, false);

    }

    public static boolean isPasswordSent() {
        SharedPreferences pref = MyApplication.getInstance().getPreferences();
        return pref.getBoolean(Constants.USER_PASSWORD_SENT, false);

    }

    /**
     * Sets only the logged-in flag; the profile is written separately by saveUserData.
     */
    public static void saveUserLogin() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean(Constants.USER_LOGGED, true);
        editor.commit();
    }

    /**
     * Any missing field makes getString throw a JSONException before commit, so a failed call
     * leaves stored preferences unchanged.
     */
    public static void saveUserData(JSONObject jsonObject) throws JSONException {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean(Constants.USER_PASSWORD_SENT, true);

        editor.putString(Constants.USER_CLIENT_ID, jsonObject.getString("clientId"));
        editor.putString(Constants.USER_CLIENT_CODE, jsonObject.getString("clientCode"));
        editor.putString(Constants.USER_ID, jsonObject.getString("userId"));
        editor.putString(Constants.USER_NAME, jsonObject.getString("name"));
        editor.putString(Constants.USER_EMPID, jsonObject.getString("empId"));
        editor.putString(Constants.USER_MOBILE, jsonObject.getString("mobileNumber"));
        editor.putString(Constants.USER_EMAIL, jsonObject.getString("email"));
        editor.putString(Constants.USER_CITYID, jsonObject.getString("cityId"));
        editor.putString(Constants.USER_MANID, jsonObject.getString("managerId"));
        editor.putString(Constants.USER_DEPTID, jsonObject.getString("departmentId"));
        editor.putString(Constants.USER_SECID, jsonObject.getString("sectionId"));
        editor.putString(Constants.USER_ISMANAGER, jsonObject.getString("isManager"));
        editor.putString(Constants.USER_CITY, jsonObject.getString("city"));
        editor.putString(Constants.USER_MANAGER, jsonObject.getString("managerName"));
        editor.putString(Constants.USER_DEPARTMENT, jsonObject.getString("department"));
        editor.putString(Constants.USER_SECTION, jsonObject.getString("section"));

        editor.putString(Constants.USER_DEVICEID, jsonObject.getString("deviceId"));
        editor.putString(Constants.USER_DEVICETYPE, jsonObject.getString("deviceType"));
        editor.putString(Constants.USER_OTP, jsonObject.getString("otp"));

        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Writes the same fields as saveUserData except clientId, clientCode, userId and otp, and
     * leaves the password-sent flag alone.
     */
    public static void updateUserData(JSONObject jsonObject) throws JSONException {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();

        editor.putString(Constants.USER_NAME, jsonObject.getString("name"));
        editor.putString(Constants.USER_EMPID, jsonObject.getString("empId"));
        editor.putString(Constants.USER_MOBILE, jsonObject.getString("mobileNumber"));
        editor.putString(Constants.USER_EMAIL, jsonObject.getString("email"));
        editor.putString(Constants.USER_CITYID, jsonObject.getString("cityId"));
        editor.putString(Constants.USER_MANID, jsonObject.getString("managerId"));
        editor.putString(Constants.USER_DEPTID, jsonObject.getString("departmentId"));
        editor.putString(Constants.USER_SECID, jsonObject.getString("sectionId"));
        editor.putString(Constants.USER_ISMANAGER, jsonObject.getString("isManager"));
        editor.putString(Constants.USER_CITY, jsonObject.getString("city"));
        editor.putString(Constants.USER_MANAGER, jsonObject.getString("managerName"));
        editor.putString(Constants.USER_DEPARTMENT, jsonObject.getString("department"));
        editor.putString(Constants.USER_SECTION, jsonObject.getString("section"));
        editor.putString(Constants.USER_DEVICEID, jsonObject.getString("deviceId"));
        editor.putString(Constants.USER_DEVICETYPE, jsonObject.getString("deviceType"));
        editor.commit();
    }

    /**
     * Only the two session flags are cleared; the profile values and the stored unique id stay in
     * preferences.
     */
    public static void userLogout() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean(Constants.USER_LOGGED, false);
        editor.putBoolean(Constants.USER_PASSWORD_SENT, false);
        editor.commit();
    }

    /* Converting Arabic Number to English */
    public static String convertToEnglish(String value) {
        char[] num = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuilder res = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            //checking non-ASCII digits (arabic 0-9 digits are 1632-1641)
            if (Character.isDigit(value.charAt(i)) && value.charAt(i) > 1600) {
                res.append(num[Character.digit(ch, 10)]);
                //else it will add the character as it is
            } else {
                res.append(value.charAt(i));
            }
        }
        return res.toString();
    }

    public static boolean isGenymotionEmulator(String hardware) {
        // Null gives false; a hardware string of exactly "unknown" also counts as an emulator
        // hint.
        return (hardware != null && (hardware.contains("Genymotion") || hardware.equals("unknown")));
    }

    public static boolean buildModelContainsEmulatorHints(String buildModel) {
        // For example, a model of "sdk_gphone_x86" matches because it starts with "sdk".
        return buildModel.startsWith("sdk") ||
                "google_sdk".equals(buildModel) ||
                buildModel.contains("Emulator") ||
                buildModel.contains("Android SDK");
    }

    /**
     * Synchronized on the class, so two first calls cannot both read and store the id. ANDROID_ID
     * is read once and cached in preferences, and later calls return the cached value without
     * using context.
     */
    public synchronized static String getPrefUniqueId(Context context) {
        String uniqueID = MyApplication.getInstance().getPreferences().getString(Constants.PREF_UNIQUE_ID, null);
        if (uniqueID == null) {
            SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
            uniqueID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            editor.putString(Constants.PREF_UNIQUE_ID, uniqueID);
            editor.commit();
        }
        return uniqueID;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // For manufacturer "Google" and model "Pixel 5", the result is "Google Pixel 5". When the
        // model already starts with the manufacturer name, only the capitalized model is returned.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String generateToken() {
        String random = getRandom();
        // The hash input is the stored user id, the six random digits and the stored device id; a
        // missing id contributes "".
        String token = MyApplication.getInstance().getPreferences().getString(Constants.USER_ID, "")
                + random
                + MyApplication.getInstance().getPreferences().getString(Constants.USER_DEVICEID, "");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuffer sb = new StringBuffer();
            byte[] hash = md.digest(token.getBytes(Charset.forName("UTF-8")));
            for (int i = 0; i < hash.length; ++i) {
                // (b & 0xFF) | 0x100 always has three hex digits, and substring(1, 3) keeps the
                // last two, so byte 0x0A gives "10a" and then "0a". This yields 32 hex characters.
                sb.append(Integer.toHexString((hash[i] & 0xFF) | 0x100).substring(1, 3));
            }
            // The random digits follow the hash in clear, so a receiver can take them from the
            // last six characters and recompute the hash.
            return sb.toString() + random;
        } catch (NoSuchAlgorithmException e) {
            // Returns null when no MD5 provider is available.
            return null;
        }
    }

    private static String getRandom() {
        Random rnd = new Random();
        int number = rnd.nextInt(1000000);
        // nextInt gives 0–999999, zero-padded to six digits, e.g. 42 becomes "000042".
        return String.format("%06d", number);
    }


}
