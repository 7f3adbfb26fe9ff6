/*
 * Lists the work schedules fetched from the server, filters them by title as the user types, and
 * opens AddNewWorkSchedule2Activity for the tapped one. onCreate picks an Arabic or English layout
 * and binds the views. If a network is present, it posts action "12.0" with the stored client id
 * and a language flag. The jsonReq handler hides the list while loading, parses the JSON array
 * into BeanList and hands it to a fresh adapter through setData. afterTextChanged rebuilds
 * filteredItems and passes it to the adapter, and onItemClick resolves a tapped position against
 * filteredItems or BeanList depending on the search box.
 */
package com.kr.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.adapters.AllWorkSchedulesAdapter;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.WorkschedulesBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewWorkSchedule1Activity extends AppCompatActivity implements AllWorkSchedulesAdapter.OnItemClickListener, TextWatcher , View.OnFocusChangeListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edtSearch)
    EditText search;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private AllWorkSchedulesAdapter adapter;
    /**
     * BeanList holds the full parsed list and stays null until the first successful response.
     * filteredItems is replaced on every load and on every filter run.
     */
    private ArrayList<WorkschedulesBean> BeanList,filteredItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Both layout variants must contain every id bound below, or binding throws.
        if (Utils.isArabic()) {
            setContentView(R.layout.activity_add_new_work_schedule1_ar);
        } else {
            setContentView(R.layout.activity_add_new_work_schedule1_en);
        }


        // Binding must come before any use of recyclerView, search or progressBar.
        ButterKnife.bind(this);

        // The up arrow this shows is handled in onOptionsItemSelected, which simply finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Without a network no request is sent and BeanList stays null, a case that filter checks
        // for.
        if(Utils.haveNetworkConnection(getApplicationContext())) {

            try {
                RequestParams params = new RequestParams();
                params.put("apiKey", "YOUR_API_KEY");
                params.put("action", "12.0"); // action number 12.0 used for Get All WS.
                // The client id comes from shared preferences and is an empty string when it was
                // never stored.
                params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                // The server expects lang "1" for Arabic and "0" for any other language; the same
                // convention is used in every request here.
                if (Utils.isArabic())
                    params.put("lang", "1");
                else
                    params.put("lang", "0");
                jsonReq(params);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }else{
            if (Utils.isArabic())
                Utils.makeToast(R.string.errorNoInternetAR, getApplicationContext());
            else
                Utils.makeToast(R.string.errorNoInternetEN, getApplicationContext());
        }
        ButterKnife.bind(this);
        // The activity is its own TextWatcher, and only afterTextChanged does any work.
        search.addTextChangedListener(this);
        search.setOnFocusChangeListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    public void jsonReq(RequestParams params) throws JSONException {
        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The search box is disabled while loading so no filter runs while BeanList is
                // being replaced. onFinish enables it again.
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                search.setEnabled(false);
                if (Utils.isArabic())
                    Utils.makeToast(R.string.pleaseWaitAR, getApplicationContext());
                else
                    Utils.makeToast(R.string.pleaseWaitEN, getApplicationContext());

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                WorkschedulesBean workschedulesBean = null;
                try {
                    ArrayList<WorkschedulesBean> list = new ArrayList<WorkschedulesBean>();
                    // filteredItems is reset to empty so results from an earlier load are not used
                    // by onItemClick.
                    filteredItems = new ArrayList<WorkschedulesBean>();
                    for (int i = 0; i < response.length(); ++i) {
                        JSONObject obj = response.getJSONObject(i);

                        // The first element gets a new bean and each later one starts from
                        // cloneMe() of the previous bean. All five fields are then overwritten
                        // from the current JSON object. An empty array skips the loop, leaving an
                        // empty BeanList.
                        if (i == 0)
                            workschedulesBean = new WorkschedulesBean();
                        else {
                            workschedulesBean = workschedulesBean.cloneMe();
                        }
                        // getString throws when a key is missing. That aborts the whole parse, so
                        // BeanList keeps its old value and setData is not called.
                        workschedulesBean.set_id(obj.getString("_id"));
                        workschedulesBean.setTitle(obj.getString("title"));
                        workschedulesBean.setIn(obj.getString("in"));
                        workschedulesBean.setOut(obj.getString("out"));
                        workschedulesBean.setOffdays(obj.getString("offdays"));
                        list.add(workschedulesBean);
                    }
                    BeanList = list;

                    setData();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }  catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the list and the search box always
                // come back after a request.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                search.setEnabled(true);
            }

        };
        CustomHttpClient.post(params, responseHandler);
    }
    /**
     * Each load creates a new adapter, and the activity registers itself as its click listener.
     */
    private void setData() {
        adapter = new AllWorkSchedulesAdapter(this,BeanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.SetOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int pos) {

        if (Utils.haveNetworkConnection(getApplicationContext())) {
                WorkschedulesBean clickedItem = null;
                // Example: search "day" matched two items, so pos 1 means filteredItems.get(1). If
                // the search text is non-empty but nothing matched, the lookup falls back to
                // BeanList.
                if(search.getText().length() != 0 && filteredItems.size() != 0) {
                    clickedItem = filteredItems.get(pos);
                }else{
                    clickedItem = BeanList.get(pos);
                }
                Intent intent = new Intent(AddNewWorkSchedule1Activity.this,AddNewWorkSchedule2Activity.class);
                // The bean travels as a Serializable extra. addNew true makes the next screen take
                // its add path and fetch a start date.
                intent.putExtra("bean",clickedItem);
                intent.putExtra("addNew", true);
                startActivity(intent);
        }else{
            if(Utils.isArabic())
                Utils.makeToast(R.string.errorNoInternetAR,getApplicationContext());
            else
                Utils.makeToast(R.string.errorNoInternetEN,getApplicationContext());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is hidden only when the search box loses focus.
        if(!hasFocus){
            Utils.hideKeyboard(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means "  day " filters the same way as "day".
        String text = s.toString().trim();
        filter(text);
    }
    private void filter(String text) {
        // BeanList is null until the server answers, and so is the adapter, which the last line of
        // this method would need.
        if (text == null || this.BeanList == null) {
            return;
        }
        filteredItems = new ArrayList<WorkschedulesBean>();
        for (int i = 0; i < this.BeanList.size(); i++) {
            // Matching is a case-insensitive substring test, so "morn" matches "Morning". Empty
            // text matches every title and restores the full list.
            final String title = this.BeanList.get(i).getTitle().toLowerCase();
            if (title.contains(text.toLowerCase())) filteredItems.add(this.BeanList.get(i));
        }
        adapter.filterList(filteredItems);

    }
    }
