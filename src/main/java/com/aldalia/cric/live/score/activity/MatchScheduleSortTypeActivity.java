/*
 * Lists schedule categories fetched as one JSON document. A background task downloads the text;
 * onPostExecute builds a ScheduleData for each "schedule_category" entry with its id, title,
 * description and filters, resolving each filter id against the top-level "filter_desc" array,
 * then hands the whole list to ScheduleMatchAdapter in a RecyclerView. Being offline or failing to
 * parse hides the main layout and shows a message in the no-data layout instead. The task is kept
 * in a field so onDestroy can cancel it.
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.ScheduleData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.ScheduleMatchAdapter;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchScheduleSortTypeActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView categoryListView;
    LinearLayoutManager mLayoutManager;
    ScheduleMatchAdapter scheduleMatchListAdapter;
    Handler second;
    /**
     * Filled only by onPostExecute; getData runs once from init, so categories are added once per
     * activity instance.
     */
    ArrayList<ScheduleData> dataArrayList = new ArrayList<>();

    LinearLayout lout_main, loutNoData,adBar;
    TextView tvNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_new);
        init();
    }

    public void init() {
        // Connectivity is checked once; offline, the no-data layout is shown and no request is
        // made.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        toolbar = findViewById(R.id.toolbar);
        // The shared frag_new layout is used here, so its toolbar is made visible explicitly
        // before being installed as the action bar.
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                final Typeface typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (t.getText().equals(getTitle())) {
                    t.setTypeface(typeFace);
                    t.setTextSize(16);
                    break;
                }
            }
        }
        // Title and text size are set after the styling loop, which matched the original activity
        // title.
        getSupportActionBar().setTitle("Schedules");
        toolbar.setNavigationOnClickListener(new BackClickListener());

        progressBar = findViewById(R.id.progressBar);
        categoryListView = findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(this);

        categoryListView.setLayoutManager(mLayoutManager);
        tvNoData = findViewById(R.id.txt_no_data);
        lout_main = findViewById(R.id.layout_mainview);
        loutNoData = findViewById(R.id.layout_no_data);

        if (isInternetPresent)
            getData();
        else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_internet_connection));
        }
        adBar=findViewById(R.id.adlayout);
        AdManager aManager=new AdManager();
        aManager.facebookadBanner(this,adBar);
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The caller receives RESULT_OK together with a "refresh" extra set to "0".
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }


    //Getting all data

    ProgressBar progressBar;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    private void getData() {

        // The bar is shown before execute; onPreExecute sets the same visibility again.
        progressBar.setVisibility(View.VISIBLE);
        getScheduleData = new GetScheduleData();
        getScheduleData.execute("http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onPostExecute from running, so the list is not filled after the
        // screen is gone; a screen only left still gets its list.
        if (getScheduleData != null && getScheduleData.getStatus() != AsyncTask.Status.FINISHED)
            getScheduleData.cancel(true);
    }

    GetScheduleData getScheduleData = null;

    /**
     * Returns the raw response as one string; parsing and all view changes happen in onPostExecute
     * on the UI thread.
     */
    private class GetScheduleData extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {


            StringBuilder sb = new StringBuilder();
            try {

                // A failed request is only logged; reading is still attempted, and a failed read
                // leaves the empty array, making the result "".
                HttpUtility.sendGetRequest(urls[0]);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            String[] response = new String[0];

            try {
                response = HttpUtility.readMultipleLinesRespone();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Lines are joined with no separator, which keeps a multi-line JSON document
            // parseable.
            for (String line : response) {
                sb.append(line);
            }

            HttpUtility.disconnect();
            return sb.toString();

        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            try {

                JSONObject webObject = new JSONObject(result);

                // A response without "schedule_category" only hides the progress bar: no list and
                // no no-data message are shown.
                if (webObject.has("schedule_category")) {
                    JSONArray scheduleCategory = webObject.getJSONArray("schedule_category");

                    // An empty category array likewise leaves the list with no adapter and no
                    // message.
                    if (scheduleCategory.length() > 0) {
                        for (int i = 0; i < scheduleCategory.length(); i++) {

                            JSONObject categoryObject = scheduleCategory.getJSONObject(i);
                            ScheduleData data = new ScheduleData();

                            // getString throws on a missing key, which abandons the whole parse;
                            // categories already added are never shown, because the adapter is set
                            // only after the loop.
                            data.setId(categoryObject.getString("id"));
                            data.setTitle(categoryObject.getString("title"));
                            data.setDesc(categoryObject.getString("desc"));

                            // "filters" holds ids only; titles come from the top-level
                            // "filter_desc" array.
                            JSONArray filter_id_array = categoryObject.getJSONArray("filters");
                            ArrayList<ScheduleData.filter> filterArrayList = new ArrayList<>();
                            if (filter_id_array.length() > 0) {
                                for (int index = 0; index < filter_id_array.length(); index++) {
                                    // createFilter runs once per filter id, before the
                                    // descriptions are scanned; a matching description fills
                                    // data.filterObject, which is then added.
                                    data.createFilter();
                                    // Read from the top-level object on every pass, so a missing
                                    // "filter_desc" throws into the catch.
                                    JSONArray filter_desc_array = webObject.getJSONArray("filter_desc");
                                    if (filter_desc_array.length() > 0) {

                                        for (int j = 0; j < filter_desc_array.length(); j++) {

                                            JSONObject description = filter_desc_array.getJSONObject(j);
                                            // Ids are compared as strings, so a numeric filter id
                                            // 3 matches a description whose "id" is "3", because
                                            // get(index).toString() gives "3".
                                            if (filter_id_array.get(index).toString().equals(description.getString("id"))) {

                                                data.filterObject.setId(description.getString("id"));
                                                data.filterObject.setTitle(description.getString("title"));

                                                filterArrayList.add(data.filterObject);
                                            }
                                        }
                                    }
                                }
                            }
                            // A category with no matching descriptions still gets an empty filter
                            // list rather than null.
                            data.setFilterArrayList(filterArrayList);
                            dataArrayList.add(data);
                        }

                        // The adapter is created once, after every category has been parsed, so a
                        // partly built list is never displayed.
                        scheduleMatchListAdapter = new ScheduleMatchAdapter(MatchScheduleSortTypeActivity.this, dataArrayList);
                        categoryListView.setAdapter(scheduleMatchListAdapter);
                    }
                }

            } catch (Exception e) {

                // A parse error, as from a failed request's empty result, shows the no-data message;
                // the progress bar has already been hidden above.
                e.getMessage();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.no_information_available));
            }
        }

    }
}
