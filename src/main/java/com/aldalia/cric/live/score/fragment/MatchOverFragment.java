/*
 * Shows a cricket match's live over-by-over view: both teams' innings totals, the current batsmen
 * and bowlers, and a growing list of overs with one marker per ball. A local broadcast with action
 * "OverData" starts the first load, which fetches the match's mini-commentary JSON object on a
 * background AsyncTask and fills the tables on the UI thread. Scrolling to the bottom then fetches
 * older overs as JSON-array pages, which are appended below. The fields over, inningidnext, call
 * and the inningsover map carry the paging position from one request to the next. Tapping a
 * batsman or bowler row opens the player detail screen for that player's id.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.Player;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.utils.CircularTextView;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.ScrollViewExt;
import com.aldalia.cric.live.score.utils.ScrollViewListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every player row it builds, and as the scroll listener that
 * detects the bottom of the overs list.
 */
public class MatchOverFragment extends Fragment implements View.OnClickListener, ScrollViewListener {

    /**
     * Created with the fragment, registered in onResume and unregistered in onDestroy, so
     * broadcasts reach it only between those calls.
     */
    private BroadcastReceiver onNotice = new NoticeReceiver();

    /**
     * Host used for inflating rows, reading resources, starting activities and reaching the
     * broadcast manager; the constructor may set it, and onAttach replaces it with the attached
     * context.
     */
    Activity activity;
    View view;
    ConnectionDetector cd;
    ProgressBar progressBar, progressBar1;
    TableLayout tabInfo, tabOvers, tabBowler;
    String id, team1Id, team2Id, team1, team2, score1, score2, status, seriesid, state;  // id is the match id
    /**
     * Gate for scroll paging: starts true, turns false once getData has requested the last block
     * of innings 1, and turns true again whenever paging moves back to an earlier innings.
     */
    boolean call = true;
    ScrollViewExt scrollOver;
    TextView tvTitle, tvruns, tvday, tvTitle1, tvruns1, tvFirstTitle, tvCRR, tvteam1ining, tvteam2ining;
    /**
     * Hold the over number and innings id of the most recent commentary entry handled; they are
     * rewritten for each entry.
     */
    String over_no, over_inning_id;
    /**
     * Innings id that the next older page is requested for; null until a first load returns at
     * least one commentary line, and onScrollChanged will not page while it is null.
     */
    String inningidnext;
    LinearLayout lout_main, loutNoData, lout_bottom_progress, lout_team2;
    /**
     * Latest task started by getData, kept so onDestroyView can cancel it; each getData call
     * replaces it with a new task.
     */
    GetMatchData getMatchData = null;
    TextView tvNoData;
    /**
     * over is the paging position in overs: set on first load from the batting team's innings
     * ceilings and moved down one block of 20 by each getData(1) call.
     */
    int over, batteamover, bowlteamover;
    HashMap<String, Integer> inningsover = new HashMap<>(); // each innings' block ceiling, by innings id
    /**
     * Sampled once in init; NoticeReceiver decides between loading and the no-connection message
     * from this stored value, without checking the connection again.
     */
    Boolean isInternetPresent = false;
    /**
     * These two lists record the innings id and the over number of each over row added, in the
     * order the rows were added.
     */
    ArrayList<String> over_inning_idArray = new ArrayList<>();
    ArrayList<String> over_noArray = new ArrayList<>();
    /**
     * Running id for over rows; it goes up by one for each row added, across the first load and
     * every later page.
     */
    int count = 0;
    /**
     * Collect the id and name of every batsman and bowler row built by the first-load path.
     */
    ArrayList<String> playerId = new ArrayList<>();
    ArrayList<String> playerName = new ArrayList<>();
    /**
     * Timestamps of commentary entries already shown; an entry whose timestamp is already here is
     * skipped, so an over returned again by a later response is not added a second time.
     */
    ArrayList<String> timestamparray = new ArrayList<>();

    Toolbar toolbar;
    TextView tvappName;
    RelativeLayout lout_refresh;

    /**
     * The framework uses this public no-argument constructor when it re-creates the fragment; the
     * host then comes from onAttach and the match data from the arguments bundle.
     */
    public MatchOverFragment() {

    }

