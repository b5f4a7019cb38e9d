/*
 * Shows a series points table in a TableLayout, built from the series id passed in the "id"
 * argument. init checks the connection once and getData starts the GetMatchData AsyncTask with a
 * URL ending in that id. In the background the task sends the request, reads the response lines
 * and disconnects through static HttpUtility calls, then joins the lines into one string.
 * onPostExecute parses that JSON into one PointsTableData holding a list of groups, each with its
 * list of teams, then adds a header row per group followed by one clickable row per team, which
 * opens CricMatchTeamActivity for that team. onDestroyView cancels an unfinished task, and the
 * task's callbacks write to the fragment's view fields.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.PointsTableData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.CricMatchTeamActivity;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsTableFragment extends Fragment {

    View view;
    TableLayout tabInfo;
    Activity activity;
    /**
     * Kept so onDestroyView can cancel it; it stays null until the first load starts.
     */
    PointsTableFragment.GetMatchData getMatchData = null;
    ProgressBar progressBar;
    TextView tvNoData;
    LinearLayout lout_main, loutNoData;
    /**
     * Created on the worker thread in doInBackground and filled on the main thread in
     * onPostExecute.
     */
    ArrayList<PointsTableData> pointsTableDataArrayList;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String seriesNum,isTournament;
    public PointsTableFragment() {
    }
    @SuppressLint("ValidFragment")
    public PointsTableFragment(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, otherwise it throws
        // ClassCastException; this replaces any activity given to the constructor.
        activity= (Activity) context;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesNum = getArguments().getString("id");
            isTournament = getArguments().getString("isTournament");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view runs init again, which binds fresh views and starts a fresh load.
        view =inflater.inflate(R.layout.frag_venue_stats,container,false);
        init();
        return view;

    }

    public void init(){
        cd = new ConnectionDetector(activity);
        // Checked once per view; offline, the no-data panel shows the no-internet message and no
        // retry is made.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);
        if (isInternetPresent){
            getData();
        }else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
        }

    }
    private void getData(){
        progressBar.setVisibility(View.VISIBLE);
        // The series id from the arguments is appended as the last path segment.
        String url = "http://m.cricbuzz.com/cricbuzz-android/pointstable/series/"+seriesNum;
        getMatchData = new PointsTableFragment.GetMatchData();
        // An AsyncTask instance can be executed only once, so each load creates a new one.
        getMatchData.execute(url);
    }

    /**
     * Stops an unfinished load when the view goes. A cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so the table views are not touched once they are gone. A new view
     * loads again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getMatchData != null){
            if(getMatchData.getStatus() != AsyncTask.Status.FINISHED){
                getMatchData.cancel(true);
            }
        }
    }

    /**
     * Inner class, so its callbacks reach the fragment's progressBar, tabInfo, activity and list
     * fields directly.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; getData has already shown the bar, so
            // this only repeats it.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            // The list is replaced before the request, so a load never sees rows from an earlier
            // one.
            pointsTableDataArrayList = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            try {
                // A failed send is only printed, and the read below is still attempted.
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Starts as an empty array, so when the read throws, the join yields "" and
            // onPostExecute shows the no-data panel.
            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Lines are joined with no separator between them.
            for (String line : response) {
                builder.append(line);
            }
            // Called last, after the lines have been read.
            HttpUtility.disconnect();
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden first so the bar goes on every path, including a parse failure.
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {
                    // A body of exactly "[]" means the series has no points table.
                    if (result.equals("[]")) {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.not_point_table));
                    }else {

                        // "seriesId" and "seriesName" must both be present; getString throws
                        // JSONException for a missing key, the catch only logs it, and nothing is
                        // added to the table.
                        JSONObject mainObj = new JSONObject(result);
                        final PointsTableData pointsTableData = new PointsTableData();
                        pointsTableData.setSeries_id(mainObj.getString("seriesId"));
                        pointsTableData.setSeries_name(mainObj.getString("seriesName"));

                        ArrayList<PointsTableData.groups> arrayListGroup = new ArrayList<>();
                        ArrayList<String> groupKeys = null;
                        // "group" maps each group name to an array of teams; for example
                        // {"A":[...],"B":[...]} gives two groups whose names are kept in groupKeys
                        // in the order the keys were iterated.
                        if (mainObj.has("group")) {
                            JSONObject groupObject = mainObj.getJSONObject("group");

                            Iterator keys = groupObject.keys();
                            groupKeys = new ArrayList<>();
                            while (keys.hasNext()) {
                                // loop to get the dynamic key
                                groupKeys.add((String) keys.next());
                            }

                            // Each key gets its own groupsObject with its own list of teams.
                            for (int i = 0; i < groupKeys.size(); i++) {
                                // get the key's value
                                JSONArray groupTeams = groupObject.getJSONArray(groupKeys.get(i));
                                pointsTableData.createGroupsObject();
                                ArrayList<PointsTableData.team_details> arrayListTeam = new ArrayList<>();

                                // An empty team array still produces a group, which later shows as
                                // a header row with no team rows under it.
                                if (groupTeams.length() > 0) {
                                    for (int j = 0; j < groupTeams.length(); j++) {
                                        JSONObject teamJson = groupTeams.getJSONObject(j);
                                        pointsTableData.groupsObject.createTeamObject();
                                        // Every key read here must be present in each team entry;
                                        // one missing key throws and stops the whole parse before
                                        // any row is added to the table.
                                        pointsTableData.groupsObject.teamObject.setTeam_name(teamJson.getString("teamName"));
                                        pointsTableData.groupsObject.teamObject.setTeam_id(teamJson.getString("teamId"));
                                        pointsTableData.groupsObject.teamObject.setMatches_played(teamJson.getString("played"));
                                        pointsTableData.groupsObject.teamObject.setMatches_won(teamJson.getString("won"));
                                        pointsTableData.groupsObject.teamObject.setMatches_lost(teamJson.getString("lost"));
                                        pointsTableData.groupsObject.teamObject.setMatches_tied(teamJson.getString("tie"));
                                        pointsTableData.groupsObject.teamObject.setMatches_nr(teamJson.getString("noresults"));
                                        pointsTableData.groupsObject.teamObject.setMatches_drawn(teamJson.getString("pointsscored"));
                                        pointsTableData.groupsObject.teamObject.setNet_runrate(teamJson.getString("runrate"));
                                        pointsTableData.groupsObject.teamObject.setTotal_points(teamJson.getString("draw"));
                                        pointsTableData.groupsObject.teamObject.setQuotient(teamJson.getString("quotient"));
                                        pointsTableData.groupsObject.teamObject.setFor_runs(teamJson.getString("forValue"));
                                        pointsTableData.groupsObject.teamObject.setFor_overs(teamJson.getString("againstValue"));
                                        // The team object is added right after its fields are set.
                                        // createTeamObject is called again before the next team is
                                        // filled.
                                        arrayListTeam.add(pointsTableData.groupsObject.teamObject);

                                    }
                                }

                                // The team list is attached only after every team in the group has
                                // been parsed.
                                pointsTableData.groupsObject.setTeam_details(arrayListTeam);
                                arrayListGroup.add(pointsTableData.groupsObject);
                            }

                            pointsTableData.setGroups(arrayListGroup);

                        }

                        // Exactly one PointsTableData is added per response, so the outer loop
                        // below runs once, with i = 0.
                        pointsTableDataArrayList.add(pointsTableData);

                        if (pointsTableDataArrayList.size() > 0) {
                            for (int i = 0; i < pointsTableDataArrayList.size(); i++) {

                                // Groups are read by index j and were added in the same order as
                                // groupKeys, so groupKeys.get(j) below names the group being
                                // drawn.
                                for (int j = 0; j < pointsTableDataArrayList.get(i).getGroups().size(); j++) {

                                    // One header row per group: the group name, then the fixed
                                    // column titles. It is inflated with no parent and added to
                                    // the table at the end.
                                    TableRow tableRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_point_table, null);
                                    tableRow.setBackgroundColor(activity.getResources().getColor(R.color.color_header_live_match));
                                    ((TextView) tableRow.findViewById(R.id.txt_header)).setText(groupKeys.get(j));
                                    ((TextView) tableRow.findViewById(R.id.txt_points)).setText("P");
                                    ((TextView) tableRow.findViewById(R.id.txt_wickets)).setText("W");
                                    ((TextView) tableRow.findViewById(R.id.txt_legs)).setText("L");
                                    ((TextView) tableRow.findViewById(R.id.txt_nrate)).setText("NR");
                                    ((TextView) tableRow.findViewById(R.id.txt_pts)).setText("Pts");
                                    ((TextView) tableRow.findViewById(R.id.txt_nrr)).setText("NRR");
                                    // For example, two groups of four teams each add 2 header rows
                                    // and 8 team rows, in that order, group by group.
                                    tabInfo.addView(tableRow);

                                    for (int k = 0; k < pointsTableDataArrayList.get(i).getGroups().get(j).
                                            getTeam_details().size(); k++) {
                                        // Columns, left to right: the team name, then matches
                                        // played, won, lost and the no-result count, then the Pts
                                        // column shows the value read from "pointsscored" and the
                                        // NRR column shows the run rate.
                                        TableRow teamRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_point_table, null);
                                        ((TextView) teamRow.findViewById(R.id.txt_header)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getTeam_name());
                                        ((TextView) teamRow.findViewById(R.id.txt_points)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getMatches_played());
                                        ((TextView) teamRow.findViewById(R.id.txt_wickets)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getMatches_won());
                                        ((TextView) teamRow.findViewById(R.id.txt_legs)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getMatches_lost());
                                        ((TextView) teamRow.findViewById(R.id.txt_nrate)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getMatches_nr());
                                        ((TextView) teamRow.findViewById(R.id.txt_pts)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getMatches_drawn());
                                        ((TextView) teamRow.findViewById(R.id.txt_nrr)).setText(pointsTableDataArrayList.get(i).
                                                getGroups().get(j).getTeam_details().get(k).getNet_runrate());


                                        // The row id is the outer index i, which is 0 for every
                                        // row here.
                                        teamRow.setId(i);
                                        // Copied into a final local so the click listener keeps
                                        // this row's own team id; the listener also captures the
                                        // final pointsTableData for the series id and name.
                                        final String teamId = pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getTeam_id();
                                        teamRow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The team's squad in this series.
                                                startActivity(new Intent(activity, CricMatchTeamActivity.class).putExtra("id", pointsTableData.getSeries_id())
                                                        .putExtra("squad", teamId).putExtra("seriesName", pointsTableData.getSeries_name()));
                                            }
                                        });
                                        // Team rows are appended directly after their group's
                                        // header row, so the rows keep the group order.
                                        tabInfo.addView(teamRow);
                                    }
                                }
                            }
                        } else {
                            // The same not_point_table message as the "[]" case.
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(activity.getResources().getString(R.string.not_point_table));
                        }
                    }


                } else {
                    // An empty response, for example when reading failed in doInBackground, shows
                    // the no-data panel.
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_point_table));

                }
            } catch (JSONException e) {
                // Only JSONException is caught here; it is logged and the table keeps whatever
                // rows were already added.
                Log.e("================", "onPostExecute: "+e.getMessage() );
            }
        }
  }
}
