/*
 * Hosts the signed-in screen, where a bottom navigation bar drives a pager of five fragments and a
 * background request checks the stored user against the server. onCreate builds the fragments,
 * wires the bar and the pager, and then posts the client id, user id and device id. The jsonReq
 * handler either passes the reply to Utils.updateUserData or logs the user out and returns to
 * LoginActivity. The options menu opens the profile or a help page, toggles the stored language
 * and restarts this activity, or logs out; Back asks for confirmation before closing.
 */
package com.kr.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.fragments.ApprovalsFragment;
import com.kr.fingerprint.custom.fragments.HistoryFragment;
import com.kr.fingerprint.custom.fragments.HomeFragment;
import com.kr.fingerprint.custom.fragments.LocationsFragment;
import com.kr.fingerprint.custom.fragments.WorkschedulesFragment;
import com.kr.fingerprint.custom.tabs.BottomBarAdapter;
import com.kr.fingerprint.custom.tabs.NoSwipePager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until setContentView and
     * bind have both run.
     */
    @BindView(R.id.bottomNav) BottomNavigationView navigation;
    @BindView(R.id.viewPager) NoSwipePager viewPager;

    /**
     * Holds the fragments in the order they are added; that order fixes the page indices used in
     * onNavigationItemSelected.
     */
    private BottomBarAdapter pagerAdapter;

    /**
     * The fragments are kept in fields so that onNavigationItemSelected can call their onResume
     * directly when their tab is chosen.
     */
    LocationsFragment locationsFragment;
    WorkschedulesFragment workschedulesFragment;
    HomeFragment homeFragment;
    HistoryFragment historyFragment;
    ApprovalsFragment approvalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the language, so both layouts must contain the bottomNav and
        // viewPager ids, or binding fails.
        if(Utils.isArabic()){
            setContentView(R.layout.activity_dashboard_ar);
        }else{
            setContentView(R.layout.activity_dashboard_en);
        }
        ButterKnife.bind(this);
        locationsFragment = new LocationsFragment();
        workschedulesFragment = new WorkschedulesFragment();
        homeFragment = new HomeFragment();
        historyFragment = new HistoryFragment();
        approvalFragment = new ApprovalsFragment();

        // The listener is attached before home is selected, so that selection also passes through
        // onNavigationItemSelected. The pager still has no adapter at that point, so it is moved
        // to page 2 explicitly further down.
        navigation.setOnNavigationItemSelectedListener(this);
        navigation.setSelectedItemId(R.id.action_home);


        pagerAdapter = new BottomBarAdapter(getSupportFragmentManager());
        pagerAdapter.addFragments(locationsFragment);
        pagerAdapter.addFragments(workschedulesFragment);
        pagerAdapter.addFragments(homeFragment);
        pagerAdapter.addFragments(historyFragment);
        pagerAdapter.addFragments(approvalFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);
        // Index 2 is homeFragment, the third one added, which matches the action_home item
        // selected above.
        viewPager.setCurrentItem(2);
        // A limit equal to the page count (5) keeps every page attached once created, so switching
        // tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // With no connection the check is skipped and only a toast is shown; the user stays on the
        // dashboard.
        if(Utils.haveNetworkConnection(getApplicationContext())){
            try {
                RequestParams params = new RequestParams();
                params.put("apiKey", "YOUR_API_KEY");
                params.put("action","21.0");
                // lang is "1" when Arabic is active and "0" otherwise, the same encoding that the
                // language toggle writes to preferences.
                if(Utils.isArabic()){
                    params.put("lang","1");
                }else {
                    params.put("lang","0");
                }
                // If no id is stored, an empty string is sent.
                params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                params.put("deviceId",Utils.getPrefUniqueId(getApplicationContext()));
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

    /**
     * Posts in the background; the handler runs after onCreate has returned.
     */
    public void jsonReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params,new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // For example, {"status":"1"} refreshes the saved data, while
                    // {"status":"0","msg":"..."} shows msg, logs out and opens the login screen. A
                    // reply without status or msg throws JSONException, which is only printed, and
                    // the user stays here.
                    String status = response.getString("status");
                    Utils.print(status);

                    if(status.equals("1")){
                        Utils.updateUserData(response);
                    }else{
                        Utils.makeSnackbar(DashboardActivity.this,response.getString("msg"));
                        // Logout runs before LoginActivity starts, because its takeAction branches
                        // on Utils.isLoggedIn.
                        Utils.userLogout();

                        Intent intent = new Intent(DashboardActivity.this,LoginActivity.class);
                        startActivity(intent);
                        // Finishing keeps Back on the login screen from returning here.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each item id maps to the index where its fragment was added in onCreate, so reordering
        // the adapter requires changing these numbers. Home is the only tab that does not get a
        // direct onResume call.
        switch (item.getItemId()) {
            case R.id.action_location:
                viewPager.setCurrentItem(0);
                locationsFragment.onResume();
                break;
            case R.id.action_workschedules:
                viewPager.setCurrentItem(1);
                workschedulesFragment.onResume();
                break;
            case R.id.action_home:
                viewPager.setCurrentItem(2);
                break;
            case R.id.action_history:
                viewPager.setCurrentItem(3);
                historyFragment.onResume();
                break;
            case R.id.action_approvals:
                viewPager.setCurrentItem(4);
                approvalFragment.onResume();
                break;
        }
        // Returning true lets the bar show the tapped item as selected.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both menu resources must define the item ids handled in onOptionsItemSelected.
        if(Utils.isArabic()){
            getMenuInflater().inflate(R.menu.user_menu_ar, menu);

        }else{
            getMenuInflater().inflate(R.menu.user_menu_en, menu);

        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor;
        switch(item.getItemId()) {

            case R.id.menuProfile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;

            case R.id.menuHowTo:
                Utils.Web(this, "https://attendance.example/index.html#videos");
                return true;

            // Writes the opposite language value. commit() writes synchronously, so the restarted
            // activity reads the new value in onCreate and picks the matching layouts.
            case R.id.menuLanguage:
                editor = MyApplication.getInstance().getPreferences().edit();
                if(Utils.isArabic()){
                    editor.putString("com.kr.fingerprint.lang", "0");
                }else{
                    editor.putString("com.kr.fingerprint.lang", "1");
                }
                editor.commit();
                finish();
                // Relaunches with the intent that started this activity.
                startActivity(getIntent());
                return true;

            case R.id.menuLogout:
                Utils.userLogout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog can be cancelled by tapping outside it or pressing Back. Only the positive
        // button finishes the activity; the negative button has no listener and just dismisses the
        // dialog.
        if(Utils.isArabic()) {

            new AlertDialog.Builder(this).setTitle(getString(R.string.existAR)).setMessage(getString(R.string.existMsgAR)).setCancelable(true).setPositiveButton(getString(R.string.yesAR), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setNegativeButton(getString(R.string.noAR),null).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else{
            new AlertDialog.Builder(this).setTitle(getString(R.string.existEN)).setMessage(getString(R.string.existMsgEN)).setCancelable(true).setPositiveButton(getString(R.string.yesEN), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setNegativeButton(getString(R.string.noEN),null).setIcon(android.R.drawable.ic_dialog_alert).show();
        }


    }
}
