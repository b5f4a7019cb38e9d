/*
 * Shows recent matches in a list, loaded each time the view is created from the fixed address in
 * Constant.RECENT_MATCH. init finds the views, checks connectivity and either starts getData or
 * shows a no-internet message. The GetMatchData task joins the response lines off the main thread.
 * It then parses a top-level JSON array into RecentMatchData items of type 1, each with optional
 * header, miniscore and team blocks, inserts one type 2 item at index 1 and sets a new adapter. An
 * empty response or array shows a message panel instead. The class itself starts a load only from
 * init.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.RecentMatchData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.RecentMatchAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentMatchFragment extends Fragment {
    View view;
    ProgressBar progressBar;
    /**
     * Holds the task started by getData so onDestroyView can cancel it.
     */
    GetMatchData getMatchData = null;
    ConnectionDetector cd;
    /**
     * Checked once in init; a later change in connectivity is not seen.
     */
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    RecyclerView listRecentMatch;
    /**
     * Recreated in each task's doInBackground and filled in its onPostExecute; the adapter
     * receives this same list.
     */
    ArrayList<RecentMatchData> recentMatchDatas;
    RecentMatchAdapter listAdapter;
    TextView tvNoData;
    LinearLayout loutNoData,lout_main;
    /**
     * Set by the one-argument constructor or by onAttach; resource lookups and the adapter use it.
     */
    Activity activity;
    /**
     * Used by the system when it recreates the fragment, in which case activity is set only in
     * onAttach.
     */
    public RecentMatchFragment() {
    }

    @SuppressLint("ValidFragment")
    public RecentMatchFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because init reads all child views from it.
        view = inflater.inflate(R.layout.frag_live_match, container, false);
        // Must follow inflation, since init looks every view up in view.
        init();
        return view;

    }

    public void init() {

        cd = new ConnectionDetector(activity);
        // This single check decides whether any request is made for this view.
        isInternetPresent = cd.isConnectingToInternet();

        listRecentMatch = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        // Without a layout manager the RecyclerView would not lay out the adapter's items.
        listRecentMatch.setLayoutManager(mLayoutManager);
        progressBar =  view.findViewById(R.id.progressBar);
        tvNoData =  view.findViewById(R.id.txt_no_data);
        lout_main =  view.findViewById(R.id.layout_mainview);
        loutNoData =  view.findViewById(R.id.layout_no_data);

        // Starts only after every view above is found, because getData and the task's callbacks
        // use progressBar and both panels.
        if (isInternetPresent) {
            getData();
        } else {
            // Offline, the list area is hidden and the panel shows the no-internet text.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
        }

    }

    private void getData() {
        // Shown here and again in onPreExecute; onPostExecute hides it.
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.RECENT_MATCH;
        // Replaces the field with the new task; init calls this once per created view.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * A cancelled AsyncTask never reaches onPostExecute, so a late response does not update views
     * that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getMatchData!=null) {
            // A finished task is left alone; cancel(true) on a running one may interrupt its
            // worker thread.
            if(getMatchData.getStatus()!= AsyncTask.Status.FINISHED){
                getMatchData.cancel(true);
            }
        }
    }

    /**
     * Performs the GET off the main thread and builds the match list back on the main thread.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Created on the worker thread before the request, so onPostExecute fills the list
            // this task made.
            recentMatchDatas = new ArrayList<>();

            // Stays empty if nothing is read, which leads to the not-started message.
            String response = "";

            try {
                // A failed send is only logged; reading still runs.
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Empty by default, so a failed read adds no lines.
            String[] r = new String[0];

            try {
                r = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (String line : r) {
                // Lines are joined with no separator.
                response += line;
            }

            // Also reached after a logged IOException; send, read and disconnect are static calls
            // made in that order.
            HttpUtility.disconnect();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden first, so the spinner goes away on every path, including an exception below.
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {
                    // The body must be a JSON array; any other shape throws and ends in the catch.
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject matchObject = jsonArray.getJSONObject(i);
                            RecentMatchData objData = new RecentMatchData();
                            // Type 1 marks a real match, as opposed to the single type 2 item
                            // added after the loop.
                            objData.setType(1);
                            // These four keys are required; getString throws on a missing one,
                            // which abandons the whole list.
                            objData.setMatchId(matchObject.getString("matchId"));
                            objData.setSeriesId(matchObject.getString("srsid"));
                            objData.setSeriesName(matchObject.getString("srs"));
                            objData.setData_path(matchObject.getString("datapath"));
                            // The header block is optional; inside it only start_time, end_time
                            // and vzone may be absent, and every other key read below is required.
                            if (matchObject.has("header")) {
                                JSONObject jsonObjectHeader = matchObject.getJSONObject("header");
                                // Called before the setters below, which write through
                                // objData.header.
                                objData.createHeader();
                                if(jsonObjectHeader.has("start_time"))
                                {
                                    objData.header.setStart_time(jsonObjectHeader.getString("start_time"));
                                }
                                if(jsonObjectHeader.has("end_time")){
                                    objData.header.setEnd_time(jsonObjectHeader.getString("end_time"));
                                }

                                objData.header.setStartdt(jsonObjectHeader.getString("startdt"));
                                objData.header.setStTme(jsonObjectHeader.getString("stTme"));
                                objData.header.setStTmeGMT(jsonObjectHeader.getString("stTmeGMT"));
                                objData.header.setMnum(jsonObjectHeader.getString("mnum"));
                                objData.header.setType(jsonObjectHeader.getString("type"));
                                objData.header.setMchDesc(jsonObjectHeader.getString("mchDesc"));
                                objData.header.setMchState(jsonObjectHeader.getString("mchState"));
                                objData.header.setTW(jsonObjectHeader.getString("TW"));
                                objData.header.setDecisn(jsonObjectHeader.getString("decisn"));
                                objData.header.setGrnd(jsonObjectHeader.getString("grnd"));
                                if(jsonObjectHeader.has("vzone"))
                                {
                                    objData.header.setVzone(jsonObjectHeader.getString("vzone"));
                                }
                                objData.header.setVcity(jsonObjectHeader.getString("vcity"));
                                objData.header.setVcountry(jsonObjectHeader.getString("vcountry"));
                                objData.header.setStatus(jsonObjectHeader.getString("status"));
                                objData.header.setAddnStatus(jsonObjectHeader.getString("addnStatus"));
                                objData.header.setMOM(jsonObjectHeader.getString("MOM"));
                                objData.header.setNoOfIngs(jsonObjectHeader.getString("NoOfIngs"));

                                // The filled header is also passed back through the setter.
                                objData.setHeader(objData.header);
                            }
                            // When miniscore is present, all twelve keys read below are required.
                            if(matchObject.has("miniscore")){
                                JSONObject jsonObjectMiniscore = matchObject.getJSONObject("miniscore");

                                objData.CreateMiniscore();
                                objData.miniscoreObject.setBatteamid(jsonObjectMiniscore.getString("batteamid"));
                                objData.miniscoreObject.setBatteamscore(jsonObjectMiniscore.getString("batteamscore"));
                                objData.miniscoreObject.setBowlteamid(jsonObjectMiniscore.getString("bowlteamid"));
                                objData.miniscoreObject.setBowlteamscore(jsonObjectMiniscore.getString("bowlteamscore"));
                                objData.miniscoreObject.setOvers(jsonObjectMiniscore.getString("overs"));
                                objData.miniscoreObject.setBowlteamovers(jsonObjectMiniscore.getString("bowlteamovers"));
                                objData.miniscoreObject.setRrr(jsonObjectMiniscore.getString("rrr"));
                                objData.miniscoreObject.setCrr(jsonObjectMiniscore.getString("crr"));
                                objData.miniscoreObject.setCprtshp(jsonObjectMiniscore.getString("cprtshp"));
                                objData.miniscoreObject.setPrevOvers(jsonObjectMiniscore.getString("prevOvers"));
                                objData.miniscoreObject.setlWkt(jsonObjectMiniscore.getString("lWkt"));
                                objData.miniscoreObject.setOversleft(jsonObjectMiniscore.getString("oversleft"));
                                objData.setMiniscoreObject(objData.miniscoreObject);

                            }else {
                                objData.CreateMiniscore();
                                objData.miniscoreObject.setBatteamid("n");
                                objData.setMiniscoreObject(objData.miniscoreObject);
                            }
                            // team1 and team2 are each optional, but when present all five of
                            // their keys are required.
                            if(matchObject.has("team1")){
                                JSONObject jsonObjectTeam1 = matchObject.getJSONObject("team1");
                                objData.createTeam1();
                                objData.team1Object.setId(jsonObjectTeam1.getString("id"));
                                objData.team1Object.setName(jsonObjectTeam1.getString("name"));
                                objData.team1Object.setfName(jsonObjectTeam1.getString("fName"));
                                objData.team1Object.setsName(jsonObjectTeam1.getString("sName"));
                                objData.team1Object.setFlag(jsonObjectTeam1.getString("flag"));
                                objData.setTeam1Object(objData.team1Object);
                            }
                            if(matchObject.has("team2")){
                                JSONObject jsonObjectTeam2 = matchObject.getJSONObject("team2");
                                objData.createTeam2();
                                objData.team2Object.setId(jsonObjectTeam2.getString("id"));
                                objData.team2Object.setName(jsonObjectTeam2.getString("name"));
                                objData.team2Object.setfName(jsonObjectTeam2.getString("fName"));
                                objData.team2Object.setsName(jsonObjectTeam2.getString("sName"));
                                objData.team2Object.setFlag(jsonObjectTeam2.getString("flag"));
                                objData.setTeam2Object(objData.team2Object);
                            }
                            // An exception in any later match stops before the adapter is set, so
                            // none of the parsed matches are shown.
                            recentMatchDatas.add(objData);
                        }
                        // extra item of type 2 placed after the first match
                        RecentMatchData data = new RecentMatchData();
                        data.setType(2);
                        // Index 1 is valid because the array had at least one match; matches A, B,
                        // C become A, extra, B, C, and a lone A becomes A, extra.
                        recentMatchDatas.add(1,data);
                        // A new adapter is set on each successful load instead of updating an old
                        // one.
                        listAdapter = new RecentMatchAdapter(activity, recentMatchDatas);
                        listRecentMatch.setAdapter(listAdapter);
                    } else {
                        // An empty array shows the not-started message instead of an empty list.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
