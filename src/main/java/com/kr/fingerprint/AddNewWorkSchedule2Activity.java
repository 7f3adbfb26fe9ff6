/*
 * Shows one work schedule received in the "bean" extra and sends either an add or an edit request
 * for it. With addNew true, which is also the default when the extra is absent, onCreate asks the
 * server (action "18.0") for a start date. The reply sets the start picker and an end date one
 * week later. With addNew false, both pickers are locked to the bean's own dates and the button
 * label follows the bean's status. onClick formats both pickers as yyyy-MM-dd and posts action
 * "14.0" to add or "15.0" to edit through jsonReq, whose reply message appears in a snackbar.
 */
package com.kr.fingerprint;

import android.os.Bundle;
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
import com.kr.fingerprint.custom.beans.WorkschedulesBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ycuwq.datepicker.date.DatePicker;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewWorkSchedule2Activity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.in)
    TextView in;
    @BindView(R.id.out)
    TextView out;
    @BindView(R.id.offDays)
    TextView offDays;
    @BindView(R.id.comment)
    EditText comments;
    @BindView(R.id.addBtn)
    Button add;
    @BindView(R.id.edtStartDate)
    DatePicker edtStartDate;
    @BindView(R.id.edtEndDate)
    DatePicker edtEndDate;


    /**
     * Every method here reads the bean, so the starting Intent must carry it under "bean";
     * AddNewWorkSchedule1Activity does.
     */
    WorkschedulesBean bean = null;
    final Calendar myCalendar = Calendar.getInstance();
    private boolean addNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (Utils.isArabic()) {
            setContentView(R.layout.activity_add_new_work_schedule2_ar);
        } else {
            setContentView(R.layout.activity_add_new_work_schedule2_en);
        }

        ButterKnife.bind(this);

        bean = (WorkschedulesBean) getIntent().getSerializableExtra("bean");
        // When no "addNew" extra is given, the screen behaves as an add.
        addNew = getIntent().getBooleanExtra("addNew",true);

        title.setText(bean.getTitle());
        if(Utils.isArabic()) {
            // The label string and the bean's time are joined directly, so any spacing must come
            // from the string resource.
            in.setText(getString(R.string.workInAR) + bean.getIn());
            out.setText(getString(R.string.workOutAR) + bean.getOut());
            add.setText(getString(R.string.addAR));
        }
        else {
            in.setText(getString(R.string.workInEN) + bean.getIn());
            out.setText(getString(R.string.workOutEN) + bean.getOut());
            add.setText(getString(R.string.addEN));
        }
        offDays.setText(bean.getOffdays());
        add.setOnClickListener(this);


        if(addNew) {
            if (Utils.haveNetworkConnection(getApplicationContext())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    params.put("action", "18.0"); // WS start date
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                    if (Utils.isArabic())
                        params.put("lang", "1");
                    else
                        params.put("lang", "0");
                    jsonStartDateReq(params);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // In add mode the button is disabled without a network, because no start date can
                // arrive from the server.
                add.setEnabled(false);
                if (Utils.isArabic())
                    Utils.makeToast(R.string.errorNoInternetAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.errorNoInternetEN, getApplicationContext());
            }
        }else{
            if(Utils.isArabic()) {
                // Status "1" labels the button as deactivate, any other value as update; onClick
                // sends the opposite status.
                if(bean.getStatus().equals("1"))
                    add.setText(getString(R.string.deactivateAR));
                else
                    add.setText(getString(R.string.updateAR));}
            else {
                if(bean.getStatus().equals("1"))
                    add.setText(getString(R.string.deactivateEN));
                else
                    add.setText(getString(R.string.updateEN));

            }

            // The date must be in year-month-day form. For example, month part "04" becomes
            // Calendar month 3, because Calendar counts months from zero.
            String [] mySplitString1 = bean.getStartDate().split("-"); // split date into yyyy,mm,dd
            Calendar c1 = Calendar.getInstance();
            // Only year, month and day are set on c1, so it keeps the current time of day.
            c1.set(Integer.parseInt(mySplitString1[0]),Integer.parseInt(mySplitString1[1])-1,Integer.parseInt(mySplitString1[2]));
            edtStartDate.setDate(c1.get(Calendar.YEAR),c1.get(Calendar.MONTH),c1.get(Calendar.DAY_OF_MONTH)); // month index start from zero
            // Setting the minimum and maximum to the same instant stops the user from changing the
            // stored date.
            edtStartDate.setMinDate(c1.getTimeInMillis());
            edtStartDate.setMaxDate(c1.getTimeInMillis());

            String [] mySplitString2 = bean.getEndDate().split("-"); // split date into yyyy,mm,dd
            Calendar c2 = Calendar.getInstance();
            c2.set(Integer.parseInt(mySplitString2[0]),Integer.parseInt(mySplitString2[1])-1,Integer.parseInt(mySplitString2[2]));
            edtEndDate.setDate(c2.get(Calendar.YEAR),c2.get(Calendar.MONTH),c2.get(Calendar.DAY_OF_MONTH)); // month index start from zero
            edtEndDate.setMinDate(c2.getTimeInMillis());
            edtEndDate.setMaxDate(c2.getTimeInMillis());

        }

    }

    /**
     * Loads the earliest allowed start date for a new schedule and sets both pickers from it.
     */
    public void jsonStartDateReq(RequestParams params) throws JSONException {
        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (Utils.isArabic())
                    Utils.makeToast(R.string.pleaseWaitAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.pleaseWaitEN, getApplicationContext());


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    try {

                        
                        String [] mySplitString = response.getString("startDate").split("-"); // split date into yyyy,mm,dd

                        Calendar c1 = Calendar.getInstance();
                        c1.set(Integer.parseInt(mySplitString[0]),Integer.parseInt(mySplitString[1])-1,Integer.parseInt(mySplitString[2]));
                        // The start date becomes both the shown value and the minimum, and no
                        // maximum is set.
                        edtStartDate.setDate(c1.get(Calendar.YEAR),c1.get(Calendar.MONTH),c1.get(Calendar.DAY_OF_MONTH)); // month index start from zero
                        edtStartDate.setMinDate(c1.getTimeInMillis());


                        Calendar c2 = Calendar.getInstance();
                        c2.set(Integer.parseInt(mySplitString[0]),Integer.parseInt(mySplitString[1])-1,Integer.parseInt(mySplitString[2]));
                        // Example: start day 10 shows end day 17, and the minimum end is then 17 -
                        // 5 = day 12. Calendar.add carries into the next month, so day 28 of a
                        // 30-day month plus 7 gives day 5.
                        c2.add(Calendar.DAY_OF_MONTH,7);
                        edtEndDate.setDate(c2.get(Calendar.YEAR),c2.get(Calendar.MONTH),c2.get(Calendar.DAY_OF_MONTH)); // month index start from zero
                        c2.add(Calendar.DAY_OF_MONTH,-5);
                        edtEndDate.setMinDate(c2.getTimeInMillis());


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        };

        CustomHttpClient.post(params, responseHandler);
    }


    @Override
    public void onClick(View v) {
        if (v == add) {
            Utils.hideKeyboard(this);

            String day,month;

            // The day is zero-padded to two digits, for example 5 becomes "05".
            if(edtStartDate.getDay() < 10)
              day = "0" + edtStartDate.getDay();
            else
              day = edtStartDate.getDay() + "";

            // The picker month counts from zero, so 2 becomes "03" after adding one and padding.
            if(edtStartDate.getMonth() + 1 < 10)
              month = "0" + (edtStartDate.getMonth() + 1);
            else
              month = (edtStartDate.getMonth() + 1) + "";

            // The result has the same yyyy-MM-dd shape that onCreate splits on "-".
            String startDate = edtStartDate.getYear() + "-" + month + "-" + day;

            if(edtEndDate.getDay() < 10)
              day = "0" + edtEndDate.getDay();
            else
              day = edtEndDate.getDay() + "";

            if(edtEndDate.getMonth() + 1 < 10)
              month = "0" + (edtEndDate.getMonth() + 1);
            else
              month = (edtEndDate.getMonth() + 1) + "";

            String endDate = edtEndDate.getYear() + "-" + month + "-" + day;


            if (Utils.haveNetworkConnection(getApplicationContext())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    // An add sends the dates chosen on the pickers. An edit sends the bean's own
                    // dates, which the locked pickers only display.
                    if(addNew) {
                        params.put("action", "14.0"); // Add WS


                        params.put("startDate", startDate);
                        params.put("endDate", endDate);
                    }else {
                        params.put("action", "15.0"); // Edit WS

                        // The status sent is the flip of the current one: "1" sends "0" and
                        // anything else sends "1".
                        if(bean.getStatus().equals("1"))
                            params.put("status","0");
                        else
                            params.put("status","1");

                        params.put("startDate", bean.getStartDate());
                        params.put("endDate", bean.getEndDate());
                    }
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                    // wsId, the user id and the manager id tie the request to this schedule and
                    // the stored session values.
                    params.put("wsId", bean.get_id());
                    params.put("managerId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.managerId", ""));
                    // Comments are trimmed, so a box holding only spaces sends an empty string.
                    params.put("comments", comments.getText().toString().trim());
                    if (Utils.isArabic())
                        params.put("lang", "1");
                    else
                        params.put("lang", "0");
                    jsonReq(params);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                if (Utils.isArabic())
                    Utils.makeToast(R.string.errorNoInternetAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.errorNoInternetEN, getApplicationContext());
            }
        }
    }
    public void jsonReq(RequestParams params) throws JSONException {
        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (Utils.isArabic())
                    Utils.makeToast(R.string.pleaseWaitAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.pleaseWaitEN, getApplicationContext());


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Both branches show the server's msg, so the status value only decides what
                    // is logged through Utils.print.
                    String addStatus = response.getString("status");
                    Utils.print(addStatus);
                    if (addStatus.equals("1")) {
                        Utils.makeSnackbar(AddNewWorkSchedule2Activity.this , response.getString("msg"));

                    } else {
                        Utils.makeSnackbar(AddNewWorkSchedule2Activity.this , response.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Utils.print(responseString);
            }

        };

        CustomHttpClient.post(params, responseHandler);
    }

}
