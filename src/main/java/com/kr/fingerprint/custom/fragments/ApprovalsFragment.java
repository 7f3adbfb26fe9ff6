/*
 * Loads the user's approval requests from the server each time the fragment resumes, lists them,
 * and opens ManageRequestActivity for a tapped one. onCreateView inflates the Arabic or English
 * layout and binds the views. onResume builds request parameters from the stored client and user
 * ids plus the language, then calls jsonReq. Its response handler turns each JSON item into an
 * ApprovalsBean, stores the list in BeanList, and setData installs a new adapter. The fragment is
 * its own click listener, and onItemClick indexes BeanList with the clicked position, so it relies
 * on the adapter showing that same list.
 */
package com.kr.fingerprint.custom.fragments;

import android.content.Intent;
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

import com.kr.fingerprint.ManageRequestActivity;
import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.adapters.ApprovalsAdapter;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.ApprovalsBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalsFragment extends Fragment implements ApprovalsAdapter.OnItemClickListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Replaced as a whole after each fully parsed response. The adapter and onItemClick index it
     * by the same positions.
     */
    private ArrayList<ApprovalsBean> BeanList;
    private ApprovalsAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;

        if (Utils.isArabic()) {

            rootView = inflater.inflate(R.layout.fragment_approvals_ar, container, false);

        } else {

            rootView = inflater.inflate(R.layout.fragment_approvals_en, container, false);
        }

        // Binding has to follow inflation and come before recyclerView is used on the next line.
        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request and the toasts both need a Context, so nothing happens while the fragment
        // has no activity.
        if (getActivity() != null) {
            if (Utils.haveNetworkConnection(getActivity())) {
                try {

                    RequestParams params = new RequestParams();

                    params.put("apiKey", "YOUR_API_KEY");
                    params.put("action", "20.0");
                    // If no id was stored, an empty string is sent and the request still goes out.
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));

                    // lang is "1" when the UI is Arabic and "0" otherwise.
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

                // Shows the spinner and hides the list while the request runs; onFinish reverses
                // this.
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {

                    // Item 0 creates a fresh bean. Each later item starts from cloneMe() of the
                    // previous bean, then has its fields overwritten.
                    ApprovalsBean bean = null;

                    // Items go into a local list that is assigned to BeanList only after every
                    // item has parsed. A JSONException partway through leaves the previous
                    // BeanList and adapter untouched.
                    ArrayList<ApprovalsBean> list = new ArrayList<>();

                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObj = response.getJSONObject(i);

                        if (i == 0) {
                            bean = new ApprovalsBean();
                        } else {
                            bean = bean.cloneMe();
                        }

                        // Items of type "1" carry allowedDistance. Every other type instead
                        // carries start and end dates, in and out times, and off days. getString
                        // throws when a key is absent, which abandons the whole response.
                        if (jsonObj.getString("type").equals("1")) {

                            bean.setId(jsonObj.getString("_id"));
                            bean.setTitle(jsonObj.getString("title"));
                            bean.setEmpId(jsonObj.getString("empId"));
                            bean.setEmpName(jsonObj.getString("empName"));
                            bean.setComments(jsonObj.getString("comments"));
                            bean.setAddDate(jsonObj.getString("addDate"));
                            bean.setType(jsonObj.getString("type"));
                            bean.setTypeString(jsonObj.getString("typeString"));
                            bean.setAllowedDistance(jsonObj.getString("allowedDistance"));

                        } else {

                            bean.setId(jsonObj.getString("_id"));
                            bean.setTitle(jsonObj.getString("title"));
                            bean.setEmpId(jsonObj.getString("empId"));
                            bean.setEmpName(jsonObj.getString("empName"));
                            bean.setComments(jsonObj.getString("comments"));
                            bean.setAddDate(jsonObj.getString("addDate"));
                            bean.setType(jsonObj.getString("type"));
                            bean.setTypeString(jsonObj.getString("typeString"));

                            bean.setStartDate(jsonObj.getString("startDate"));
                            bean.setEndDate(jsonObj.getString("endDate"));

                            bean.setInTime(jsonObj.getString("in"));
                            bean.setOutTime(jsonObj.getString("out"));

                            bean.setOffDays(jsonObj.getString("offdays"));
                        }

                        list.add(bean);

                    }

                    BeanList = list;
                    // An empty array still yields an empty list and a new, empty adapter.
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

                // JsonHttpResponseHandler calls onFinish after success and failure alike, so the
                // spinner is hidden even when the request failed or parsing threw.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        });
    }

    private void setData() {
        // A new adapter is made for each response, and the fragment registers itself as its click
        // listener.
        adapter = new ApprovalsAdapter(getActivity(), BeanList);
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that item changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        adapter.SetOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int pos) {

        // startActivity needs an attached activity, so a click while detached is ignored.
        if (getActivity() != null) {
            // pos is the adapter position of the tapped row, used directly as an index into
            // BeanList. Putting the bean into the Intent requires ApprovalsBean to be Serializable
            // or Parcelable.
            ApprovalsBean bean = BeanList.get(pos);
            Intent mIntent = new Intent(getActivity(), ManageRequestActivity.class);
            mIntent.putExtra("bean", bean);
            startActivity(mIntent);
        }
    }


}
