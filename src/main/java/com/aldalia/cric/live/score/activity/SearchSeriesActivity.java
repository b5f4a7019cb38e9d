/*
 * Lets the user browse cricket series: one request fetches the series list into a spinner, and
 * another fetches the matches of the chosen series into a RecyclerView. init builds the views and,
 * if a connection was found, starts GetSeriesList; when that list arrives it loads the first
 * series through getSeriesData. After that, each new spinner selection calls getSeriesData, which
 * runs GetSeriesMatches. Both tasks download text in the background and parse JSON on the UI
 * thread. Any failure ends in a no-data panel or only a logged exception.
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.LiveMatchData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.AllLiveMatchAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSeriesActivity extends AppCompatActivity {
    Toolbar toolbar;
    ConnectionDetector cd;
    /**
     * Set once in init from ConnectionDetector and not checked again, so later spinner selections
     * use the state found when the screen was created.
     */
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    RecyclerView listLiveMatch;
    TextView tvNoData;
    LinearLayout loutNoData, lout_main;
    AllLiveMatchAdapter listAdapter;
    ProgressBar progressBar;
    /**
     * A new task object is created for each load, because an AsyncTask instance can be executed
     * only once.
     */
    GetSeriesMatches getSeriesMatches;
    ArrayList<LiveMatchData> liveMatchDatas;
    GetSeriesList getSeriesList;
    Spinner spinner;
    ArrayAdapter<String> dataAdapter;
    List<String> seriesNames;
    List<String> seriesIds;
    /**
     * Spinner position of the series whose matches were last requested. It starts at 0 to match
     * the first series, which loads automatically.
     */
    int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_series);
        init();
    }

    /**
     * Runs once from onCreate, after setContentView, so every findViewById here finds the inflated
     * layout. The spinner adapter is attached to the still-empty seriesNames list, which
     * GetSeriesList fills later.
     */
    public void init() {
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Looks for the toolbar's title TextView by comparing each TextView child's text with the
        // activity title. It gives the first match the regular font and size 16, then stops; if no
        // child matches, no styling happens.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                final Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        // Set after the styling loop, so the styled TextView now shows this text while keeping the
        // font it was given above.
        getSupportActionBar().setTitle("Browse Series");
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        listLiveMatch = findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(this);
        listLiveMatch.setLayoutManager(mLayoutManager);
        tvNoData = findViewById(R.id.txt_no_data);
        lout_main = findViewById(R.id.layout_mainview);
        loutNoData = findViewById(R.id.layout_no_data);
        progressBar = findViewById(R.id.progressBar);
        spinner = findViewById(R.id.snr_dropdown);
        // seriesNames holds the display names and seriesIds the ids, added in the same order. A
        // spinner position indexes both, so they must stay the same length and aligned.
        seriesNames = new ArrayList<String>();
        seriesIds = new ArrayList<String>();
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, seriesNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener());
        // With no connection, neither list nor matches are requested and only the no-internet
        // message is shown.
        if (isInternetPresent) {
            getData();
        } else {
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_internet_connection));
        }
    }

    class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Child 0 of the spinner is the view showing the current selection; only that view is
            // recoloured.
            TextView selectedText = (TextView) parent.getChildAt(0);
            selectedText.setTextColor(Color.BLACK);
            // The series already shown (pos) is skipped: GetSeriesList loads seriesIds.get(0)
            // directly, and the spinner's initial selection also reports position 0, so without
            // this the first series would be fetched twice.
            if (position == pos) {
                return;
            }
            // pos is updated before the request, so choosing the same item again is ignored by the
            // check above.
            pos = position;
            if (isInternetPresent) {
                getSeriesData(seriesIds.get(position));
            } else {
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.no_internet_connection));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Starts the series-list download; the progress bar stays visible until
     * GetSeriesList.onPostExecute hides it.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        getSeriesList = new GetSeriesList();
        getSeriesList.execute("http://mapps.cricbuzz.com/cricbuzz-android/series/");
    }

    /**
     * Builds the match URL by appending the series id to the series endpoint. For example, id "42"
     * gives the endpoint followed by "42".
     */
    private void getSeriesData(String seriesId) {
        progressBar.setVisibility(View.VISIBLE);
        String url = "http://mapps.cricbuzz.com/cricbuzz-android/series/" + seriesId;
        getSeriesMatches = new GetSeriesMatches();
        getSeriesMatches.execute(url);
    }

    /**
     * Downloads one series' match list and rebuilds the RecyclerView adapter from it.
     */
    private class GetSeriesMatches extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the UI thread. It sends the GET request, reads the response lines, then
         * disconnects, in that order. It returns the lines joined with no separator, or an empty
         * string when reading fails.
         */
        protected String doInBackground(String... urls) {
            StringBuilder result = new StringBuilder();
            try {
                // A failed send is only logged; the read below still runs and, if it also fails,
                // result stays empty.
                HttpUtility.sendGetRequest(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Starts empty so that a failed read leaves the loop below with nothing to append.
            String[] response = {};
            try {
                response = HttpUtility.readMultipleLinesRespone();
                for (String line : response) {
                    result.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return result.toString();
        }

        /**
         * Runs on the UI thread. Any JSON error, including a missing required key, jumps to the
         * catch, which only logs it; the views then stay as they were, apart from the hidden
         * progress bar.
         */
        protected void onPostExecute(String result) {
            // A fresh list is made for every load, here on the UI thread where it is filled, so a
            // new selection replaces the previous series' matches rather than adding to them, even
            // while an earlier load is still finishing.
            liveMatchDatas = new ArrayList<>();
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body, for example after a failed download, is treated like a response
                // with no "matches" key.
                if (result.length() > 0) {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.has("matches")) {
                        JSONArray matchesData = resultObject.getJSONArray("matches");
                        // An empty "matches" array shows the not-started message instead of an
                        // empty list.
                        if (matchesData.length() > 0) {
                            for (int i = 0; i < matchesData.length(); i++) {
                                JSONObject eachData = matchesData.getJSONObject(i);
                                LiveMatchData liveMatchData = new LiveMatchData();
                                // Type 1 marks a match row, as opposed to the type-2 title row
                                // added after the loop.
                                liveMatchData.setType(1);
                                // getString throws if the key is absent, so all four of these keys
                                // are required for every match.
                                liveMatchData.setMatch_id(eachData.getString("match_id"));
                                liveMatchData.setSeries_id(eachData.getString("series_id"));
                                liveMatchData.setSeries_name(eachData.getString("series_name"));
                                liveMatchData.setData_path(eachData.getString("data_path"));
                                // The header is optional. Inside it, start_time, end_time and dn
                                // are optional, while the five keys read below are required.
                                if (eachData.has("header")) {
                                    JSONObject headerObject = eachData.getJSONObject("header");
                                    liveMatchData.createHeader();
                                    if (headerObject.has("start_time")) {
                                        liveMatchData.header.setStart_time(headerObject.getString("start_time"));
                                    }
                                    if (headerObject.has("end_time")) {
                                        liveMatchData.header.setEnd_time(headerObject.getString("end_time"));
                                    }
                                    if (headerObject.has("dn")) {
                                        liveMatchData.header.setDn(headerObject.getString("dn"));
                                    }
                                    liveMatchData.header.setMatch_desc(headerObject.getString("match_desc"));
                                    liveMatchData.header.setState_title(headerObject.getString("state_title"));
                                    liveMatchData.header.setState(headerObject.getString("state"));
                                    liveMatchData.header.setType(headerObject.getString("type"));
                                    liveMatchData.header.setStatus(headerObject.getString("status"));
                                    liveMatchData.setHeader(liveMatchData.header);
                                }
                                // When bat_team is present, its "innings" array is required. An
                                // empty array still gives the team an empty innings list.
                                if (eachData.has("bat_team")) {
                                    JSONObject bat_teamObject = eachData.getJSONObject("bat_team");
                                    liveMatchData.createbatTeam();
                                    liveMatchData.batTeam.setId(bat_teamObject.getString("id"));
                                    JSONArray inningsDataArray = bat_teamObject.getJSONArray("innings");
                                    ArrayList<LiveMatchData.innings> inningsArrayList = new ArrayList<>();
                                    if (inningsDataArray.length() > 0) {
                                        for (int j = 0; j < inningsDataArray.length(); j++) {
                                            JSONObject inningsData = inningsDataArray.getJSONObject(j);
                                            // creatInning is called before each innings is filled,
                                            // and the object then held in batTeam.innings is added
                                            // to the list.
                                            liveMatchData.batTeam.creatInning();
                                            liveMatchData.batTeam.innings.setScore(inningsData.getString("score"));
                                            liveMatchData.batTeam.innings.setWkts(inningsData.getString("wkts"));
                                            liveMatchData.batTeam.innings.setOvers(inningsData.getString("overs"));
                                            inningsArrayList.add(liveMatchData.batTeam.innings);
                                        }
                                    }
                                    liveMatchData.batTeam.setInningsArrayList(inningsArrayList);
                                    liveMatchData.setBatTeam(liveMatchData.batTeam);
                                } else {
                                    // A missing bat_team is stored explicitly as null.
                                    liveMatchData.setBatTeam(null);
                                }
                                if (eachData.has("bow_team")) {
                                    JSONObject bow_teamObject = eachData.getJSONObject("bow_team");
                                    liveMatchData.createbowTeam();
                                    liveMatchData.bow_team.setId(bow_teamObject.getString("id"));
                                    JSONArray bowInningsDataArray = bow_teamObject.getJSONArray("innings");
                                    ArrayList<LiveMatchData.innings> inningsArrayList = new ArrayList<>();
                                    if (bowInningsDataArray.length() > 0) {
                                        for (int j = 0; j < bowInningsDataArray.length(); j++) {
                                            JSONObject inningsData = bowInningsDataArray.getJSONObject(j);
                                            liveMatchData.bow_team.creatInning();
                                            liveMatchData.bow_team.innings.setScore(inningsData.getString("score"));
                                            liveMatchData.bow_team.innings.setWkts(inningsData.getString("wkts"));
                                            liveMatchData.bow_team.innings.setOvers(inningsData.getString("overs"));
                                            inningsArrayList.add(liveMatchData.bow_team.innings);
                                        }
                                    }
                                    liveMatchData.bow_team.setInningsArrayList(inningsArrayList);
                                    liveMatchData.setBow_team(liveMatchData.bow_team);
                                } else {
                                    liveMatchData.setBow_team(null);
                                }

                                // A missing team1 or team2 is simply not set, unlike the batting
                                // and bowling teams.
                                if (eachData.has("team1")) {
                                    JSONObject team1Object = eachData.getJSONObject("team1");
                                    liveMatchData.createTeam1();
                                    liveMatchData.team1Object.setId(team1Object.getString("id"));
                                    liveMatchData.team1Object.setName(team1Object.getString("name"));
                                    liveMatchData.team1Object.setsName(team1Object.getString("s_name"));
                                    liveMatchData.team1Object.setFlag(team1Object.getString("flag"));
                                    liveMatchData.setTeam1Object(liveMatchData.team1Object);
                                }
                                if (eachData.has("team2")) {
                                    JSONObject team2Object = eachData.getJSONObject("team2");
                                    liveMatchData.createTeam2();
                                    liveMatchData.team2Object.setId(team2Object.getString("id"));
                                    liveMatchData.team2Object.setName(team2Object.getString("name"));
                                    liveMatchData.team2Object.setsName(team2Object.getString("s_name"));
                                    liveMatchData.team2Object.setFlag(team2Object.getString("flag"));
                                    liveMatchData.setTeam2Object(liveMatchData.team2Object);
                                }
                                liveMatchDatas.add(liveMatchData);
                            }
                            // Title row inserted after the first match
                            LiveMatchData TitleData = new LiveMatchData();
                            TitleData.setType(2);
                            // Index 1 is always valid here because at least one match was added.
                            // With 3 matches the list becomes [match0, title, match1, match2];
                            // with 1 match the title is appended at the end.
                            liveMatchDatas.add(1, TitleData);
                            // A new adapter is made for each load instead of updating the old one,
                            // so the RecyclerView shows only the current series.
                            listAdapter = new AllLiveMatchAdapter(SearchSeriesActivity.this, liveMatchDatas);
                            listLiveMatch.setAdapter(listAdapter);
                            lout_main.setVisibility(View.VISIBLE);
                            loutNoData.setVisibility(View.GONE);
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getResources().getString(R.string.not_match_started));
                        }
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getResources().getString(R.string.no_information_available));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(R.string.no_information_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the list of series, fills the spinner from it and then loads the first series.
     */
    private class GetSeriesList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Same download steps as GetSeriesMatches.doInBackground: send, read and join the lines,
         * disconnect. It returns an empty string when reading fails.
         */
        protected String doInBackground(String... urls) {
            StringBuilder result = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] response = {};
            try {
                response = HttpUtility.readMultipleLinesRespone();
                for (String line : response) {
                    result.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return result.toString();
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {
                    JSONObject resultObject = new JSONObject(result);
                        if (resultObject.has("series")) {
                            JSONArray matchesData = resultObject.getJSONArray("series");
                            // When the "series" array is empty, nothing is added and no match load
                            // starts.
                            if (matchesData.length() > 0) {
                                for (int i = 0; i < matchesData.length(); i++) {
                                    // Each entry needs both "name" and "id". A missing key throws
                                    // and ends the loop, leaving the entries already added in both
                                    // lists.
                                    JSONObject eachData = matchesData.getJSONObject(i);
                                    // Name and id are appended as a pair so that spinner positions
                                    // line up with seriesIds.
                                    seriesNames.add(eachData.getString("name"));
                                    seriesIds.add(eachData.getString("id"));
                                }
                                // The spinner was bound to seriesNames in init, so notifying the
                                // adapter is enough to show the new names.
                                dataAdapter.notifyDataSetChanged();
                                // pos is still 0 when the list arrives, so the first series is
                                // always loaded automatically.
                                getSeriesData(seriesIds.get(pos));
                            }
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getResources().getString(R.string.no_information_available));
                        }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(R.string.no_information_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Up navigation. It returns RESULT_OK to the caller with a "refresh" extra of "0", then closes
     * the screen.
     */
    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.putExtra("refresh", "0");
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
