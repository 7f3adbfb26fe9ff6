/*
 * Lists the client's work schedules, reloaded from the server every time the fragment resumes.
 * onCreateView picks the Arabic or English layout, binds the list, add button and progress bar,
 * and registers the click listener. onResume sends the stored client and user ids with a language
 * flag through jsonReq. Its response handler toggles the progress bar, turns the JSON array into
 * beans and hands them to setData. A row opens for editing only when its workScheduleStatus is
 * "1", and the add button starts creating a new schedule.
 */
package com.kr.fingerprint.custom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kr.fingerprint.AddNewWorkSchedule1Activity;
import com.kr.fingerprint.AddNewWorkSchedule2Activity;
import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.adapters.WorkschedulesAdapter;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.WorkschedulesBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkschedulesFragment extends Fragment implements View.OnClickListener, WorkschedulesAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    FloatingActionButton add;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * This list is replaced as a whole on each successful load. onItemClick indexes it by adapter
     * position, so it must match what the current adapter shows.
     */
    private ArrayList<WorkschedulesBean> BeanList;
    private WorkschedulesAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // The same isArabic check decides both the layout here and the lang value sent in
        // onResume.
        if (Utils.isArabic()) {
            v = inflater.inflate(R.layout.fragment_workschedules_ar, container, false);
        }
        else {
            v = inflater.inflate(R.layout.fragment_workschedules_en, container, false);
        }
        // This bind fills the three annotated fields, so the calls that use them must follow it.
        ButterKnife.bind(this, v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        add.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the load happens on every resume, returning from the schedule screens refreshes
        // the list. Without a connection the user only sees a toast.
        if (getActivity() != null) {
            if (Utils.haveNetworkConnection(getActivity())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    params.put("action", "11.0");
                    // An empty string is sent when an id was never saved in preferences.
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                    // lang is "1" for Arabic and "0" for everything else.
                    if (Utils.isArabic()) {
                        params.put("lang", "1");
                    }
                    else {
                        params.put("lang", "0");
                    }
                    jsonReq(params);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else {
                if (Utils.isArabic()) {
                    Utils.makeToast(R.string.errorNoInternetAR, getActivity());
                }
                else {
                    Utils.makeToast(R.string.errorNoInternetEN, getActivity());
                }
            }
        }
    }

    public void jsonReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The list stays hidden between onStart and onFinish, and onFinish shows it again
                // even when the request or parsing fails.
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                WorkschedulesBean mBean = null;
                try {
                    ArrayList<WorkschedulesBean> list = new ArrayList<>();
                    JSONObject object;
                    // With an empty response the loop is skipped and setData shows an empty list.
                    for (int j = 0; j < response.length(); j++) {
                        object = response.getJSONObject(j);
                        if (j == 0) {
                            mBean = new WorkschedulesBean();
                        }
                        else {
                            // Entries after the first are built from cloneMe() of the previous
                            // bean before their fields are overwritten below.
                            mBean = mBean.cloneMe();
                        }
                        // A missing key makes getString throw, so no list is installed and the
                        // previously shown schedules remain.
                        mBean.set_id(object.getString("_id"));
                        mBean.setTitle(object.getString("title"));
                        mBean.setStartDate(object.getString("startDate"));
                        mBean.setEndDate(object.getString("endDate"));
                        mBean.setIn(object.getString("in"));
                        mBean.setOut(object.getString("out"));
                        mBean.setOffdays(object.getString("offdays"));
                        mBean.setStatus(object.getString("status"));
                        mBean.setWorkScheduleStatus(object.getString("workScheduleStatus"));
                        // The JSON key here is statusStr, not statusString, but it still goes into
                        // the bean's status string.
                        mBean.setStatusString(object.getString("statusStr"));
                        list.add(mBean);
                    }
                    BeanList = list;
                    setData();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setData() {
        // A fresh adapter replaces the old one on every load, and only after that is the item
        // listener attached.
        adapter = new WorkschedulesAdapter(getActivity(), BeanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        adapter.SetOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by reference to the bound add button.
        if (v == add) {
            Intent intent = new Intent(getActivity(), AddNewWorkSchedule1Activity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        WorkschedulesBean mBean = BeanList.get(position);
        // Only schedules with workScheduleStatus "1" respond to a tap. They open the second
        // schedule screen with the bean and addNew set to false.
        if (mBean.getWorkScheduleStatus().equals("1")) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), AddNewWorkSchedule2Activity.class);
                intent.putExtra("bean", mBean);
                intent.putExtra("addNew", false);
                startActivity(intent);
            }
        }
    }

}