    /**
     * Stores the host up front; onAttach overwrites it with the attached context in either case.
     */
    @SuppressLint("ValidFragment")
    public MatchOverFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is cast to Activity, so the fragment must be hosted by an Activity
        // or this throws ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every match field stays null, and init and NoticeReceiver then read
        // those null values.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            team1Id = getArguments().getString("team1Id");
            team2Id = getArguments().getString("team2Id");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
            score1 = getArguments().getString("score1");
            score2 = getArguments().getString("score2");
            status = getArguments().getString("status");
            seriesid = getArguments().getString("seriesid");
            state = getArguments().getString("state");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.frag_over, container, false);

        // init looks up its child views in view, so view must be assigned before this call.
        init();
        return view;
    }

    /**
     * Puts the given title into the host's txt_app_name view and hides its rlayout_reload layout;
     * it does nothing when the host has no support action bar, and the cast requires an
     * AppCompatActivity host.
     */
    public void updateToolbar(String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity.getSupportActionBar() != null) {
            toolbar = (Toolbar) appCompatActivity.getSupportActionBar().getCustomView();
            tvappName = activity.findViewById(R.id.txt_app_name);
            tvappName.setText(title);
            lout_refresh = activity.findViewById(R.id.rlayout_reload);
            lout_refresh.setVisibility(View.GONE);
        }
    }

    public void init() {
        // Connectivity is read only here, when the view is created, and kept for later use.
        cd = new ConnectionDetector(activity);
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = view.findViewById(R.id.progressBar);
        progressBar1 = view.findViewById(R.id.progressBar1);
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        scrollOver = view.findViewById(R.id.scrollOver);
        // Registering this fragment as the listener is what lets onScrollChanged trigger
        // older-over pages.
        scrollOver.setScrollViewListener(this);

        tvTitle = view.findViewById(R.id.txt_title);
        tvruns = view.findViewById(R.id.txt_runs);

        tvTitle1 = view.findViewById(R.id.txt_title_one);
        tvruns1 = view.findViewById(R.id.txt_runsone);
        tvday = view.findViewById(R.id.txt_day);
        tvCRR = view.findViewById(R.id.txt_c_runrate);
        tvFirstTitle = view.findViewById(R.id.tvFirstTitle);
        tvteam1ining = view.findViewById(R.id.txt_team_firstining);
        tvteam2ining = view.findViewById(R.id.txt_team_two_inning);


        tvNoData = view.findViewById(R.id.txt_no_data);

        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);

        lout_bottom_progress = view.findViewById(R.id.lout_bottom_progress);
        lout_team2 = view.findViewById(R.id.layout_team_two);

        // The passed-in team names are shown until the first load replaces them with the batting
        // and bowling team names from the response.
        tvTitle.setText(team1);
        tvTitle1.setText(team2);


        tabBowler = view.findViewById(R.id.tbl_bowler_detail);
        // INVISIBLE keeps the table's space in the layout, unlike GONE; the bowler rows built
        // later go into tabInfo, not into this table.
        tabBowler.setVisibility(View.INVISIBLE);
        tabOvers = view.findViewById(R.id.tbl_overs_detail);

        // an upcoming match shows "match not started"
        Log.e(status + "-==--------=-=", "onReceive: " + state);
        // state must be non-null here because equals is called on it; the comparison is
        // case-sensitive against the spelling shown, while NoticeReceiver later applies its own
        // case-insensitive checks.
        if (state.equals("upcomming")) {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
        }
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // The gap between the bottom of the scroll content and the bottom of the visible area must
        // be exactly 0 to page. For example, content bottom 2400, view height 800 and scrollY 1600
        // give 2400 - (800 + 1600) = 0, so the next block loads; at scrollY 1590 the gap is 10 and
        // nothing happens.
        int diff = 0;

        // load older overs once scrolled to the bottom
        if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) == diff && call && inningidnext != null) {
            // Paging also needs call to be true and inningidnext to be set, so the list cannot
            // page until a first load has named an innings.
            getData(1);
        }

    }


    /**
     * getData only chooses the URL and updates the paging state; type 0 asks for the match's
     * latest mini-commentary object, and any other type asks for an older page of one innings. The
     * request and rendering happen in GetMatchData.
     */
    private void getData(int i) {
        String url;
        if (i == 0) {
            // The spinner is shown here and again in onPreExecute, so it is visible even before
            // the task starts.
            progressBar.setVisibility(View.VISIBLE);
            url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/";
        } else {
            Log.e("overovr123123=====", "getData: " + over);
            lout_bottom_progress.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            // Older overs are paged in blocks of 20, newest first: the block end is picked from
            // the current over and over is moved down one block. For example, over = 57 requests
            // ".../60" and sets over to 40, the next scroll requests ".../40" and sets 20, and the
            // one after that falls to ".../20". Any over above 100 starts at ".../100".
            if (over > 80) {
                url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/100";
                over = 80;
            } else if (over > 60 && over <= 80) {
                url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/80";
                over = 60;
            } else if (over > 40 && over <= 60) {
                url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/60";
                over = 40;
            } else if (over > 20 && over <= 40) {
                url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/40";
                over = 20;
            } else {
                // The "/20" request still uses the current inningidnext; only after it is built
                // does the innings step back. While an earlier innings exists, over restarts at
                // that innings' own ceiling and paging goes on. On innings 1, call turns false, so
                // scrolling to the bottom stops loading.
                url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/20";
                // inningidnext must be a numeric string, since it is parsed as an int here.
                if (Integer.parseInt(inningidnext) > 1) {
                    inningidnext = String.valueOf(Integer.parseInt(inningidnext) - 1);
                    // Unboxing a missing key throws NullPointerException, so the earlier innings
                    // needs an entry stored by the first load. For example, inningidnext "2"
                    // becomes "1", and if inningsover holds 51 for "1", the next scroll requests
                    // ".../1/60".
                    over = inningsover.get(inningidnext);
                    call = true;
                } else {
                    call = false;
                }
            }
        }
        Log.e("-----------------", "getData: " + url);
        // Each request gets a new task, because an AsyncTask instance can be executed only once.
        getMatchData = new GetMatchData(i);
        getMatchData.execute(url);
    }

    @Override
    public void onClick(View v) {
        // The row's view id was set to the player's numeric id when the row was built, so the view
        // id is the player id; this local id hides the match id field.
        int id = v.getId();
        Intent intent = new Intent(activity, AllPlayerDetailActivity.class);
        // Each extra is passed as a String; the series name is always the fixed text "name".
        intent.putExtra("seriesId", "" + seriesid);
        intent.putExtra("playerId", "" + id);
        intent.putExtra("seriesName", "name");
        startActivity(intent);
    }

    /**
     * type selects both the spinner to show and hide and the response shape: 0 expects a JSON
     * object with the full match snapshot, anything else a JSON array of over entries.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        int type = 0;

        public GetMatchData(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so the spinner for this task's type is
            // shown before any network work.
            if (type == 0)
                progressBar.setVisibility(View.VISIBLE);
            else {
                lout_bottom_progress.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.VISIBLE);

            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and uses HttpUtility's static calls, which send the request,
            // read the reply and close the connection in that order.
            StringBuilder builder = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] response = params;
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The response lines are joined with no separator; whitespace between JSON tokens does
            // not affect parsing.
            for (String value : response) {
                builder.append(value);
            }
            HttpUtility.disconnect();
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the spinner that matches the task's type before parsing, so it is hidden even
            // when parsing fails.
            if (type == 0)
                progressBar.setVisibility(View.GONE);
            else {
                lout_bottom_progress.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
            JSONArray jsonArray, array;
            JSONObject jsonObject, object;

            try {

                // An empty result changes nothing on screen apart from the hidden spinner.
                if (result.length() > 0) {
                    if (type == 0) {
                        // The info table is rebuilt from scratch on each first load, while the
                        // overs table is never cleared and relies on the timestamp check to avoid
                        // duplicates.
                        tabInfo.removeAllViews();

                        TableRow batTitleRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_bowler_over, null);

                        ((TextView) batTitleRow.findViewById(R.id.txt_header)).setText("Batsman");
                        ((TextView) batTitleRow.findViewById(R.id.txt_no_of_runs)).setText("R");
                        ((TextView) batTitleRow.findViewById(R.id.txt_no_of_balls)).setText("B");
                        ((TextView) batTitleRow.findViewById(R.id.txt_no_of_fours)).setText("4s");
                        ((TextView) batTitleRow.findViewById(R.id.txt_no_of_sixes)).setText("6s");
                        ((TextView) batTitleRow.findViewById(R.id.txt_strike_rate)).setText("SR");

                        tabInfo.addView(batTitleRow);

                        // getString on "prtshp" and "crr" throws JSONException when the key is
                        // absent, which abandons the rest of this render; rows already added stay
                        // on screen.
                        object = new JSONObject(result);

                        if (object.has("header")) {
                            JSONObject headerObj = object.getJSONObject("header");
                            if (headerObj.length() > 0) {
                                // The header status is shown only when the header object has at
                                // least one key.
                                tvday.setText(headerObj.getString("status"));
                            }
                        }

                        tvFirstTitle.setText("P'SHIP " + object.getString("prtshp"));
                        tvCRR.setText(object.getString("crr"));

                        // batting team
                        if (object.has("bat_team")) {
                            JSONObject batObj = object.getJSONObject("bat_team");
                            tvTitle.setText(batObj.getString("name"));

                            if (batObj.has("innings")) {
                                JSONArray inningsArray = batObj.getJSONArray("innings");

                                if (inningsArray.length() > 0) {
                                    String over = "", run = "";
                                    for (int m = 0; m < inningsArray.length(); m++) {

                                        JSONObject inningsObject = inningsArray.getJSONObject(m);

                                        // The overs string is split at its first dot and the whole
                                        // overs plus one become the innings ceiling. For example,
                                        // "45.3" gives 46 and "20" gives 21.
                                        String[] temp = inningsObject.getString("overs").split("\\.", 2);
                                        int ovr = Integer.parseInt(temp[0]);
                                        ovr = ovr + 1;
                                        batteamover = ovr;
                                        inningsover.put(inningsObject.getString("id"), ovr);
                                        // Each innings overwrites the paging position, so the last
                                        // innings in the array wins. For example, innings with
                                        // "90.0" and "12.4" leave over at 13.
                                        MatchOverFragment.this.over = batteamover;
                                        // Innings are joined with " & ". For example, 250/10 in
                                        // 80.2 overs then 120/3 in 35.1 overs show "250/10 & 120/3
                                        // Ovr.  80.2 & 35.1".
                                        if (run.equals("")) {
                                            run = inningsObject.getString("score") + "/" + inningsObject.getString("wkts");
                                            over = inningsObject.getString("overs");
                                        } else {
                                            run = run + " & " + inningsObject.getString("score") + "/" + inningsObject.getString("wkts");
                                            over = over + " & " + inningsObject.getString("overs");
                                        }
                                    }
                                    tvruns.setText(run + "   Ovr.  " + over);
                                }
                            }
                        }

                        // The bowling team's innings are formatted the same way into the second
                        // team line.
                        if (object.has("bow_team")) {
                            JSONObject bowObj = object.getJSONObject("bow_team");
                            tvTitle1.setText(bowObj.getString("name"));

                            if (bowObj.has("innings")) {
                                JSONArray inningsArray = bowObj.getJSONArray("innings");
                                if (inningsArray.length() > 0) {
                                    String over = "", run = "";
                                    for (int m = 0; m < inningsArray.length(); m++) {
                                        JSONObject inningsObject = inningsArray.getJSONObject(m);
                                        String[] temp = inningsObject.getString("overs").split("\\.", 2);
                                        int ovr = Integer.parseInt(temp[0]);
                                        ovr = ovr + 1;
                                        // Same ceiling as the batting team, but it is only stored,
                                        // with the innings' own one that getData starts from when
                                        // paging steps back to that innings.
                                        bowlteamover = ovr;
                                        inningsover.put(inningsObject.getString("id"), ovr);

                                        if (run.equals("")) {
                                            run = inningsObject.getString("score") + "/" + inningsObject.getString("wkts");
                                            over = inningsObject.getString("overs");
                                        } else {
                                            run = run + " & " + inningsObject.getString("score") + "/" + inningsObject.getString("wkts");
                                            over = over + " & " + inningsObject.getString("overs");
                                        }
                                    }
                                    tvruns1.setText(run + "   Ovr.  " + over);
                                }
                            }
                        }

                        // Each batsman gets one clickable row in tabInfo, under the header row
                        // added above.
                        if (object.has("batsman")) {
                            jsonArray = object.getJSONArray("batsman");
                            if (jsonArray.length() > 0) {
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    jsonObject = jsonArray.getJSONObject(k);

                                    TableRow tbRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_bowler_over, null);

                                    ((TextView) tbRow.findViewById(R.id.txt_header)).setText(jsonObject.getString("name"));
                                    ((TextView) tbRow.findViewById(R.id.txt_header)).setTextColor(activity.getResources().getColor(R.color.status_of_recent_color));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_runs)).setText(jsonObject.getString("r"));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_balls)).setText(jsonObject.getString("b"));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_fours)).setText(jsonObject.getString("4s"));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_sixes)).setText(jsonObject.getString("6s"));
                                    ((TextView) tbRow.findViewById(R.id.txt_strike_rate)).setText(jsonObject.getString("strike"));
                                    // The row's view id carries the player id to onClick, so the
                                    // "id" value must parse as an int or this throws
                                    // NumberFormatException.
                                    tbRow.setId(Integer.parseInt(jsonObject.getString("id")));
                                    playerId.add(jsonObject.getString("id"));
                                    playerName.add(jsonObject.getString("name"));
                                    tbRow.setOnClickListener(MatchOverFragment.this);
                                    tabInfo.addView(tbRow);

                                }

                            }
                        }

                        // The bowler header reuses the same row layout as the batsman rows, with
                        // the column labels changed to O, M, R, W and ER.
                        TableRow bowlTitleRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_bowler_over, null);
                        ((TextView) bowlTitleRow.findViewById(R.id.txt_header)).setText("Bowler");
                        ((TextView) bowlTitleRow.findViewById(R.id.txt_no_of_runs)).setText("O");
                        ((TextView) bowlTitleRow.findViewById(R.id.txt_no_of_balls)).setText("M");
                        ((TextView) bowlTitleRow.findViewById(R.id.txt_no_of_fours)).setText("R");
                        ((TextView) bowlTitleRow.findViewById(R.id.txt_no_of_sixes)).setText("W");
                        ((TextView) bowlTitleRow.findViewById(R.id.txt_strike_rate)).setText("ER");

                        tabInfo.addView(bowlTitleRow);

                        // bowler details
                        if (object.has("bowler")) {
                            jsonArray = object.getJSONArray("bowler");
                            if (jsonArray.length() > 0) {
                                for (int l = 0; l < jsonArray.length(); l++) {
                                    jsonObject = jsonArray.getJSONObject(l);
                                    TableRow tbRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_bowler_over, null);

                                    ((TextView) tbRow.findViewById(R.id.txt_header)).setText(jsonObject.getString("name"));
                                    ((TextView) tbRow.findViewById(R.id.txt_header)).setTextColor(activity.getResources().getColor(R.color.status_of_recent_color));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_runs)).setText(jsonObject.getString("o"));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_balls)).setText(jsonObject.getString("m"));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_fours)).setText(jsonObject.getString("r"));
                                    ((TextView) tbRow.findViewById(R.id.txt_no_of_sixes)).setText(jsonObject.getString("w"));

                                    // economy rate: runs per six balls
                                    float over = Float.valueOf(jsonObject.getString("o"));
                                    // Overs are in "overs.balls" form, so the balls are counted as
                                    // whole overs * 6 plus the decimal part * 10. For example, o =
                                    // "3.2" and r = 25 give 3*6 + 2 = 20 balls, and 25 / 20 * 6 =
                                    // 7.5. The result is rounded to two decimals through "#.##",
                                    // with a dot in any locale, and parsed back to a float. A bowler
                                    // with no ball bowled yet shows 0.
                                    float ovr = Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format((float) (int) over));
                                    float economy = over > 0 ? Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(jsonObject.getString("r")) / ((ovr * 6) + ((over - ovr) * 10)) * 6)) : 0;
                                    ((TextView) tbRow.findViewById(R.id.txt_strike_rate)).setText("" + economy);
                                    // The bowler row carries the player id the same way as the
                                    // batsman rows, so a tap opens that bowler's details.
                                    tbRow.setId(Integer.parseInt(jsonObject.getString("id")));
                                    playerId.add(jsonObject.getString("id"));
                                    playerName.add(jsonObject.getString("name"));
                                    tbRow.setOnClickListener(MatchOverFragment.this);
                                    tabInfo.addView(tbRow);


                                }

                            }
                        }

                        // getJSONArray throws JSONException when "comm_lines" is absent; it does
                        // not return null.
                        JSONArray comm_line = object.getJSONArray("comm_lines");
                        if (comm_line != null && comm_line.length() > 0) {
                            for (int l = 0; l < comm_line.length(); l++) {
                                JSONObject jObject = comm_line.getJSONObject(l);
                                over_no = jObject.getString("o_no");
                                // inningidnext is updated for every line, shown or skipped, so
                                // after the loop it holds the innings id of the last line in the
                                // array.
                                inningidnext = jObject.getString("i_id");

                                // All state tied to a row is recorded only for entries with a new
                                // timestamp, together with the row itself.
                                if (!timestamparray.contains(jObject.getString("timestamp"))) {
                                    timestamparray.add(jObject.getString("timestamp"));
                                    over_noArray.add(over_no);
                                    over_inning_id = jObject.getString("i_id");
                                    over_inning_idArray.add(over_inning_id);


                                    TableRow tbRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_matchovers, null);
                                    ((TextView) tbRow.findViewById(R.id.txt_over_info)).setText("Ov " + jObject.getString("o_no"));
                                    ((TextView) tbRow.findViewById(R.id.txt_runs)).setText(jObject.getString("runs") + " runs");

                                    String playerArrname = "";
                                    // Bowler and batsman ids are turned into names through
                                    // LiveCommentryFragment's shared playerArrayList; ids not
                                    // found there add no name.
                                    JSONArray bowler = jObject.getJSONArray("bowler");
                                    if (bowler.length() > 0) {
                                        playerArrname = "";

                                        for (int m = 0; m < bowler.length(); m++) {
                                            Player players = new Player();
                                            players.setId(bowler.get(m).toString());
                                            // The lookup uses the list's contains and indexOf on a
                                            // Player holding only the id, so a match depends on
                                            // how Player compares instances.
                                            if (LiveCommentryFragment.playerArrayList.contains(players)) {
                                                int index = LiveCommentryFragment.playerArrayList.indexOf(players);
                                                if (index != -1) {
                                                    players = LiveCommentryFragment.playerArrayList.get(index);
                                                    // Each bowler that is found replaces the prefix, so
                                                    // only the last one found remains, followed by " to
                                                    // ".
                                                    playerArrname = players.getName() + " to ";
                                                }

                                            }
                                        }
                                    }
                                    // Batsmen found are added after the bowler prefix, with " & "
                                    // before every batsman except the first. For example, bowler X
                                    // and batsmen A and B give "X to A & B".
                                    JSONArray batsman = jObject.getJSONArray("batsman");
                                    if (batsman.length() > 0) {
                                        for (int m = 0; m < batsman.length(); m++) {
                                            Player players = new Player();
                                            players.setId(batsman.get(m).toString());
                                            if (LiveCommentryFragment.playerArrayList.contains(players)) {
                                                int index = LiveCommentryFragment.playerArrayList.indexOf(players);
                                                if (index != -1) {

                                                    players = LiveCommentryFragment.playerArrayList.get(index);
                                                    if (m == 0)
                                                        playerArrname = playerArrname + players.getName();
                                                    else
                                                        playerArrname = playerArrname + " & " + players.getName();

                                                }
                                            }
                                        }
                                    }
                                    ((TextView) tbRow.findViewById(R.id.txt_short_description)).setText(playerArrname);

                                    // Holds the per-ball markers of the over in one horizontal
                                    // row.
                                    LinearLayout llayout = tbRow.findViewById(R.id.llayout_commen_over);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    );
                                    // One LayoutParams object is shared by every marker in this
                                    // over; the margin values are in pixels.
                                    params.setMargins(8, 8, 8, 8);
                                    llayout.setOrientation(LinearLayout.HORIZONTAL);

                                    // Each entry of o_summary becomes one round marker that shows
                                    // the entry's text.
                                    JSONArray over_summary = jObject.getJSONArray("o_summary");
                                    for (int m = 0; m < over_summary.length(); m++) {
                                        CircularTextView tv = new CircularTextView(activity);
                                        tv.setText("" + over_summary.get(m).toString());
                                        tv.setTextColor(activity.getResources().getColor(R.color.white));
                                        tv.setGravity(Gravity.CENTER);
                                        tv.setPadding(6, 6, 6, 6);
                                        tv.setStrokeWidth(1);
                                        tv.setTextSize(12);

                                        // The values "4", "6", "0" and "W" each get their own fill
                                        // colour, "L1", "L4" and "Wd" share one colour, and every
                                        // other value gets a default colour; the stroke always
                                        // matches the fill.
                                        if (over_summary.get(m).toString().equals("4")) {
                                            tv.setStrokeColor("#4285F4");
                                            tv.setSolidColor("#4285F4");
                                        } else if (over_summary.get(m).toString().equals("6")) {
                                            tv.setStrokeColor("#34A853");
                                            tv.setSolidColor("#34A853");
                                        } else if (over_summary.get(m).toString().equals("0")) {
                                            tv.setStrokeColor("#909090");
                                            tv.setSolidColor("#909090");
                                        } else if (over_summary.get(m).toString().equals("W")) {
                                            tv.setStrokeColor("#EA4335");
                                            tv.setSolidColor("#EA4335");
                                        } else if (over_summary.get(m).toString().equals("L1")
                                                || over_summary.get(m).toString().equals("L4")
                                                || over_summary.get(m).toString().equals("Wd")) {
                                            tv.setStrokeColor("#FBBC05");
                                            tv.setSolidColor("#FBBC05");
                                        } else {
                                            tv.setStrokeColor("#00AF86");
                                            tv.setSolidColor("#00AF86");
                                        }
                                        // Marker ids are only their index within the over, so they
                                        // repeat from one over row to the next.
                                        tv.setId(m);
                                        tv.setLayoutParams(params);
                                        llayout.addView(tv);
                                    }
                                    // Row ids come from the running count, so they stay distinct
                                    // across the first load and later pages.
                                    tbRow.setId(count);
                                    tabOvers.addView(tbRow);
                                    count++;
                                }
                            }
                        }

                    } else {
                        // An older page is a bare JSON array of over entries with the same fields
                        // as comm_lines, and its rows are appended below the rows already shown.
                        array = new JSONArray(result);
                        if (array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jObject = array.getJSONObject(j);
                                // Unlike the first load, this path leaves inningidnext alone,
                                // because getData sets it while paging.
                                over_no = jObject.getString("o_no");

                                if (!timestamparray.contains(jObject.getString("timestamp"))) {
                                    timestamparray.add(jObject.getString("timestamp"));
                                    over_noArray.add(over_no);


                                    over_inning_id = jObject.getString("i_id");
                                    over_inning_idArray.add(over_inning_id);

                                    // Each new entry is built into an over row in the same way as
                                    // in the first-load path above.
                                    TableRow tbRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_matchovers, null);
                                    ((TextView) tbRow.findViewById(R.id.txt_over_info)).setText("Ov " + jObject.getString("o_no"));
                                    ((TextView) tbRow.findViewById(R.id.txt_runs)).setText(jObject.getString("runs") + " runs");


                                    String playerArrname = "";
                                    JSONArray bowler = jObject.getJSONArray("bowler");
                                    if (bowler.length() > 0) {
                                        playerArrname = "";

                                        for (int m = 0; m < bowler.length(); m++) {
                                            Player players = new Player();
                                            players.setId(bowler.get(m).toString());
                                            // Names come from the same shared player list, with
                                            // the same rule that the last bowler found sets the
                                            // prefix.
                                            if (LiveCommentryFragment.playerArrayList.contains(players)) {
                                                int index = LiveCommentryFragment.playerArrayList.indexOf(players);
                                                if (index != -1) {
                                                    players = LiveCommentryFragment.playerArrayList.get(index);
                                                    playerArrname = players.getName() + " to ";
                                                }

                                            }
                                        }
                                    }
                                    JSONArray batsman = jObject.getJSONArray("batsman");
                                    if (batsman.length() > 0) {
                                        for (int m = 0; m < batsman.length(); m++) {
                                            Player players = new Player();
                                            players.setId(batsman.get(m).toString());
                                            if (LiveCommentryFragment.playerArrayList.contains(players)) {
                                                int index = LiveCommentryFragment.playerArrayList.indexOf(players);
                                                if (index != -1) {

                                                    players = LiveCommentryFragment.playerArrayList.get(index);
                                                    if (m == 0)
                                                        playerArrname = playerArrname + players.getName();
                                                    else
                                                        playerArrname = playerArrname + " & " + players.getName();

                                                }
                                            }
                                        }
                                    }
                                    ((TextView) tbRow.findViewById(R.id.txt_short_description)).setText(playerArrname);


                                    LinearLayout llayout = tbRow.findViewById(R.id.llayout_commen_over);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    );
                                    params.setMargins(8, 8, 8, 8);
                                    llayout.setOrientation(LinearLayout.HORIZONTAL);

                                    // Ball markers use the same colour rules as in the first-load
                                    // path.
                                    JSONArray over_summary = jObject.getJSONArray("o_summary");
                                    for (int m = 0; m < over_summary.length(); m++) {
                                        CircularTextView tv = new CircularTextView(activity);
                                        tv.setText("" + over_summary.get(m).toString());
                                        tv.setTextColor(activity.getResources().getColor(R.color.white));
                                        tv.setGravity(Gravity.CENTER);
                                        tv.setPadding(6, 6, 6, 6);
                                        tv.setStrokeWidth(1);
                                        tv.setTextSize(12);

                                        if (over_summary.get(m).toString().equals("4")) {
                                            tv.setStrokeColor("#4285F4");
                                            tv.setSolidColor("#4285F4");
                                        } else if (over_summary.get(m).toString().equals("6")) {
                                            tv.setStrokeColor("#34A853");
                                            tv.setSolidColor("#34A853");
                                        } else if (over_summary.get(m).toString().equals("0")) {
                                            tv.setStrokeColor("#909090");
                                            tv.setSolidColor("#909090");
                                        } else if (over_summary.get(m).toString().equals("W")) {
                                            tv.setStrokeColor("#EA4335");
                                            tv.setSolidColor("#EA4335");
                                        } else if (over_summary.get(m).toString().equals("L1")
                                                || over_summary.get(m).toString().equals("L4")
                                                || over_summary.get(m).toString().equals("Wd")) {
                                            tv.setStrokeColor("#FBBC05");
                                            tv.setSolidColor("#FBBC05");
                                        } else {
                                            tv.setStrokeColor("#00AF86");
                                            tv.setSolidColor("#00AF86");
                                        }
                                        tv.setId(m);
                                        tv.setLayoutParams(params);
                                        llayout.addView(tv);
                                    }
                                    // The running count keeps row ids distinct across pages as
                                    // well.
                                    tbRow.setId(count);
                                    tabOvers.addView(tbRow);
                                    count++;

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged; rows already added stay and no retry is made.
                Log.e("===============", "onPostExecute: " + e.getMessage());
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling with true means AsyncTask skips onPostExecute, so a late result does not
        // touch views that are gone.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
            getMatchData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the "OverData" action each time the fragment resumes; NoticeReceiver's
        // first load is triggered by that broadcast.
        LocalBroadcastManager.getInstance(activity).registerReceiver((onNotice), new IntentFilter("OverData"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, so the receiver stays registered from the first onResume until
        // the fragment itself is destroyed.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(onNotice);
    }

    /**
     * Each "OverData" broadcast either shows a message in place of the main layout or starts a
     * fresh first load, depending on state and the stored connectivity flag.
     */
    class NoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null state is treated the same as a match that has not started.
            if (state == null) {
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
            } else {
                if (state.equalsIgnoreCase("Upcoming")) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                } else if (state.equalsIgnoreCase("Preview") || state.equalsIgnoreCase("Toss")) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                } else {
                    // Uses the connectivity value stored in init; when it was true, getData(0)
                    // reloads the whole snapshot and adds any new overs to the list.
                    if (isInternetPresent) {
                        getData(0);
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
                    }
                }
            }
        }
    }
}
