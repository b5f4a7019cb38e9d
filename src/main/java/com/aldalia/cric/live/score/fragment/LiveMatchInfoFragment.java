/*
 * Shows the information tab of a live match. When the view is created, the fragment checks
 * connectivity, fetches one JSON document on a background task and fills two tables: one with
 * series, date, time, toss, venue and officials, the other with ground details. The task reads the
 * response off the main thread, and onPostExecute parses it on the main thread, storing the match,
 * series and team ids, team names, squads and players in fields. The two team rows and the series
 * row then launch other screens with those stored values, so a click only carries real data once a
 * load has finished. onDestroyView cancels a load that is still pending.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.aldalia.cric.live.score.activity.BothTeamxiActivity;
import com.aldalia.cric.live.score.activity.MatchesScheduleActivity;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveMatchInfoFragment extends Fragment {

    TextView tvTeam1, tvTeam2, tvNoData;
    LinearLayout lout_main, loutNoData;
    RelativeLayout lout_first_team, lout_second_team;
    /**
     * dataPath comes from the fragment arguments and selects the match in the request path. The
     * team ids, together with matchId, seriesId and the team names below, are set only by
     * onPostExecute.
     */
    String team1Id, team2Id, id, dataPath;
    Activity activity;
    /**
     * Kept so onDestroyView can cancel the load. It stays null when the device was offline at
     * init, because getData is then never called.
     */
    GetMatchData getMatchData = null;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    View view;
    TextView tvappName;
    RelativeLayout lout_refresh;
    /**
     * player, team1_squad and team2_squad are filled by onPostExecute and handed whole to the
     * squads screen. Each parse clears all three before adding.
     */
    ArrayList<Player> player = new ArrayList<>();
    String matchId, seriesId, team1Name, team2Name;
    ArrayList<String> team1_squad = new ArrayList<>();
    ArrayList<String> team2_squad = new ArrayList<>();
    Toolbar toolbar;
    TableLayout tabInfo, tabVenue;
    ProgressBar progressBar;

    /**
     * No-argument constructor, used when the fragment is created without a host reference. The
     * activity field is then filled by onAttach.
     */
    public LiveMatchInfoFragment() {
    }

    /**
     * The activity passed here is overwritten in onAttach by the host context, so after attachment
     * both constructors leave the same reference in the field.
     */
    @SuppressLint("ValidFragment")
    public LiveMatchInfoFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException. init, the parser
        // and all three listeners use this field for resources, inflation and intents.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional. Without them, id and dataPath stay null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            dataPath = getArguments().getString("datapath");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run after view is assigned, because it looks up every child view through that
        // field.
        view = inflater.inflate(R.layout.frag_live_info, container, false);
        init();
        return view;
    }

    //To change toolbar name and hide the reload button
    public void updateToolbar(String name) {

        // Assumes the host is an AppCompatActivity. The title text and the reload layout are
        // looked up in the host's layout, not in this fragment's view, and nothing changes when
        // the support action bar is null.
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity.getSupportActionBar() != null) {
            toolbar = (Toolbar) appCompatActivity.getSupportActionBar().getCustomView();
            tvappName = activity.findViewById(R.id.txt_app_name);
            tvappName.setText(name);

            lout_refresh = activity.findViewById(R.id.rlayout_reload);
            lout_refresh.setVisibility(View.GONE);
        }

    }

    public void init() {
        cd = new ConnectionDetector(activity);
        // Connectivity is checked once per view creation. If the device is offline, no request is
        // made and only the no-internet message shows until a new view is created.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        tvTeam1 = view.findViewById(R.id.tvTeam1);
        tvTeam2 = view.findViewById(R.id.tvTeam2);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tabVenue = view.findViewById(R.id.tbl_venue);
        lout_first_team = view.findViewById(R.id.rlayout_first_team);
        lout_second_team = view.findViewById(R.id.rlayout_second_team);
        // Listeners are attached before any data arrives. A click before the load completes sends
        // null ids and names and empty lists.
        lout_first_team.setOnClickListener(new FirstTeamClickListener());
        lout_second_team.setOnClickListener(new SecondTeamClickListener());


        if (isInternetPresent) {
            getData();

        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));

        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // tabInfo is emptied before each load so that a repeat load does not stack its rows on top
        // of the earlier answer's rows.
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tabInfo.removeAllViews();
        // dataPath is placed between the fixed base path and commentary.json with no separator
        // added. For example, a dataPath of x/ gives a path ending in match/x/commentary.json, so
        // any slash must come with the argument.
        String url = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/" + dataPath + "commentary.json";

        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            StringBuilder results = new StringBuilder();
            try {
                // A failed request is only logged. Reading the response is still attempted on the
                // next step.
                HttpUtility.sendGetRequest(strings[0]);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Starts as an empty array so that, if reading throws, the loop adds nothing and the
            // task returns an empty string. onPostExecute then shows the no-information message.
            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined with no separator. This is harmless for JSON, which does not depend
            // on the line breaks between its tokens.
            for (String s : response) {
                results.append(s);
            }
            // Runs on both the success and the failure paths, because no exception escapes the two
            // blocks above.
            HttpUtility.disconnect();
            return results.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body and an empty object {} both lead to the same no-information
                // message, in the two else branches below.
                if (result.length() > 0) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.length() > 0) {
                        // matchId, srsid and srs are read with getString, which throws if a key is
                        // missing. The catch at the end then stops parsing, leaves any rows
                        // already added in place and shows no message.
                        matchId = jsonObject.getString("matchId");
                        team1_squad.clear();
                        team2_squad.clear();
                        player.clear();
                        // team1, team2 and players are each optional. A missing section leaves its
                        // fields and lists empty or unchanged, while the rest of the answer is
                        // still shown.
                        if (jsonObject.has("team1")) {
                            //team1 details and players
                            JSONObject team1Obj = jsonObject.getJSONObject("team1");
                            tvTeam1.setText(team1Obj.getString("name"));
                            team1Name = team1Obj.getString("name");
                            team1Id = team1Obj.getString("id");
                            JSONArray team1Squad = team1Obj.getJSONArray("squad");
                            for (int j = 0; j < team1Squad.length(); j++) {
                                // The field lists are cleared above, so each successful
                                // parse holds this answer's squads and players alone.
                                team1_squad.add(team1Squad.getString(j));
                            }

                        }
                        if (jsonObject.has("team2")) {
                            //team2 details and players
                            JSONObject team2Obj = jsonObject.getJSONObject("team2");
                            tvTeam2.setText(team2Obj.getString("name"));
                            team2Name = team2Obj.getString("name");
                            team2Id = team2Obj.getString("id");
                            JSONArray team2Squad = team2Obj.getJSONArray("squad");
                            for (int j = 0; j < team2Squad.length(); j++) {
                                team2_squad.add(team2Squad.getString(j));
                            }
                        }
                        if (jsonObject.has("players")) {
                            JSONArray playerArray = jsonObject.getJSONArray("players");
                            // Each player entry must hold fName, id, name and role. If any is
                            // missing, getString throws and the players list keeps only the
                            // entries read before it.
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject object = playerArray.getJSONObject(i);
                                Player player1 = new Player();
                                player1.setfName(object.getString("fName"));
                                player1.setId(object.getString("id"));
                                player1.setName(object.getString("name"));
                                player1.setRole(object.getString("role"));
                                player.add(player1);
                            }

                        }
                        seriesId = jsonObject.getString("srsid");
                        // The series row is always the first row of the info table. It is added
                        // whether or not a header follows.
                        TableRow tr1 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                        ((TextView) tr1.findViewById(R.id.txt_header)).setText("Series");
                        ((TextView) tr1.findViewById(R.id.txt_team_name)).setText(jsonObject.getString("srs"));
                        tabInfo.addView(tr1);

                        //header info
                        if (jsonObject.has("header")) {
                            JSONObject headerObject = jsonObject.getJSONObject("header");

                            TableRow tr2 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            ((TextView) tr2.findViewById(R.id.txt_header)).setText("Date");
                            ((TextView) tr2.findViewById(R.id.txt_team_name)).setText(headerObject.getString("startdt"));
                            tabInfo.addView(tr2);

                            TableRow tr3 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            ((TextView) tr3.findViewById(R.id.txt_header)).setText("Time");
                            ((TextView) tr3.findViewById(R.id.txt_team_name)).setText(headerObject.getString("stTme"));
                            tabInfo.addView(tr3);

                            TableRow tr4 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            ((TextView) tr4.findViewById(R.id.txt_header)).setText("Toss");
                            ((TextView) tr4.findViewById(R.id.txt_team_name)).setText(headerObject.getString("status"));
                            tabInfo.addView(tr4);

                            TableRow tr5 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            ((TextView) tr5.findViewById(R.id.txt_header)).setText("Venue");
                            ((TextView) tr5.findViewById(R.id.txt_team_name)).setText(headerObject.getString("vcity") + ", " + headerObject.getString("vcountry"));
                            tabInfo.addView(tr5);
                            // The click action is attached only inside the header block, so
                            // without a header the series row does nothing when tapped. The match
                            // type it sends comes from the header's type field.
                            tr1.setOnClickListener(new SeriesClickListener(jsonObject.getString("srs"), headerObject.getString("type")));

                        }

                        //Official
                        if (jsonObject.has("official")) {
                            // umpire1 stays null when the umpire1 key is absent or holds an empty
                            // object. For umpire1 {name A} and umpire2 {name B}, the single row
                            // reads Umpires: A, B. For umpire1 {} and umpire2 {name B}, the
                            // fallback block below writes Umpires: B.
                            String umpire1 = null;
                            JSONObject offcialObj = jsonObject.getJSONObject("official");
                            if (offcialObj.has("umpire1")) {
                                JSONObject umpire1Object = offcialObj.getJSONObject("umpire1");
                                if (umpire1Object.length() != 0) {
                                    umpire1 = umpire1Object.getString("name");
                                    if (offcialObj.has("umpire2")) {
                                        JSONObject umpire2Object = offcialObj.getJSONObject("umpire2");
                                        if (umpire2Object.length() != 0) {
                                            TableRow tr6 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                            ((TextView) tr6.findViewById(R.id.txt_header)).setText("Umpires");
                                            if (umpire1 != null) {
                                                ((TextView) tr6.findViewById(R.id.txt_team_name)).setText(umpire1 + ", " + umpire2Object.getString("name"));
                                            } else {
                                                ((TextView) tr6.findViewById(R.id.txt_team_name)).setText(umpire2Object.getString("name"));
                                            }
                                            tabInfo.addView(tr6);
                                        }
                                    }
                                    // These third-umpire and referee checks sit inside the umpire1
                                    // branch, so each of those rows is added at most once per
                                    // parse, either here or in the fallback block.
                                    if (offcialObj.has("umpire3")) {
                                        JSONObject umpire3Object = offcialObj.getJSONObject("umpire3");
                                        if (umpire3Object.length() != 0) {
                                            TableRow tr7 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                            ((TextView) tr7.findViewById(R.id.txt_header)).setText("3rd Umpires");
                                            ((TextView) tr7.findViewById(R.id.txt_team_name)).setText(umpire3Object.getString("name"));
                                            tabInfo.addView(tr7);
                                        }
                                    }
                                    if (offcialObj.has("referee")) {
                                        JSONObject refereeObject = offcialObj.getJSONObject("referee");
                                        if (refereeObject.length() != 0) {
                                            TableRow tr8 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                            ((TextView) tr8.findViewById(R.id.txt_header)).setText("Referee");
                                            ((TextView) tr8.findViewById(R.id.txt_team_name)).setText(refereeObject.getString("name"));
                                            tabInfo.addView(tr8);
                                        }
                                    }
                                }

                            }
                            // Without umpire1 these checks add the other officials' rows; with it
                            // the block above has added them.
                            if (umpire1 == null) {
                            if (offcialObj.has("umpire2")) {
                                JSONObject umpire2Object = offcialObj.getJSONObject("umpire2");
                                if (umpire2Object.length() != 0) {
                                    TableRow tr6 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr6.findViewById(R.id.txt_header)).setText("Umpires");
                                    ((TextView) tr6.findViewById(R.id.txt_team_name)).setText(umpire2Object.getString("name"));
                                    tabInfo.addView(tr6);
                                }
                            }
                            if (offcialObj.has("umpire3")) {
                                JSONObject umpire3Object = offcialObj.getJSONObject("umpire3");
                                if (umpire3Object.length() != 0) {
                                    TableRow tr7 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr7.findViewById(R.id.txt_header)).setText("3rd Umpires");
                                    ((TextView) tr7.findViewById(R.id.txt_team_name)).setText(umpire3Object.getString("name"));
                                    tabInfo.addView(tr7);
                                }
                            }
                            if (offcialObj.has("referee")) {
                                JSONObject refereeObject = offcialObj.getJSONObject("referee");
                                if (refereeObject.length() != 0) {
                                    TableRow tr8 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr8.findViewById(R.id.txt_header)).setText("Referee");
                                    ((TextView) tr8.findViewById(R.id.txt_team_name)).setText(refereeObject.getString("name"));
                                    tabInfo.addView(tr8);
                                }
                            }
                            }
                        }

                        //venue info
                        if (jsonObject.has("venueInfo")) {
                            JSONObject venueObject = jsonObject.getJSONObject("venueInfo");
                            if (venueObject.has("city")) {
                                if (venueObject.getString("city") != null) {
                                    TableRow tr10 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr10.findViewById(R.id.txt_header)).setText("City");
                                    ((TextView) tr10.findViewById(R.id.txt_team_name)).setText(venueObject.getString("city"));
                                    tabVenue.addView(tr10);
                                }
                            }

                            if (venueObject.has("capacity")) {
                                if (venueObject.getString("capacity") != null) {
                                    TableRow tr11 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr11.findViewById(R.id.txt_header)).setText("Capacity");
                                    ((TextView) tr11.findViewById(R.id.txt_team_name)).setText(venueObject.getString("capacity"));
                                    tabVenue.addView(tr11);
                                }
                            }

                            if (venueObject.has("ends")) {
                                if (venueObject.getString("ends") != null) {
                                    TableRow tr12 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr12.findViewById(R.id.txt_header)).setText("Ends");
                                    ((TextView) tr12.findViewById(R.id.txt_team_name)).setText(venueObject.getString("ends"));
                                    tabVenue.addView(tr12);
                                }
                            }

                            if (venueObject.has("homeTeam")) {
                                if (venueObject.getString("homeTeam") != null) {
                                    TableRow tr13 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                    ((TextView) tr13.findViewById(R.id.txt_header)).setText("Hosts to");
                                    ((TextView) tr13.findViewById(R.id.txt_team_name)).setText(venueObject.getString("homeTeam"));
                                    tabVenue.addView(tr13);
                                }
                            }
                        }
                    } else {
                        // Reached when the body parses to an object with no keys.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                }
            } catch (Exception e) {
                // Any parse error is only logged. Rows added before the failure stay visible, and
                // the no-data layout is not shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the squads screen with pos 0 and team1's name as the title. Both teams' ids and names,
     * matchId and seriesId are sent either way, read from the fields at click time.
     */
    class FirstTeamClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, BothTeamxiActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("team1Id", team1Id);
            intent.putExtra("toolbarName", team1Name);
            intent.putExtra("toolbarName1", team1Name);
            intent.putExtra("toolbarName2", team2Name);
            intent.putExtra("seriesId", seriesId);
            intent.putExtra("team2Id", team2Id);
            intent.putExtra("pos", 0);
            // One Bundle is added under array, then array1, then array2, and it gains a list after
            // each addition. Each key is therefore given the same bundle object, which ends up
            // holding player, team1 and team2.
            Bundle b = new Bundle();
            b.putSerializable("player", player);
            intent.putExtra("array", b);
            b.putSerializable("team1", team1_squad);
            intent.putExtra("array1", b);
            b.putSerializable("team2", team2_squad);
            intent.putExtra("array2", b);
            startActivity(intent);
        }
    }

    /**
     * Same extras as the first-team listener, except that pos is 1 and toolbarName is team2's
     * name.
     */
    class SecondTeamClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, BothTeamxiActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("team2Id", team2Id);
            intent.putExtra("seriesId", seriesId);
            intent.putExtra("toolbarName", team2Name);
            intent.putExtra("toolbarName1", team1Name);
            intent.putExtra("toolbarName2", team2Name);
            intent.putExtra("team1Id", team1Id);
            intent.putExtra("pos", 1);
            Bundle b = new Bundle();
            b.putSerializable("player", player);
            intent.putExtra("array", b);
            b.putSerializable("team1", team1_squad);
            intent.putExtra("array1", b);
            b.putSerializable("team2", team2_squad);
            intent.putExtra("array2", b);
            startActivity(intent);
        }
    }

    /**
     * Cancels only a running or pending task. After cancel, AsyncTask does not call onPostExecute,
     * so no rows are added to views that are gone; a new view loads again, as onCreateView calls
     * init. The true flag also interrupts the network thread.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getMatchData != null) {
            if (getMatchData.getStatus() != AsyncTask.Status.FINISHED)
                getMatchData.cancel(true);
        }
    }

    /**
     * Opens the series screen on its first tab (type other than "0") for this match's series and
     * match type.
     */
    class SeriesClickListener implements View.OnClickListener {
        /**
         * seriesName and matchType are captured when the header is parsed. seriesId, by contrast,
         * is read from the fragment field when the row is clicked.
         */
        String seriesName, matchType;

        SeriesClickListener(String seriesName, String matchType) {
            this.seriesName = seriesName;
            this.matchType = matchType;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, MatchesScheduleActivity.class);
            // type and tournament are fixed strings for every launch from this row. Only the
            // series id, name and match type vary.
            intent.putExtra("type", "1");
            intent.putExtra("seriesId", seriesId);
            intent.putExtra("tournament", "0");
            intent.putExtra("seriesName", seriesName);
            intent.putExtra("matchType", matchType);
            startActivity(intent);
        }
    }
}
