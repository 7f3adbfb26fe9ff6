/*
 * Lists locations fetched from the server so the user can pick one to add. On create it picks the
 * Arabic or English layout and binds the views. If a network connection exists, it posts a request
 * whose JSON array reply is parsed into LocationsBean objects, kept in BeanList and shown through
 * AllLocationsAdapter. Typing in the search field re-filters BeanList by title or city into
 * filteredItems and passes that list to the adapter. A tap opens AddNewLocation2Activity with the
 * chosen bean and addNew set to true. While the request runs, the list is hidden and search is
 * disabled; both come back when it finishes.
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
import com.kr.fingerprint.custom.adapters.AllLocationsAdapter;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.LocationsBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the adapter's item click listener and the search field's text and focus
 * listener, so every user callback on this screen lands in this class.
 */
public class AddNewLocation1Activity extends AppCompatActivity implements AllLocationsAdapter.OnItemClickListener, TextWatcher, View.OnFocusChangeListener{

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.edtSearch)
    EditText search;

    /**
     * Rebuilt by setData after each successful reply, and handed the filtered list on each search
     * change.
     */
    private AllLocationsAdapter adapter;
    /**
     * Full list from the last successful reply; it stays null until then, which makes filter a
     * no-op.
     */
    private ArrayList<LocationsBean> BeanList;
    /**
     * Rebuilt on each reply and each text change; onItemClick reads it to map a tapped position
     * back to a bean.
     */
    private ArrayList<LocationsBean> filteredItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain the ids bound below, because the binding treats each view as
        // required and throws if one is absent.
        if (Utils.isArabic())
            setContentView(R.layout.activity_add_new_location1_ar);
        else
            setContentView(R.layout.activity_add_new_location1_en);

        // Must follow setContentView, since the binding looks the views up under the window's
        // decor view.
        ButterKnife.bind(this);

        // The up arrow this shows is handled by onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // check if you are connected or not
        if(Utils.haveNetworkConnection(getApplicationContext())){
            try {
                // Build the request parameters and send them to the server
                RequestParams rp = new RequestParams();
                rp.put("apiKey", "YOUR_API_KEY");
                rp.put("action", "06.0");
                // Reads the client id saved in preferences under this key; an empty string is sent
                // when it was never stored.
                rp.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                // The server gets lang 1 for Arabic and 0 for anything else.
                if (Utils.isArabic())
                    rp.put("lang", "1");
                else
                    rp.put("lang", "0");
                jsonReq(rp);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            // Without a connection no request is sent, so BeanList stays null and the list stays
            // empty until the activity is recreated.
            if (Utils.isArabic())
                Utils.makeToast(R.string.errorNoInternetAR, getApplicationContext());
            else
                Utils.makeToast(R.string.errorNoInternetEN, getApplicationContext());
        }

        // Listeners are attached even when no data has loaded; typing then does nothing, because
        // filter checks BeanList for null.
        search.addTextChangedListener(this);
        search.setOnFocusChangeListener(this);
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

    /**
     * Posts the params through CustomHttpClient; the handler's onStart, onSuccess and onFinish run
     * in that order around the call.
     */
    public void jsonReq(final RequestParams rp) throws JSONException {

        CustomHttpClient.post(rp, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                search.setEnabled(false);
                if (Utils.isArabic()) {
                    Utils.makeToast(R.string.pleaseWaitAR, getApplicationContext());
                }
                else {
                    Utils.makeToast(R.string.pleaseWaitEN, getApplicationContext());
                }
            }
            // Only the JSONArray form of onSuccess is overridden, so a reply that parses as a JSON
            // object never reaches this method.
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                //called when response HTTP status is "200 OK"
                try {
                LocationsBean data =null;
                    ArrayList<LocationsBean> list = new ArrayList<>();
                    // Reset so that indexes from a filter over an earlier list are not reused
                    // against the new data.
                    filteredItems = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        // The first element gets a new bean; each later one takes the previous
                        // bean's cloneMe, and all five fields are then overwritten. For three
                        // elements: bean0 is new, bean1 comes from bean0, and bean2 comes from
                        // bean1.
                        if (i==0) {
                            data = new LocationsBean();
                        }
                        else{
                            data = data.cloneMe();
                        }
                        // getString throws JSONException on a missing key, which exits the loop
                        // before BeanList and setData run, so one bad element leaves nothing
                        // shown.
                        data.set_id(obj.getString("_id"));
                        data.setTitle(obj.getString("title"));
                        data.setGps(obj.getString("gps"));
                        data.setAllowedDistance(obj.getString("allowedDistance"));
                        data.setCity(obj.getString("city"));
                        list.add(data);
                    }
                    // BeanList is replaced only after every element parsed.
                    BeanList = list;
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // Runs after success or failure, so the list and search field come back even when the
            // request fails.
            @Override
            public void onFinish() {
                // called when the request has finished
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                search.setEnabled(true);
            }
        });
    }

    /**
     * Builds a new adapter over the full list each time, then registers this activity for item
     * clicks.
     */
    private void setData(){
        adapter = new AllLocationsAdapter(this,BeanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.SetOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view,int position){
        LocationsBean data;
        if(search.getText().length()!=0&&filteredItems.size()!=0)
            data = filteredItems.get(position);
        else
            data = BeanList.get(position);
        Intent in = new Intent(this, AddNewLocation2Activity.class);
        // The bean travels as a Serializable extra, and addNew true makes the next screen show its
        // add mode.
        in.putExtra("bean",data);
        in.putExtra("addNew",true);
        startActivity(in);
    }

    @Override
    public void afterTextChanged(Editable text) {
        // After trimming, an empty field gives "", which every title contains, so clearing the
        // search restores the full list.
        String newText = text.toString().trim();
        filter(newText);
    }

    /**
     * Only afterTextChanged does work; this and onTextChanged are required by TextWatcher and left
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Case-insensitive substring match on title or city. For example, "ma" keeps a location titled
     * "Main Gate" and one whose city contains "ma".
     */
    private void filter(String newText) {
        if(newText!=null&&BeanList!=null) {
            filteredItems= new ArrayList<>();
            for (int i = 0; i < BeanList.size(); i++) {
                if (BeanList.get(i).getTitle().toLowerCase().contains(newText.toLowerCase())||BeanList.get(i).getCity().toLowerCase().contains(newText.toLowerCase())){
                    filteredItems.add(BeanList.get(i));
                }
            }
            // The adapter receives a new list object on every call.
            adapter.filterList(filteredItems);
        }
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Hides the soft keyboard as soon as the search field loses focus.
        if(!hasFocus)
            Utils.hideKeyboard(this);
    }


}
