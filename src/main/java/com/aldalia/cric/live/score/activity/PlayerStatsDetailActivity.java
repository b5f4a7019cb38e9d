/*
 * Shows one series' player statistics as a table, with a spinner to switch between stat types.
 * init reads the series number, stat type, value key, match format and a StateData list from the
 * Intent, fills the spinner from that list and loads the table for the passed value key. Each load
 * builds a URL in getData and runs GetStatsData, which fetches the text off the main thread and
 * rebuilds the table from the JSON in onPostExecute. Each player row uses its player id as its
 * view id, and a tap on a row reaches onClick, which opens AllPlayerDetailActivity with that id
 * and the series name from the last parsed response.
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.StateData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    Spinner spinner;
    TableLayout tabInfo;
    ConnectionDetector cd;
    public String seriesName;
    /**
     * Read once in init and never refreshed, so spinner changes are judged by the connection state
     * at creation; the first load in init does not consult it.
     */
    Boolean isInternetPresent = false;
    /**
     * Writes the shared static list, but init overwrites mList with the list from the Intent, so a
     * value set here before the screen starts does not survive onCreate.
     */
    public static void setarray(ArrayList<StateData> mList) {
        PlayerStatsDetailActivity.mList = mList;
    }

    /**
     * Static, so every instance of this screen shares it; each entry supplies a spinner label
     * (getHeader) and the key sent to the server (getValue), matched by index.
     */
    public static ArrayList<StateData> mList;
    GetStatsData getStatsData = null;
    ProgressBar progressBar;
    /**
     * Intent extras read in init: type must equal a spinner label to be preselected, matchType
     * picks which JSON array holds the rows, and seriesNum goes into every URL and into the extras
     * sent when a player is tapped.
     */
    String type, matchType, seriesNum;
    /**
     * Key of the stat being shown; it starts as the Intent's value and is replaced by the entry
     * picked in the spinner.
     */
    String valuetype;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_statsdetail);
        init();
    }

    public void init() {
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = findViewById(R.id.progressBar);
        seriesNum = getIntent().getStringExtra("seriesNum");
        type = getIntent().getStringExtra("type");
        valuetype = getIntent().getStringExtra("valuetype");
        matchType = getIntent().getStringExtra("matchType");
        // The Intent must carry a Bundle under "BUNDLE" holding the list under "ARRAYLIST"; init
        // uses it directly without checking.
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        mList = (ArrayList<StateData>) args.getSerializable("ARRAYLIST");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Finds the toolbar's title TextView by comparing its text with the activity title and
        // sets the regular font at 16sp; this runs before the title is changed below.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        tvNoData = findViewById(R.id.txt_no_data);
        lout_main = findViewById(R.id.layout_mainview);
        loutNoData = findViewById(R.id.layout_no_data);
        List<String> values = new ArrayList<>();
        spinner = findViewById(R.id.snr_dropdown);
        List<String> labels = new ArrayList<>();

        // Labels are added in list order, so spinner position i matches mList index i, which the
        // selection listener relies on.
        for (int i = 0; i < mList.size(); i++) {
            labels.add(mList.get(i).getHeader());

            values.add(mList.get(i).getValue());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);
        tabInfo = findViewById(R.id.tbl_tab_view);

        // preselect the spinner entry matching the requested stat type
        for (int i = 0; i < dataAdapter.getCount(); i++) {
            // If no label equals type, the spinner stays on its first entry, while the load below
            // still uses valuetype.
            if (type.equals(dataAdapter.getItem(i))) {
                spinner.setSelection(i);
                break;
            }
        }

        getData(valuetype);

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener());
    }

    class NavigationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setResult(RESULT_OK);
            finish();
        }
    }

    class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (isInternetPresent) {
                // Position i indexes mList directly, using the order the labels were added in
                // init; the new key replaces valuetype and the table is reloaded.
                valuetype = mList.get(i).getValue();
                getData(valuetype);
            } else {
                // With no connection at creation, every spinner change hides the table and shows
                // the no-connection message instead.
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.no_internet_connection));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    @Override
    public void onClick(View v) {
        // The view is a table row whose id was set from the player's JSON "id", so an id of 123 is
        // sent as playerId "123"; seriesName comes from the last parsed response and is null
        // before one arrives.
        int playerId = v.getId();
        Intent intent = new Intent(PlayerStatsDetailActivity.this, AllPlayerDetailActivity.class);
        intent.putExtra("seriesId", "" + seriesNum);
        intent.putExtra("playerId", "" + playerId);
        intent.putExtra("seriesName", seriesName);
        startActivity(intent);
    }

    private void getData(String value) {
        progressBar.setVisibility(View.VISIBLE);
        // For example, value "x" with seriesNum "42" gives .../statistics/x/42; neither part is
        // escaped.
        String urlSeries = "http://m.cricbuzz.com/cbzandroid/statistics/" + value + "/" + seriesNum;
        // Each call starts a new task. The field keeps only the newest, so onDestroy can cancel only
        // that one.
        getStatsData = new GetStatsData();
        getStatsData.execute(urlSeries);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not run onPostExecute, so no table is built after the screen
        // is gone; a screen only left still gets its table.
        if (getStatsData != null && getStatsData.getStatus() != AsyncTask.Status.FINISHED)
            getStatsData.cancel(true);
    }

    private class GetStatsData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();

            try {
                // A failed request is only logged and reading still runs; a failed read leaves
                // response empty, so the task returns an empty string, which onPostExecute shows
                // as no information.
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (String line : response)
                builder.append(line);

            // The read and disconnect take no handle, so they act on whatever connection
            // sendGetRequest left in HttpUtility; disconnect runs after both steps whether or not
            // they threw.
            HttpUtility.disconnect();

            return builder.toString();

        }

        @Override
        protected void onPostExecute(final String result) {

            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {
                    // Clears the previous table so switching stat type does not stack rows, and
                    // shows the table again after a load that showed the no-data panel.
                    tabInfo.removeAllViews();
                    lout_main.setVisibility(View.VISIBLE);
                    loutNoData.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(result);
                    // Expects "series-stats" to hold "seriesDetails"."seriesName", a
                    // comma-separated "header", a comma-separated "feedHeader" and one array per
                    // format; any missing key throws JSONException, and the catch below shows the
                    // no-data panel.
                    JSONObject jsonObjStats = jsonObject.getJSONObject("series-stats");
                    seriesName = jsonObjStats.getJSONObject("seriesDetails").getString("seriesName");
                    String header = jsonObjStats.getString("header");
                    // For example, "Player,Runs" gives two header cells; splitting on a plain
                    // comma keeps any spaces next to it in the cell text.
                    String headers[] = header.split(",");
                    TableRow tr = new TableRow(PlayerStatsDetailActivity.this);
                    tr.setPadding(15, 15, 15, 15);
                    tr.setBackgroundColor(getResources().getColor(R.color.color_header_live_match));
                    for (int j = 0; j < headers.length; j++) {
                        TextView tv = new AppCompatTextView(PlayerStatsDetailActivity.this) {
                            @Override
                            protected void onDraw(Canvas canvas) {
                                super.onDraw(canvas);
                            }
                        };
                        tv.setText(headers[j]);
                        // Only the first column gets a different text colour; both branches centre
                        // the text.
                        if (j == 0) {
                            tv.setTextColor(getResources().getColor(R.color.status_of_recent_color));
                            tv.setGravity(Gravity.CENTER);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.black));
                            tv.setGravity(Gravity.CENTER);
                        }
                        tv.setTextSize(14);
                        tr.addView(tv);
                    }
                    tabInfo.addView(tr);
                    String feedHeader = jsonObjStats.getString("feedHeader");
                    // JSON keys read from each row, in the same column order as header. Every row
                    // object must contain every key, or getString throws, and its player's "id".
                    String feedHeaders[] = feedHeader.split(",");
                    JSONArray jsonArray = null;

                    // matchType is compared ignoring case, so "TEST" and "test" both read the
                    // "Test" array.
                    if (matchType.equalsIgnoreCase("test")) {
                        jsonArray = jsonObjStats.getJSONArray("Test");
                    } else if (matchType.equalsIgnoreCase("t20")) {
                        jsonArray = jsonObjStats.getJSONArray("T20");
                    } else if (matchType.equalsIgnoreCase("odi")) {
                        jsonArray = jsonObjStats.getJSONArray("Odi");
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TableRow tr1 = new TableRow(PlayerStatsDetailActivity.this);
                        tr1.setPadding(15, 15, 15, 15);
                        tr1.setBackgroundColor(getResources().getColor(R.color.color_header_live_match));
                        // The row's view id is the player id and the activity is its click
                        // listener, which is how onClick gets the player id back.
                        tr1.setId(jsonArray.getJSONObject(i).getInt("id"));
                        tr1.setOnClickListener(PlayerStatsDetailActivity.this);
                        for (int j = 0; j < feedHeaders.length; j++) {
                            // Cells follow feedHeaders order, so the n-th key fills the n-th
                            // column under the n-th header.
                            JSONObject object = jsonArray.getJSONObject(i);
                            TextView tvSubject = new AppCompatTextView(PlayerStatsDetailActivity.this) {
                                @Override
                                protected void onDraw(Canvas canvas) {
                                    super.onDraw(canvas);
                                }
                            };
                            tvSubject.setText(object.getString(feedHeaders[j]));
                            tvSubject.setTextColor(getResources().getColor(R.color.black));
                            tvSubject.setGravity(Gravity.CENTER);
                            tvSubject.setTextSize(14);
                            tr1.addView(tvSubject);
                        }
                        tabInfo.addView(tr1);
                    }

                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(R.string.no_information_available));
                }
            } catch (JSONException e1) {
                // A parse failure after the table was cleared leaves any rows built so far in the
                // hidden table and shows the no-data panel.
                e1.printStackTrace();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.no_information_available));
            }
        }
    }
}
