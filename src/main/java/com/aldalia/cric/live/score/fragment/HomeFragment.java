/*
 * Loads the live matches once per view and shows them in a RecyclerView. init checks the
 * connection and, if online, runs GetMatchData with the URL in Constant.HOMEAPI. The task reads
 * the body over HTTP on a worker thread. On the main thread it turns the liveMatches array into
 * FeaturedMatchData rows, each with optional header, miniscore and team parts. Two extra rows are
 * inserted before a new adapter is set. If the body can't be parsed or a required key is missing,
 * the no-data layout is shown instead of the list.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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

import com.aldalia.cric.live.score.Model.FeaturedMatchData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.MatchFeaturedAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    RecyclerView FeaturedMatchList;

    GetMatchData getMatchData = null;
    View view;
    MatchFeaturedAdapter featuredMatchListAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    Activity activity;
    TextView tvNoData;
    Boolean isInternetPresent = false;
    LinearLayout lout_main, loutNoData;
    /**
     * Built fresh in doInBackground for each load, filled in onPostExecute, then handed to the
     * adapter.
     */
    ArrayList<FeaturedMatchData> featuredMatchDatas;
    ConnectionDetector cd;

    public HomeFragment() {
        // Required empty public constructor
    }
    /**
     * The activity passed here is only used until onAttach replaces it with the attached context.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Activity activity){
        this.activity = activity;
    }

    @SuppressLint("ValidFragment")
    public static HomeFragment newInstance(Activity activity) {
        return new HomeFragment(activity);
    }



      @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces this thread's StrictMode policy with one that permits every operation before
        // the layout is inflated.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        view = inflater.inflate(R.layout.frag_home, container, false);
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context replaces any activity passed to the constructor. The connection
        // check, adapter and resources all use it.
        activity = (Activity) context;
    }

    public void init() {
        cd = new ConnectionDetector(activity);
        isInternetPresent = cd.isConnectingToInternet();
        FeaturedMatchList = view.findViewById(R.id.rv_layout_match_featured);
        progressBar = view.findViewById(R.id.progressBar);


        mLayoutManager = new LinearLayoutManager(activity);
        FeaturedMatchList.setLayoutManager(mLayoutManager);



        tvNoData = view.findViewById(R.id.txt_no_data);

        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);

        // Without a connection no request is made and the no-data layout shows the reason. Nothing
        // retries until a new view runs init again.
        if (isInternetPresent) {
            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));

        }
    }





    private void getData() {
        // Shown here and again in onPreExecute. onPostExecute hides it whether or not parsing
        // succeeds.
        progressBar.setVisibility(View.VISIBLE);

        String scoreAPIS = Constant.HOMEAPI;
        getMatchData = new GetMatchData();
        getMatchData.execute(scoreAPIS);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With cancel(true), onPostExecute does not run, so no adapter is attached to the views
        // that are gone. A new view loads again, as onCreateView calls init.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }



    /**
     * Fetches and parses one home response. Each getData call builds a new instance, since an
     * AsyncTask runs only once. onPostExecute uses views from the current layout, which
     * onDestroyView guards by cancelling an unfinished task.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // Created on the worker thread before the request. onPostExecute reads it only after
            // doInBackground has returned, so each load starts from an empty list.
            featuredMatchDatas = new ArrayList<FeaturedMatchData>();
            StringBuilder sb = new StringBuilder();

            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Starts empty, so a failed read gives an empty string. Parsing that throws, and the
            // catch block shows the no-data text.
            String[] response = {};
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined without separators, which is enough for JSON text.
            for (String line : response) {
                sb.append(line);
            }
            HttpUtility.disconnect();
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {

            // Hidden before parsing, so it is gone whether the list or the no-data layout follows.
            progressBar.setVisibility(View.GONE);

            try {
                JSONObject jsonObj = null;
                jsonObj = new JSONObject(result);
                JSONArray jsonArray;
                // getJSONArray throws when the key is missing, so a body without liveMatches ends
                // in the catch block, just like unreadable text.
                jsonArray = jsonObj.getJSONArray("liveMatches");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject matchObject = jsonArray.getJSONObject(i);
                    FeaturedMatchData featuredMatchData = new FeaturedMatchData();
                    // Each parsed match row gets view type 1.
                    featuredMatchData.setType(1);
                    featuredMatchData.setMatchId(matchObject.getString("matchId"));
                    featuredMatchData.setSeriesId(matchObject.getString("srsid"));
                    featuredMatchData.setSeriesName(matchObject.getString("srs"));
                    featuredMatchData.setDataPath(matchObject.getString("datapath"));

                    // The header, miniscore and team objects are each optional per match. A match
                    // that lacks one leaves that part unset.
                    if (matchObject.has("header")) {
                        JSONObject headerJson = matchObject.getJSONObject("header");
                        // createHeader prepares featuredMatchData.header. The fields are written
                        // on it directly and then passed back through setHeader.
                        featuredMatchData.createHeader();

                        // Only start_time, end_time, timeDiff and vzone are optional. Every other
                        // header key is read with getString, which throws when it is absent, so
                        // the whole list is dropped for the no-data text.
                        if (headerJson.has("start_time"))
                            featuredMatchData.header.setStart_time(headerJson.getString("start_time"));
                        if (headerJson.has("end_time"))
                            featuredMatchData.header.setEnd_time(headerJson.getString("end_time"));
                        if (headerJson.has("timeDiff"))
                            featuredMatchData.header.setTimeDiff(headerJson.getString("timeDiff"));
                        featuredMatchData.header.setStartdt(headerJson.getString("startdt"));
                        featuredMatchData.header.setStTme(headerJson.getString("stTme"));
                        featuredMatchData.header.setStTmeGMT(headerJson.getString("stTmeGMT"));
                        featuredMatchData.header.setMnum(headerJson.getString("mnum"));
                        featuredMatchData.header.setType(headerJson.getString("type"));
                        featuredMatchData.header.setMchDesc(headerJson.getString("mchDesc"));
                        featuredMatchData.header.setMchState(headerJson.getString("mchState"));
                        featuredMatchData.header.setTW(headerJson.getString("TW"));
                        featuredMatchData.header.setDecisn(headerJson.getString("decisn"));
                        featuredMatchData.header.setGrnd(headerJson.getString("grnd"));
                        if (headerJson.has("vzone"))
                            featuredMatchData.header.setVzone(headerJson.getString("vzone"));
                        featuredMatchData.header.setVcity(headerJson.getString("vcity"));
                        featuredMatchData.header.setVcountry(headerJson.getString("vcountry"));
                        featuredMatchData.header.setStatus(headerJson.getString("status"));
                        featuredMatchData.header.setAddnStatus(headerJson.getString("addnStatus"));
                        featuredMatchData.header.setMOM(headerJson.getString("MOM"));
                        featuredMatchData.header.setNoOfIngs(headerJson.getString("NoOfIngs"));
                        featuredMatchData.setHeader(featuredMatchData.header);
                    }
                    if (matchObject.has("miniscore")) {
                        JSONObject MiniscoreJson = matchObject.getJSONObject("miniscore");
                        // Once a miniscore object is present, all twelve of its keys are required.
                        // A missing one throws and ends the load in the catch block.
                        featuredMatchData.CreateMiniscore();

                        featuredMatchData.miniscoreObject.setBatteamid(MiniscoreJson.getString("batteamid"));
                        featuredMatchData.miniscoreObject.setBatteamscore(MiniscoreJson.getString("batteamscore"));
                        featuredMatchData.miniscoreObject.setBowlteamid(MiniscoreJson.getString("bowlteamid"));
                        featuredMatchData.miniscoreObject.setBowlteamscore(MiniscoreJson.getString("bowlteamscore"));

                        featuredMatchData.miniscoreObject.setOvers(MiniscoreJson.getString("overs"));
                        featuredMatchData.miniscoreObject.setBowlteamovers(MiniscoreJson.getString("bowlteamovers"));
                        featuredMatchData.miniscoreObject.setRrr(MiniscoreJson.getString("rrr"));
                        featuredMatchData.miniscoreObject.setCrr(MiniscoreJson.getString("crr"));
                        featuredMatchData.miniscoreObject.setCprtshp(MiniscoreJson.getString("cprtshp"));
                        featuredMatchData.miniscoreObject.setPrevOvers(MiniscoreJson.getString("prevOvers"));
                        featuredMatchData.miniscoreObject.setlWkt(MiniscoreJson.getString("lWkt"));
                        featuredMatchData.miniscoreObject.setOversleft(MiniscoreJson.getString("oversleft"));
                        featuredMatchData.setMiniscoreObject(featuredMatchData.miniscoreObject);
                    }
                    if (matchObject.has("team1")) {
                        JSONObject TeamJson = matchObject.getJSONObject("team1");
                        // team1 and team2 are parsed the same way: when the object exists, its id,
                        // name, fName, sName and flag are all required.
                        featuredMatchData.createTeam1();

                        featuredMatchData.team1Object.setId(TeamJson.getString("id"));
                        featuredMatchData.team1Object.setName(TeamJson.getString("name"));
                        featuredMatchData.team1Object.setfName(TeamJson.getString("fName"));
                        featuredMatchData.team1Object.setsName(TeamJson.getString("sName"));
                        featuredMatchData.team1Object.setFlag(TeamJson.getString("flag"));
                        featuredMatchData.setTeam1Object(featuredMatchData.team1Object);

                    }
                    if (matchObject.has("team2")) {
                        JSONObject TeamJson = matchObject.getJSONObject("team2");
                        featuredMatchData.createTeam2();

                        featuredMatchData.team2Object.setId(TeamJson.getString("id"));
                        featuredMatchData.team2Object.setName(TeamJson.getString("name"));
                        featuredMatchData.team2Object.setfName(TeamJson.getString("fName"));
                        featuredMatchData.team2Object.setsName(TeamJson.getString("sName"));
                        featuredMatchData.team2Object.setFlag(TeamJson.getString("flag"));
                        featuredMatchData.setTeam2Object(featuredMatchData.team2Object);

                    }
                    // Matches keep the order of the liveMatches array. The inserts below shift
                    // them down by one or two places.
                    featuredMatchDatas.add(featuredMatchData);

                }


                // rows of view type 0 at the top and type 2 at position 2
                FeaturedMatchData featuredMatchData = new FeaturedMatchData();
                featuredMatchData.setType(0);
                // With no live matches the list still holds this single type 0 row, so the list is
                // shown rather than the no-data layout.
                featuredMatchDatas.add(0, featuredMatchData);
                // Example: 3 matches give 4 rows after the type 0 insert. That is more than 3, so
                // the type 2 row goes in at index 2 and the matches sit at 1, 3 and 4. With 2
                // matches there are 3 rows and no type 2 row is added.
                if(featuredMatchDatas.size() > 3) {
                    FeaturedMatchData smallBannerData = new FeaturedMatchData();
                    smallBannerData.setType(2);
                    featuredMatchDatas.add(2, smallBannerData);
                }
                // A new adapter is built and set on each load instead of notifying an earlier one.
                featuredMatchListAdapter = new MatchFeaturedAdapter(activity, featuredMatchDatas);
                FeaturedMatchList.setAdapter(featuredMatchListAdapter);

            }  catch (Exception e) {
                // An answer that can't be read shows the no-data text.
                e.printStackTrace();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
            }
        }
    }

}
