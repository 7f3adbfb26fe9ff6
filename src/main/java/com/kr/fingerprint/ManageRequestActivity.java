/*
 * Shows one pending request, passed in as a serialized ApprovalsBean, and lets a manager approve
 * or reject it with a single POST through CustomHttpClient. onCreate picks the Arabic or English
 * layout, binds the views, reads the bean and fills the text views. onClick builds the request
 * parameters for whichever button was pressed and hands them to jsonReq. The bean field is set
 * once in onCreate and read again by onClick, so onClick relies on onCreate having run with a
 * "bean" extra present. A well-formed reply shows the server message and closes the screen.
 */
package com.kr.fingerprint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.ApprovalsBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageRequestActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.empId)
    TextView empId;

    @BindView(R.id.empName)
    TextView empName;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.approveBtn)
    Button approval;

    @BindView(R.id.rejectBtn)
    Button reject;

    /**
     * Set from the launching intent in onCreate; onClick reads its type and id to choose the
     * action and the id parameter.
     */
    ApprovalsBean bean = null;

    String descText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen before ButterKnife.bind because the bound ids are looked up in
        // whichever layout was inflated, so both layout variants must define all seven ids.
        if (Utils.isArabic()) {
            setContentView(R.layout.activity_approval_request_ar);
        } else {
            setContentView(R.layout.activity_approval_request_en);
        }
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Reads the request from the "bean" extra key; the lines below dereference it at once, so
        // callers must supply it.
        bean = (ApprovalsBean) this.getIntent().getSerializableExtra("bean");

        // Type "1" shows the allowed distance and the comments. Any other type shows start date,
        // end date, off days, in time, out time and comments. Parts are separated by a blank line,
        // e.g. distance "100" and comments "ok" give "100\n\nok".
        if(bean.getType().equals("1")) {
            descText = bean.getAllowedDistance() + "\n\n" + bean.getComments();
        } else {
            descText = bean.getStartDate() + "\n\n" + bean.getEndDate() + "\n\n" + bean.getOffDays() + "\n\n"
                    + bean.getInTime() + "\n\n" + bean.getOutTime() + "\n\n" + bean.getComments();
        }

        type.setText(bean.getTypeString());
        title.setText(bean.getTitle());
        empId.setText(bean.getEmpId());
        empName.setText(bean.getEmpName());
        desc.setText(descText);

        // Both buttons share this activity as listener, and onClick tells them apart by reference.
        approval.setOnClickListener(this);
        reject.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Approval and rejection send the same parameters except approval, which is 1 here and 0
        // in the reject branch.
        if (view == approval) { // approval
            // Without a connection no request is made; only a no-internet toast is shown.
            if (Utils.haveNetworkConnection(getApplicationContext())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    // Type "1" goes out as action "10.0" with the id under locationId; every other
                    // type uses action "17.0" with the id under wsId, matching the split made in
                    // onCreate.
                    if(bean.getType().equals("1")) {
                        params.put("action", "10.0");
                        params.put("locationId", bean.getId());
                    } else {
                        params.put("action", "17.0");
                        params.put("wsId", bean.getId());
                    }
                    // Client id and manager id come from shared preferences; a missing key sends
                    // an empty string rather than failing.
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("managerId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                    params.put("approval", 1);

                    // lang is "1" for Arabic and "0" otherwise.
                    if (Utils.isArabic()) {
                        params.put("lang", "1");
                    } else {
                        params.put("lang", "0");
                    }
                    jsonReq(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Utils.makeToast(Utils.isArabic() ? R.string.errorNoInternetAR : R.string.errorNoInternetEN, getApplicationContext());
            }
        } else if(view == reject) { // reject
            if (Utils.haveNetworkConnection(getApplicationContext())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    if(bean.getType().equals("1")) {
                        params.put("action", "10.0");
                        params.put("locationId", bean.getId());
                    } else {
                        params.put("action", "17.0");
                        params.put("wsId", bean.getId());
                    }
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("managerId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                    // 0 marks rejection; all other parameters match the approval branch.
                    params.put("approval", 0);

                    if (Utils.isArabic()) {
                        params.put("lang", "1");
                    } else {
                        params.put("lang", "0");
                    }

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
     * Posts params and reacts only to the start and success callbacks. It shows a please-wait
     * toast on start, then on success shows the server's msg as a toast and calls finish().
     */
    public void jsonReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                Utils.makeToast(Utils.isArabic() ? R.string.pleaseWaitAR : R.string.pleaseWaitEN, getApplicationContext());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Either status value leads to the server's msg being shown. If status or msg
                    // is absent, getString throws before finish, so the exception is printed and
                    // the screen stays open.
                    String status = response.getString("status");
                    Utils.print(status);
                    if (status.equals("1")) {
                        Utils.makeStringToast(response.getString("msg"), ManageRequestActivity.this);
                    } else
                        Utils.makeStringToast(response.getString("msg"), ManageRequestActivity.this);

                    // Closes the screen once a well-formed reply arrives, whatever its status.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

}
