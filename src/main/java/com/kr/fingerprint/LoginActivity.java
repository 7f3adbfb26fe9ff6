/*
 * Runs the sign-in screen. On creation it posts the app version to the server, and takeAction
 * decides what to show only when the reply says no update is needed. takeAction sends a user with
 * a pending one-time password to OTPActivity, sends a logged-in user on a non-emulator device with
 * a matching stored device type to DashboardActivity, and otherwise enables the sign button and
 * fills both fields from saved values. Pressing sign validates the fields, and jsonReq then posts
 * them with the device id and device name. A reply with status "1" saves the user data and opens
 * OTPActivity.
 */
package com.kr.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.application.MyApplication;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * ButterKnife.bind in onCreate fills these fields.
     */
    @BindView(R.id.loginEdtEmpId) EditText empId;
    @BindView(R.id.loginEdtClientCode) EditText clientCode;
    @BindView(R.id.loginBtnSign) Button sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both login layouts must contain the loginEdtEmpId, loginEdtClientCode and loginBtnSign
        // ids, or binding fails.
        if(Utils.isArabic()) {
            setContentView(R.layout.activity_login_ar);
        }else{
            setContentView(R.layout.activity_login_en);
        }
        ButterKnife.bind(this);

        Utils.print(Utils.getPrefUniqueId(getApplicationContext()));
        // Without a connection only a toast is shown. sign never gets its click listener, which is
        // attached only in takeAction, so the form does nothing until the activity is opened
        // again.
        if(Utils.haveNetworkConnection(getApplicationContext())){

            try {
                RequestParams params = new RequestParams();
                params.put("apiKey", "YOUR_API_KEY");
                params.put("action","00.0");
                // The platform and the installed versionName let the server decide whether this
                // build must be updated.
                params.put("type","android");
                // Only versionName is read from the result.
                String versionName =  getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
                params.put("version",versionName);
                VersionReq(params);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else{

            if(Utils.isArabic()){
                Utils.makeToast(R.string.errorNoInternetAR,getApplicationContext());
            }else {
                Utils.makeToast(R.string.errorNoInternetEN,getApplicationContext());
            }
        }

    }

    /**
     * Posts the version check in the background. Its reply either blocks the screen behind an
     * update dialog or moves on to takeAction.
     */
    public void VersionReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params,new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // For example, {"update":"1"} shows the update dialog and {"update":"0"} calls
                    // takeAction; any value other than "1" counts as no update. If the key is
                    // missing, JSONException is printed and takeAction never runs.
                    String needUpdate = response.getString("update");
                    if(needUpdate.equals("1")){

                        // setCancelable(false) keeps the dialog up against Back and outside taps.
                        // The button opens the store listing for this package name, and sign stays
                        // disabled for the rest of this session.
                        sign.setEnabled(false);

                        if(Utils.isArabic()) {
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(getString(R.string.updateAppAR)).setCancelable(false)
                                    .setPositiveButton(getString(R.string.updateAR), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            final String appPackageName = getPackageName();
                                            String url="https://play.google.com/store/apps/details?id="+appPackageName;
                                            Utils.Web(LoginActivity.this, url);
                                        }
                                    }).show();
                        }else{
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(getString(R.string.updateAppEN)).setCancelable(false)
                                    .setPositiveButton(getString(R.string.updateEN), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            final String appPackageName = getPackageName();
                                            String url="https://play.google.com/store/apps/details?id="+appPackageName;
                                            Utils.Web(LoginActivity.this, url);
                                        }
                                    }).show();
                        }

                        //Need update!
                    }else{
                        //No need to update!
                        takeAction();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed check leaves the form closed, as with no connection at all.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Utils.makeToast(Utils.isArabic() ? R.string.errorNoInternetAR : R.string.errorNoInternetEN, getApplicationContext());
            }

            // This variant handles error replies whose body is not JSON and shows the same toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Utils.makeToast(Utils.isArabic() ? R.string.errorNoInternetAR : R.string.errorNoInternetEN, getApplicationContext());
            }
        });
    }

    /**
     * The order of the checks matters. A pending password with no login goes to OTPActivity first,
     * so a user who is both logged in and has a password sent falls to the second branch instead.
     */
    public void takeAction(){

        if(Utils.isPasswordSent() && (! Utils.isLoggedIn())){
            openOTPActivity();
        }
        else if(Utils.isLoggedIn()){

            // A logged-in user on a device that looks like an emulator only gets a toast. They are
            // not logged out and the form is not set up.
            if( Utils.isGenymotionEmulator(Build.MANUFACTURER) || Utils.buildModelContainsEmulatorHints(Build.MODEL)){
                if(Utils.isArabic()){
                    Utils.makeToast(R.string.errorEmuDeviceAR,getApplicationContext());
                }else {
                    Utils.makeToast(R.string.errorEmuDeviceEN,getApplicationContext());
                }
            }
            else{
                Utils.print(Utils.getDeviceName()+" "+MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.deviceType", ""));
                // Compares against the stored deviceType, which is an empty string when absent.
                // The sign-in request in onClick sends Utils.getDeviceName() as deviceType. On a
                // mismatch the user is logged out, but this branch does not attach the sign
                // listener.
                if(Utils.getDeviceName().equals(MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.deviceType", ""))){

                    startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                    finish();
                }else{
                    Utils.userLogout();
                }
            }

        }
        else {

            // The listener is attached only here, so on every other path pressing sign does
            // nothing.
            sign.setOnClickListener(this);
            // Prefills the fields from saved values, or leaves them empty when nothing is stored.
            clientCode.setText(MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientCode", ""));
            empId.setText(MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.empId", ""));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if(Utils.isArabic()){
            getMenuInflater().inflate(R.menu.login_menu_ar, menu);

        }else{
            getMenuInflater().inflate(R.menu.login_menu_en, menu);

        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor;
        switch(item.getItemId()) {

            case R.id.menuHowTo:
                Utils.Web(this, "https://attendance.example/index.html#videos");
                return true;

            // Writes the opposite language value, commits it synchronously, and restarts with the
            // same intent so that onCreate picks the new layout.
            case R.id.menuLanguage:
                editor = MyApplication.getInstance().getPreferences().edit();
                if(Utils.isArabic()){
                    editor.putString("com.kr.fingerprint.lang", "0");
                }else{
                    editor.putString("com.kr.fingerprint.lang", "1");
                }
                editor.commit();

                finish();
                startActivity(getIntent());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == sign){
            // The emulator check is repeated at sign-in time, so an emulator device is refused
            // before any field is validated.
            if(Utils.isGenymotionEmulator(Build.MANUFACTURER) || Utils.buildModelContainsEmulatorHints(Build.MODEL)){
                if(Utils.isArabic()){
                    Utils.makeToast(R.string.errorEmuDeviceAR,getApplicationContext());
                }else {
                    Utils.makeToast(R.string.errorEmuDeviceEN,getApplicationContext());
                }
            }else {
                // The fields are checked in order, client code first, and only the first empty one
                // is reported. Trimming makes whitespace-only input count as empty.
                if (clientCode.getText().toString().trim().equals("")) {
                    Utils.makeToast(Utils.isArabic() ? R.string.errorEmptyClientAR : R.string.errorEmptyClientEN,getApplicationContext());
                } else if (empId.getText().toString().trim().equals("")) {
                    Utils.makeToast(Utils.isArabic() ? R.string.errorEmptyLoginAR : R.string.errorEmptyLoginEN,getApplicationContext());
                } else {
                    if(Utils.haveNetworkConnection(getApplicationContext())){
                        Utils.hideKeyboard(this);
                        try {
                            RequestParams params = new RequestParams();
                            params.put("apiKey", "YOUR_API_KEY");
                            params.put("action","1.0");
                            if(Utils.isArabic()){
                                params.put("lang","1");
                            }else {
                                params.put("lang","0");
                            }
                            // Both values are trimmed and passed through Utils.convertToEnglish
                            // before sending.
                            params.put("clientCode",Utils.convertToEnglish(clientCode.getText().toString().trim()));
                            params.put("empId",Utils.convertToEnglish(empId.getText().toString().trim()));
                            params.put("deviceId",Utils.getPrefUniqueId(getApplicationContext()));
                            // This device name is the same value that takeAction later compares
                            // with the stored deviceType.
                            params.put("deviceType",Utils.getDeviceName());
                            jsonReq(params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{

                        if(Utils.isArabic()){
                            Utils.makeToast(R.string.errorNoInternetAR,getApplicationContext());
                        }else {
                            Utils.makeToast(R.string.errorNoInternetEN,getApplicationContext());
                        }
                    }
                }
            }
        }
    }

    /**
     * onStart disables sign and onFinish re-enables it after either outcome, so a second tap
     * cannot send another request while one is pending.
     */
    public void jsonReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params,new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                sign.setEnabled(false);
                if(Utils.isArabic()){
                    Utils.makeToast(R.string.pleaseWaitAR,getApplicationContext());
                }else {
                    Utils.makeToast(R.string.pleaseWaitEN,getApplicationContext());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    Utils.print(status);

                    // With status "1" the reply is saved before OTPActivity opens. Any other
                    // status shows the server's msg and leaves the form usable, and a missing msg
                    // throws JSONException, which is only printed.
                    if(status.equals("1")){

                        Utils.saveUserData(response);
                        openOTPActivity();
                    }else{
                        Utils.makeSnackbar(LoginActivity.this,response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                sign.setEnabled(true);
            }
        });
    }

    /**
     * Finishing removes the login screen, so Back from OTPActivity does not return to it.
     */
    private void openOTPActivity(){
        startActivity(new Intent(this, OTPActivity.class));
        finish();
    }
}
