/*
 * Shows cricket record tables in TEST, ODI and T20I tabs, filled from a JSON records service, and
 * lets the user narrow them to one series through a dropdown. init reads the intent extras, styles
 * the toolbar, wires the spinner and, when online, requests the overall records. Each response,
 * overall or per series, goes through a callback into displydata, which rebuilds the three record
 * lists and Titles and installs a fresh pager adapter whose fragments receive those lists. The
 * parser and the selection listener share seriesNames, seriesIds, the calledapi flag and the shown
 * position. Picking a different series starts a new request, and tapping a view opens a player
 * detail screen with that view's id.
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.aldalia.cric.live.score.Model.RecordData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.RecordMatchFragment;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself through onClick, which treats the clicked view's id as a player id.
 */
public class PlayerRecordInfoActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView tvNoData;
    /**
     * 0 until the first response has been parsed in displydata, then 1; only while it is 0 is the
     * dropdown told that its series list changed.
     */
    int calledapi=0;
    /**
     * Dropdown position whose records are on show. It starts at 0, matching the overall data
     * loaded first, and is updated before a series request is sent.
     */
    int shown=0;
    LinearLayout loutNoData;
    LinearLayout lout_main;
    ProgressBar progressBar;
    /**
     * Read once in init; later requests reuse this value and do not check the connection again.
     */
    Boolean isInternetPresent = false;
    /**
     * Sent as seriesId by onClick; no code here changes it from its initial value.
     */
    String match = "";
    String year = "";
    /**
     * type becomes the toolbar title, valuetype is the stat path segment of every request, and
     * recordType picks the parse branch and is passed to every fragment.
     */
    String type, recordType, valuetype;
    ConnectionDetector cd;
    ArrayList<String> id;
    ArrayAdapter<String> dataAdapter;
    /**
     * Backing list of dataAdapter, so filling or clearing it changes what the spinner shows once
     * the adapter is notified.
     */
    List<String> seriesNames;
    /**
     * Holds series ids at the same positions as the names in seriesNames.
     */
    List<String> seriesIds;
    Spinner spinner;
    /**
     * Replaced by every displydata call; the pager adapter hands the current list to a fragment
     * when it builds one.
     */
    ArrayList<RecordData> recordDataTest;
    ArrayList<RecordData> recordDataOdi;
    ArrayList<RecordData> recordDataT20;
    /**
     * Tab order and page count for the pager: a subset of TEST, ODI and T20I, always in that
     * order.
     */
    public ArrayList<String> Titles;
    /**
     * Replaced on each parsed response, so the pager builds fragments from the newest lists.
     */
    ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The layout is inflated before init runs, because init looks up all its views by id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_record);
        init();
    }

    public void init() {
        cd = new ConnectionDetector(PlayerRecordInfoActivity.this);
        // When offline, no request starts and the dropdown stays empty, so the spinner listener
        // has no series to load.
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = findViewById(R.id.progressBar);
        tvNoData = findViewById(R.id.txt_no_data);
        lout_main = findViewById(R.id.layout_mainview);
        loutNoData = findViewById(R.id.layout_no_data);
        type = getIntent().getStringExtra("type");
        valuetype = getIntent().getStringExtra("valuetype");
        // A recordType of "0" selects the first parse branch in displydata; any other value
        // selects the second.
        recordType = getIntent().getStringExtra("recordType");
        Calendar calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Finds the toolbar's title view by comparing each TextView's text with the activity's
        // default title, then applies the asset font at 16sp to the first match.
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

        // Set after the font loop, because that loop finds the title view by the activity's
        // default title text.
        getSupportActionBar().setTitle(type);
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        spinner = findViewById(R.id.snr_dropdown);

        // Spinner Drop down elements
        seriesNames = new ArrayList<String>();
        seriesIds = new ArrayList<String>();
        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, seriesNames);

// Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // Selections go to SpinnerSelectionListener, which maps the chosen position to seriesIds.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener());
        if (isInternetPresent) {
            // This first request is the overall one; its response fills both the dropdown and the
            // tabs.
            getOverallData(valuetype);
        } else {
            Toast.makeText(PlayerRecordInfoActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Looked up after the first request has started; displydata checks it for null before
        // setting the adapter.
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Loads records for one series. The URL is RECORD_FILTER + statType + "/" + the series id, for
     * example RECORD_FILTER + valuetype + "/" + seriesIds.get(pos).
     */
    private void getSeriesData(String statType, String seriesId) {
        // Shown here and hidden at the start of displydata, so it stays visible if the callback
        // receives no result.
        progressBar.setVisibility(View.VISIBLE);
        // Each selection starts its own request. When requests overlap, whichever response arrives
        // last decides what the tabs show.
        Ion.with(PlayerRecordInfoActivity.this)
                .load(Constant.RECORD_FILTER + statType + "/" + seriesId)
                .asJsonObject()
                .setCallback(new SeriesCallback());
    }

    /**
     * Loads the overall records with the URL RECORD_FILTER + statType + "/overallseasons/all". Its
     * response is also the only one whose series list reaches the dropdown, since that happens
     * while calledapi is 0.
     */
    private void getOverallData(String statType) {
        progressBar.setVisibility(View.VISIBLE);
        // Uses OverallCallback; the spinner has no entries until this response is parsed.
        Ion.with(PlayerRecordInfoActivity.this)
                .load(Constant.RECORD_FILTER + statType + "/overallseasons/all")
                .asJsonObject()
                .setCallback(new OverallCallback());
    }


    /**
     * Rebuilds the three record lists and the tab titles from a full response, then replaces the
     * pager adapter and the tabs. It is used for both the overall request and a per-series
     * request. The spinner lists are refilled from each response.
     */
    private void displydata(String data) {
        // Hidden before parsing starts, so it is also gone when parsing fails.
        progressBar.setVisibility(View.GONE);
        // Fresh lists each time, so a section missing from this response drops its tab instead of
        // keeping old rows.
        recordDataTest = new ArrayList<>();
        recordDataOdi = new ArrayList<>();
        recordDataT20 = new ArrayList<>();
        Titles = new ArrayList<String>();
        try {
            // The callback turned Gson's JsonObject into text, and that text is parsed again here
            // with org.json.
            JSONObject jsonObj = new JSONObject(data);
            // Without series-stats, only the calledapi update below runs, and the pager keeps its
            // previous adapter.
            if (jsonObj.has("series-stats")) {
                JSONObject statsObject = jsonObj.getJSONObject("series-stats");

                if (statsObject.has("relatedSeries")) {
                    JSONArray jsonArray = statsObject.getJSONArray("relatedSeries");
                    // An empty relatedSeries leaves the previous dropdown entries in place.
                    if (jsonArray.length() > 0) {
                        // Both lists are cleared together, so positions stay aligned when they are
                        // refilled.
                        seriesNames.clear();
                        seriesIds.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // seriesIds and seriesNames grow in step, so position pos in the
                            // dropdown matches the series id at seriesIds.get(pos). Adding to
                            // one without the other breaks the lookup in SpinnerSelectionListener.
                            seriesIds.add(jsonObject.getString("seriesId"));
                            seriesNames.add(jsonObject.getString("seriesName"));
                        }
                        // The adapter is only notified the first time, so a later response is
                        // expected to list the same series.
                        if (calledapi==0) {
                            dataAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Record fields are mapped by the position of their keys, not by key name
                if (recordType.equals("0")) {
                    // Each format section is optional; a missing or empty array leaves its list
                    // empty, so its tab is left out.
                    if (statsObject.has("Test")) {
                        JSONArray jsonArray = statsObject.getJSONArray("Test");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The position mapping depends on keys() yielding the keys in the
                                // order the response lists them.
                                Iterator<String> keys = jsonObject.keys();
                                ArrayList<String> arrayList = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    arrayList.add(keys.next());
                                }
                                RecordData obj = new RecordData();
                                // Keys past the eighth have no branch and are skipped.
                                for (int num = 0; num < arrayList.size(); num++) {
                                    if (num == 0) {
                                        obj.setId(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 1) {
                                        obj.setImg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 2) {
                                        obj.setName(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 3) {
                                        obj.setMatches(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 4) {
                                        obj.setInnings(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 5) {
                                        obj.setRuns(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 6) {
                                        obj.setAvg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 7) {
                                        obj.setHundreds(jsonObject.getString(arrayList.get(num)));
                                    }
                                }
                                // One RecordData per array entry, kept in array order.
                                recordDataTest.add(obj);

                            }
                        }
                    }
                    // Sections are parsed in the order Test, T20, Odi, but the tabs below are
                    // ordered TEST, ODI, T20I.
                    if (statsObject.has("T20")) {
                        JSONArray jsonArray = statsObject.getJSONArray("T20");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Iterator<String> keys = jsonObject.keys();
                                ArrayList<String> arrayList = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    arrayList.add(keys.next());
                                }
                                RecordData obj = new RecordData();
                                for (int num = 0; num < arrayList.size(); num++) {
                                    if (num == 0) {
                                        obj.setId(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 1) {
                                        obj.setImg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 2) {
                                        obj.setName(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 3) {
                                        obj.setMatches(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 4) {
                                        obj.setInnings(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 5) {
                                        obj.setRuns(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 6) {
                                        obj.setAvg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 7) {
                                        obj.setHundreds(jsonObject.getString(arrayList.get(num)));
                                    }
                                }
                                recordDataT20.add(obj);

                            }
                        }
                    }
                    if (statsObject.has("Odi")) {
                        JSONArray jsonArray = statsObject.getJSONArray("Odi");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Iterator<String> keys = jsonObject.keys();
                                ArrayList<String> arrayList = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    arrayList.add(keys.next());
                                }
                                RecordData obj = new RecordData();
                                for (int num = 0; num < arrayList.size(); num++) {
                                    if (num == 0) {
                                        obj.setId(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 1) {
                                        obj.setImg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 2) {
                                        obj.setName(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 3) {
                                        obj.setMatches(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 4) {
                                        obj.setInnings(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 5) {
                                        obj.setRuns(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 6) {
                                        obj.setAvg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 7) {
                                        obj.setHundreds(jsonObject.getString(arrayList.get(num)));
                                    }
                                }
                                recordDataOdi.add(obj);

                            }
                        }
                    }
                } else {
                    // Any recordType other than "0" reaches this branch, which reads the three
                    // sections with the same position mapping; recordType still goes to each
                    // fragment.
                    if (statsObject.has("Test")) {
                        JSONArray jsonArray = statsObject.getJSONArray("Test");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Iterator<String> keys = jsonObject.keys();
                                ArrayList<String> arrayList = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    arrayList.add(keys.next());
                                }
                                RecordData obj = new RecordData();
                                for (int num = 0; num < arrayList.size(); num++) {
                                    if (num == 0) {
                                        obj.setId(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 1) {
                                        obj.setImg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 2) {
                                        obj.setName(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 3) {
                                        obj.setMatches(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 4) {
                                        obj.setInnings(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 5) {
                                        obj.setRuns(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 6) {
                                        obj.setAvg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 7) {
                                        obj.setHundreds(jsonObject.getString(arrayList.get(num)));
                                    }
                                }
                                recordDataTest.add(obj);

                            }
                        }
                    }
                    if (statsObject.has("T20")) {
                        JSONArray jsonArray = statsObject.getJSONArray("T20");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Iterator<String> keys = jsonObject.keys();
                                ArrayList<String> arrayList = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    arrayList.add(keys.next());
                                }
                                RecordData obj = new RecordData();
                                for (int num = 0; num < arrayList.size(); num++) {
                                    if (num == 0) {
                                        obj.setId(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 1) {
                                        obj.setImg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 2) {
                                        obj.setName(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 3) {
                                        obj.setMatches(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 4) {
                                        obj.setInnings(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 5) {
                                        obj.setRuns(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 6) {
                                        obj.setAvg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 7) {
                                        obj.setHundreds(jsonObject.getString(arrayList.get(num)));
                                    }
                                }
                                recordDataT20.add(obj);

                            }
                        }
                    }
                    if (statsObject.has("Odi")) {
                        JSONArray jsonArray = statsObject.getJSONArray("Odi");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Iterator<String> keys = jsonObject.keys();
                                ArrayList<String> arrayList = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    arrayList.add(keys.next());
                                }
                                RecordData obj = new RecordData();
                                for (int num = 0; num < arrayList.size(); num++) {
                                    if (num == 0) {
                                        obj.setId(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 1) {
                                        obj.setImg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 2) {
                                        obj.setName(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 3) {
                                        obj.setMatches(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 4) {
                                        obj.setInnings(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 5) {
                                        obj.setRuns(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 6) {
                                        obj.setAvg(jsonObject.getString(arrayList.get(num)));
                                    } else if (num == 7) {
                                        obj.setHundreds(jsonObject.getString(arrayList.get(num)));
                                    }
                                }
                                recordDataOdi.add(obj);

                            }
                        }
                    }
                }

                // Example: 3 Test rows, no Odi rows and 2 T20 rows give Titles [TEST, T20I], two
                // tabs, and position 1 maps to the T20 list in getItem.
                if (recordDataTest.size() > 0) {
                    Titles.add("TEST");
                }
                if (recordDataOdi.size() > 0) {
                    Titles.add("ODI");
                }
                if (recordDataT20.size() > 0) {
                    Titles.add("T20I");
                }
                // A new adapter for each response makes the pager request fresh fragments built
                // from the lists just parsed.
                adapter = new ViewPagerAdapter(getSupportFragmentManager());
                if (viewPager != null) {
                    viewPager.setAdapter(adapter);
                }
                // All tabs are kept alive so switching does not rebuild fragments. With no titles,
                // ViewPager raises a limit below 1 to 1. Set after the new adapter, because the
                // old one already counts the new Titles.
                viewPager.setOffscreenPageLimit(Titles.size());
                // The adapter defines no page titles, so each tab's text comes from the custom
                // view set in the loop below.
                tabLayout = findViewById(R.id.tabs_view);
                tabLayout.setTabMode(TabLayout.MODE_FIXED); //do this and the length of tabs get from starting and ending...
                if (tabLayout != null) {
                    tabLayout.setupWithViewPager(viewPager);
                    // Tabs match the adapter's count, and each index i gets the view for
                    // Titles.get(i).
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null)
                            tab.setCustomView(adapter.getTabView(i));

                    }
                    if (tabLayout.getTabCount() > 0) {
                        // Marks the first tab's view as selected, since a new adapter starts the
                        // pager on page 0.
                        tabLayout.getTabAt(0).getCustomView().setSelected(true);
                    }
                }

            }
            // Set after the first response that gets here, even one without series-stats. A
            // JSONException thrown earlier skips this line, so the flag stays 0 for the next
            // response.
            if (calledapi==0) {
                calledapi=1;
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Relies on the clicked view's id having been set to the player id.
        int playerId = view.getId();
        Intent i = new Intent(PlayerRecordInfoActivity.this, AllPlayerDetailActivity.class);
        // match is sent as seriesId, and seriesName is the fixed text "name".
        i.putExtra("seriesId", match);
        // The int id is sent as text; for example 1234 becomes "1234".
        i.putExtra("playerId", playerId+"");
        i.putExtra("seriesName", "name");
        startActivity(i);
    }

    /**
     * Renders the overall response. When the request fails, result is null, so nothing changes and
     * the progress bar stays visible.
     */
    class OverallCallback implements FutureCallback<JsonObject> {
        @Override
        public void onCompleted(Exception e, JsonObject result) {
            if (result != null) {
                displydata(result.toString());
            }
        }
    }

    /**
     * Handles a per-series response the same way. Because both callbacks use displydata, either
     * one can refill the spinner lists and set calledapi.
     */
    class SeriesCallback implements FutureCallback<JsonObject> {
        @Override
        public void onCompleted(Exception e, JsonObject result) {
            if (result != null) {
                displydata(result.toString());
            }
        }
    }

    /**
     * Up navigation returns RESULT_OK with refresh set to "0" to the caller, then closes the
     * screen.
     */
    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            PlayerRecordInfoActivity.this.finish();
        }
    }

    /**
     * Builds one RecordMatchFragment per title. The offscreen limit set in displydata keeps all of
     * these pages loaded.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Inflated without a parent, so layout params on the root of custom_tabview are not
         * applied; the text is the title at that position, shown in black.
         */
        View getTabView(int position) {
            View view = LayoutInflater.from(PlayerRecordInfoActivity.this).inflate(R.layout.custom_tabview, null);
            TextView textView = view.findViewById(R.id.txt_title);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText(Titles.get(position));

            return view;
        }

        //Return fragment with respect to Position .
        @Override
        public Fragment getItem(int position) {
            // Each fragment gets recordType and its list under the key "type". The list is
            // whatever the field holds when the pager asks, which is the latest parse.
            Bundle b = new Bundle();

            // Each tab gets the list its title names: TEST the Test list, ODI the Odi list,
            // and T20I the T20 list.
            if (Titles.get(position).equals("TEST")) {
                b.putString("recordType", recordType);
                b.putSerializable("type", recordDataTest);
                RecordMatchFragment recordFragment = new RecordMatchFragment(PlayerRecordInfoActivity.this);
                recordFragment.setArguments(b);
                return recordFragment;

            } else if (Titles.get(position).equals("ODI")) {
                b.putString("recordType", recordType);
                b.putSerializable("type", recordDataOdi);
                RecordMatchFragment recordFragment = new RecordMatchFragment(PlayerRecordInfoActivity.this);
                recordFragment.setArguments(b);
                return recordFragment;

            } else {
                b.putString("recordType", recordType);
                b.putSerializable("type", recordDataT20);
                RecordMatchFragment recordFragment = new RecordMatchFragment(PlayerRecordInfoActivity.this);
                recordFragment.setArguments(b);
                return recordFragment;
            }
        }

        @Override
        public int getCount() {
            // Titles sets the page count; with no titles the pager shows nothing.
            return Titles.size();

        }

    }

    /**
     * Maps a dropdown position to seriesIds and loads that series unless it is already on show.
     */
    class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);

            // The entry on show triggers no reload: at first the first entry, whose records the
            // first request loads
            if (pos == shown) {


            } else {
                // Updated before the request is sent, so choosing the same entry again while it
                // loads does not start a second request.
                shown = pos;
                // Any other dropdown position, the first one again included, reloads the tabs for
                // that series through SeriesCallback.
                if (isInternetPresent) {
                    // Example: with seriesIds [a, b, c] and shown 0, choosing position 2 sets
                    // shown to 2 and requests RECORD_FILTER + valuetype + "/c".
                    getSeriesData(valuetype, seriesIds.get(pos));
                } else {

                    Toast.makeText(PlayerRecordInfoActivity.this, getResources().getString(R.style.Base_Widget_AppCompat_ActionBar_Solid), Toast.LENGTH_SHORT).show();
                }

            }
        }

        /**
         * Clearing the selection requires no action.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
}
