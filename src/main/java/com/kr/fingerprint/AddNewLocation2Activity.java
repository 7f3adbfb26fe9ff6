/*
 * Shows one location passed in the intent and sends either an add request or a status-change
 * request for it. onCreate reads the LocationsBean and the addNew flag and fills in the title and
 * allowed distance. In add mode it shows the city and an add button. Otherwise it shows the status
 * in green or red, with a button whose label depends on that status. A button click builds the
 * request params and posts them at once in add mode; otherwise a confirmation dialog comes first,
 * and the status sent is the opposite of the current one. The server's message appears in a
 * snackbar.
 */
package com.kr.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.LocationsBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the add button.
 */
public class AddNewLocation2Activity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.allowedDistance)
    TextView allowedDistance;

    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.comment)
    EditText comments;

    @BindView(R.id.addBtn)
    Button add;

    /**
     * Defaults to true when the extra is absent, so a caller that omits it gets add mode.
     */
    private  boolean addNew;

    /**
     * Must come from the intent; onCreate dereferences it immediately.
     */
    LocationsBean bean=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isArabic())
            setContentView(R.layout.activity_add_new_location2_ar);
        else
            setContentView(R.layout.activity_add_new_location2_en);

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must hold a LocationsBean; AddNewLocation1Activity supplies it under the key
        // "bean".
        bean=(LocationsBean) getIntent().getSerializableExtra("bean");
        addNew=getIntent().getBooleanExtra("addNew",true);

        title.setText(bean.getTitle());
        if (Utils.isArabic()){
            // The text is the label, the value, a space and the meter unit; for a value of "50" it
            // reads label + "50 " + unit.
            allowedDistance.setText(getString(R.string.allowedDistanceAR)+bean.getAllowedDistance()+" "+getString(R.string.meterAR));
            if (addNew){
                city.setText(getString(R.string.cityAR)+bean.getCity());
                add.setText(getString(R.string.addAR));
            }
            else{
                city.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                // Status "1" is shown green and any other value red; getStatus must not be null,
                // because equals is called on it.
                if (bean.getStatus().equals("1"))
                    status.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGreen));
                else
                    status.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorRed));
                status.setText(bean.getStatusString());
                // The label matches the toggle in onClick: status "1" offers deactivate, and any
                // other value offers update.
                if (bean.getStatus().equals("1")){
                    add.setText(getString(R.string.deactivateAR));
                }
                else{
                    add.setText(getString(R.string.updateAR));
                }
            }
        }
        else{
            // Mirrors the Arabic branch with the EN strings, so a change to one branch needs the
            // same change in the other.
            allowedDistance.setText(getString(R.string.allowedDistanceEN)+bean.getAllowedDistance()+" "+getString(R.string.meterEN));
            if(addNew){
                city.setText(getString(R.string.cityEN)+bean.getCity());
                add.setText(getString(R.string.addEN));
            }
            else{
                city.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                if (bean.getStatus().equals("1"))
                    status.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGreen));
                else
                    status.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorRed));
                status.setText(bean.getStatusString());
                if (bean.getStatus().equals("1")){
                    add.setText(getString(R.string.deactivateEN));
                }
                else{
                    add.setText(getString(R.string.updateEN));
                }
            }
        }

        add.setOnClickListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; close the activity
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        // The add button is the only view registered with this listener.
        if (view==add){
            Utils.hideKeyboard(this);
            // Trimmed, and sent even when empty.
            String commentsString=comments.getText().toString().trim();
            if(Utils.haveNetworkConnection(getApplicationContext())){
                // Build the request parameters and send them to the server
                RequestParams rp = new RequestParams();
                rp.put("apiKey", "YOUR_API_KEY");
                if (addNew)
                    rp.put("action", "07.0");//add new
                else {//update
                    Utils.print("update");
                    rp.put("action", "08.0");
                    // The status sent is the inverse of the current one: "1" becomes "0", and any
                    // other value becomes "1".
                    if (bean.getStatus().equals("1")) {
                        rp.put("status", "0");
                        Utils.print("status 0");
                    }
                        else {
                        rp.put("status", "1");
                        Utils.print("status 1");
                    }
                }
                // The client, user and manager ids come from preferences; a key that was never
                // stored is sent as an empty string.
                rp.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                rp.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                rp.put("locationId",bean.get_id() );
                rp.put("managerId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.managerId", ""));
                rp.put("comments", commentsString);
                if (Utils.isArabic())
                    rp.put("lang", "1");
                else
                    rp.put("lang", "0");
                // Add mode posts without confirmation.
                if (addNew) {
                    try {
                        jsonReq(rp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    //confirm the status change
                    if (Utils.isArabic()) {
                        // rp is captured by the button listener, so the request is built before
                        // the dialog and posted only on the positive button. Negative, back or an
                        // outside touch closes the dialog and sends nothing.
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.confirmDescAR))
                                .setMessage(getString(R.string.confirmAR))
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.sureAR), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        try {
                                            jsonReq(rp);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancelAR), null)
                                .show();
                    }
                    else {
                        // English copy of the dialog above, with the same send-only-on-confirm
                        // behaviour.
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.confirmDescEN))
                                .setMessage(getString(R.string.confirmEN))
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.sureEN), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        try {
                                            jsonReq(rp);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancelEN), null)
                                .show();
                    }
                }
            }
            else{
                // With no connection, only a toast is shown and the built params are dropped.
                if (Utils.isArabic())
                    Utils.makeToast(R.string.errorNoInternetAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.errorNoInternetEN, getApplicationContext());
            }
        }
    }

    /**
     * Unlike the list screen, this shows only a wait toast, and the button stays enabled while the
     * request runs.
     */
    public void jsonReq(final RequestParams rp) throws JSONException {

        CustomHttpClient.post(rp, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                if (Utils.isArabic())
                    Utils.makeToast(R.string.pleaseWaitAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.pleaseWaitEN, getApplicationContext());
            }
            // Whatever the reply's status is, the server's msg is shown in a snackbar. A reply
            // missing status or msg throws JSONException, which is printed, and nothing is shown.
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status=response.getString("status");
                    Utils.print(status);
                    if (status.equals("1")){
                        Utils.makeSnackbar(AddNewLocation2Activity.this,response.getString("msg"));
                    }
                    else{
                        Utils.makeSnackbar(AddNewLocation2Activity.this,response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
