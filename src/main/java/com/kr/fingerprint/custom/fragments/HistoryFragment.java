/*
 * Fetches the user's history entries each time the fragment resumes and shows them in a list, with
 * no handling of item clicks. onCreateView picks the Arabic or English layout and binds the views.
 * onResume builds parameters from the stored client and user ids and the language, then calls
 * jsonReq. Its response handler fills BeanList with one HistoryBean per JSON item, and setData
 * installs a new HistoryAdapter over it. The spinner is shown from the start of the request until
 * it finishes, whatever the outcome.
 */
package com.kr.fingerprint.custom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.adapters.HistoryAdapter;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.HistoryBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rebuilt from scratch on each successful response.
     */
    private ArrayList<HistoryBean> BeanList;
    private HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;

        if (Utils.isArabic()) {

            rootView = inflater.inflate(R.layout.fragment_history_ar, container, false);

        } else {

            rootView = inflater.inflate(R.layout.fragment_history_en, container, false);
        }

        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both the request and the no-network toast need a Context, so nothing runs without an
        // attached activity.
        if (getActivity() != null) {
            if (Utils.haveNetworkConnection(getActivity())) {
                try {

                    RequestParams params = new RequestParams();

                    params.put("apiKey", "YOUR_API_KEY");
                    params.put("action", "19.0");
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));

                    // lang is "1" for an Arabic UI and "0" otherwise.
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

                if (Utils.isArabic()) {

                    Utils.makeToast(R.string.errorNoInternetAR, getActivity());

                } else {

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

                // The list stays hidden until onFinish shows it again.
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {

                    HistoryBean bean = null;

                    // BeanList is replaced before parsing begins, but setData runs only after
                    // every item has parsed. On a JSONException the adapter keeps showing its old
                    // list while BeanList holds only the items read so far.
                    BeanList = new ArrayList<>();

                    for (int i = 0; i < response.length(); i++) {

                        JSONObject jsonObj = response.getJSONObject(i);

                        // Item 0 creates a fresh bean; every later item starts from cloneMe() of
                        // the one before, then has all five fields overwritten.
                        if (i == 0) {
                            bean = new HistoryBean();
                        } else {
                            bean = bean.cloneMe();
                        }

                        // All five keys are required. getString throws JSONException on any
                        // missing key, which ends parsing for the whole response.
                        bean.setLocation(jsonObj.getString("location"));
                        bean.setDate(jsonObj.getString("date"));
                        bean.setTime(jsonObj.getString("time"));
                        bean.setTypeString(jsonObj.getString("typeString"));
                        bean.setType(jsonObj.getString("type"));

                        BeanList.add(bean);

                    }

                    setData();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

                // onFinish runs after both success and failure, so the spinner never stays up
                // after the request ends.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        });
    }

    private void setData() {
        // A new adapter is built over BeanList for each response, and no item click listener is
        // registered here.
        adapter = new HistoryAdapter(getActivity(), BeanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }


}
