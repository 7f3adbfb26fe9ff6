/*
 * Checks a four-digit one-time code typed by the user against the one stored in shared
 * preferences; on a match it records the login and opens DashboardActivity. onCreate shows the
 * stored mobile number and starts a 60-second countdown through setTimer. The resend control stays
 * disabled until the countdown ends, and only then is it wired to onClick. A resend posts the
 * stored user id and code through jsonReq, whose onFinish restarts the countdown, so each resend
 * is followed by another wait.
 */
package com.kr.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.otpEdtPassword)
    EditText password;

    @BindView(R.id.otpTxtResend)
    TextView resend;

    @BindView(R.id.otpBtnSign)
    Button sign;

    @BindView(R.id.otpTxtMobile)
    TextView mobile;

    /**
     * Seconds shown in the countdown label. setTimer resets it to 60 and each tick lowers it by
     * one, independently of millisUntilFinished.
     */
    int time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isArabic()) {
            setContentView(R.layout.activity_otp_ar);
        } else{
            setContentView(R.layout.activity_otp_en);
        }
        ButterKnife.bind(this);

        // The label is followed directly by the stored mobile number, which is empty if none is
        // stored.
        if (Utils.isArabic()) {
            mobile.setText(getString(R.string.otpSentToAR)
                    + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.mobileNumber", ""));
        } else{
            mobile.setText(getString(R.string.otpSentToEN)
                    + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.mobileNumber", ""));
        }

        // Only sign gets a listener here; resend is wired in the timer's onFinish.
        sign.setOnClickListener(this);

        setTimer();
    }

    /**
     * Disables resend and starts a fresh CountDownTimer of 60,000 ms that ticks every 1,000 ms.
     */
    private void setTimer() {
        time = 60; // 60 seconds
        resend.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Both language strings are built on every tick and one is picked. checkDigit pads
                // the number, e.g. time 5 gives " 05 ".
                String resendEn = getString(R.string.pleaseWait1ResendEN)
                        + "" + checkDigit(time) + ""
                        + getString(R.string.pleaseWait2ResendEN);

                String resendAr = getString(R.string.pleaseWait1ResendAR)
                        + "" + checkDigit(time) + ""
                        + getString(R.string.pleaseWait2ResendAR);

                String text = Utils.isArabic() ? resendAr : resendEn;

                resend.setText(text);

                // Lowered after the label is set, so the first tick shows 60.
                time--;
            }

            public void onFinish() {
                String resendEn = getString(R.string.resendOTPEN);
                String resendAr = getString(R.string.resendOTPAR);

                String text = Utils.isArabic() ? resendAr : resendEn;

                resend.setText(text);
                resend.setEnabled(true);
                // Resend becomes clickable only after the countdown ends. The method reference
                // routes its clicks to onClick, where view == resend selects the resend branch.
                resend.setOnClickListener(OTPActivity.this::onClick);
            }
        }.start();
    }

    /**
     * Pads to two digits and surrounds the result with spaces: 7 gives " 07 " and 42 gives " 42 ".
     */
    private String checkDigit(int number) {
        return (number <= 9 ? " 0" + number : " " + String.valueOf(number)) + " ";
    }

    @Override
    public void onClick(View view) {
        if(view == sign) { // sign in
            // The trimmed entry must be exactly four characters; anything else shows an error
            // without comparing.
            if (password.getText().toString().trim().length() != 4) {
                if (Utils.isArabic()) {
                    Utils.makeToast(R.string.errorOtpPasswordAR, getApplicationContext());
                } else {
                    Utils.makeToast(R.string.errorOtpPasswordEN, getApplicationContext());
                }
            } else {
                // The trimmed entry is passed through Utils.convertToEnglish and compared as a
                // string with the stored "com.kr.fingerprint.otp" value. On a match the login is
                // saved, the dashboard opens, and this activity finishes so back does not return
                // here.
                if (Utils.convertToEnglish(password.getText().toString().trim()).equals(MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.otp", ""))) {
                    Utils.saveUserLogin();
                    startActivity(new Intent(this,DashboardActivity.class));
                    finish();
                } else {
                    if (Utils.isArabic()) {
                        Utils.makeToast(R.string.errorOtpPasswordDoesntMatchAR, getApplicationContext());
                    } else {
                        Utils.makeToast(R.string.errorOtpPasswordDoesntMatchEN, getApplicationContext());
                    }
                }
            }
        }  else if (view == resend) { // resend otp
            // Resend needs a connection; without one only a toast is shown and the countdown is
            // not restarted.
            if (Utils.haveNetworkConnection(getApplicationContext())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    params.put("action", "2.0");
                    if (Utils.isArabic()) {
                        params.put("lang", "1");
                    } else {
                        params.put("lang", "0");
                    }
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));


                    // Sends the code currently stored in preferences, together with the user id
                    // and action "2.0".
                    params.put("otp", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.otp", ""));
                    jsonReq(params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Utils.makeToast(Utils.isArabic() ? R.string.errorNoInternetAR : R.string.errorNoInternetEN, getApplicationContext());
            }
        }

    }

    /**
     * Posts params and drives the screen through the request. On start, sign is disabled and a
     * please-wait toast is shown. On success, status "1" shows a resent toast and any other status
     * shows the server's msg in a snackbar. Failures with a text body are only logged.
     */
    public void jsonReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                sign.setEnabled(false);
                Utils.makeToast(Utils.isArabic() ? R.string.pleaseWaitAR : R.string.pleaseWaitEN, getApplicationContext());

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    Utils.print(status);
                    if (status.equals("1")) {
                        Utils.makeToast(Utils.isArabic() ? R.string.otpResendAR : R.string.otpResendEN, getApplicationContext());
                    } else
                        Utils.makeSnackbar(OTPActivity.this,response.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Utils.print(responseString);
            }

            // Runs once the request ends, so sign is re-enabled and the resend countdown restarts,
            // which disables resend again.
            @Override
            public void onFinish() {
                super.onFinish();
                sign.setEnabled(true);

                setTimer();
            }
        });

    }

}
