/*
 * Shows one format's player rankings in three categories, batting, bowling and allrounder,
 * switched by three tab TextViews. onCreateView inflates the layout and calls init, which finds
 * the views, checks connectivity once and hands over to clickEvent. clickEvent wires the tabs and
 * starts the first load for the default category. getData joins the "url" argument with the
 * category and runs a GetMatchData task. That task reads the response off the main thread, then in
 * onPostExecute walks Player, the "type" argument's object, the category and playerCurrentRanks,
 * and shows either a fresh list or a no-data panel. All later tab clicks reuse the connectivity
 * result from init.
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
import android.widget.Toast;

import com.aldalia.cric.live.score.Model.RankindData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.PlayerRankingAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingFragment extends Fragment {
    View view;
    ProgressBar progressBar;
    /**
     * Only the most recent task is kept here, so getData can cancel it before starting another and
     * onDestroyView can cancel it when the view goes.
     */
    GetMatchData getMatchData = null;
    ConnectionDetector cd;
    /**
     * Set once in init and never refreshed, so tab clicks act on the connection state seen when
     * the view was created.
     */
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    RecyclerView rankingList;
    /**
     * Replaced with a new empty list at the start of each task's doInBackground and filled in that
     * same task's onPostExecute.
     */
    ArrayList<RankindData> rankingDataArrayList;
    PlayerRankingAdapter rankingListAdapter;
    TextView tvNoData;
    LinearLayout loutNoData,lout_main;
    /**
     * Starts as "batting", so the load made when the view is created is for that category; each
     * tab click overwrites it.
     */
    String type = "batting";
    TextView tvAllRounder,tvBowling,tvBatting;
    String urlPrefix;
    String TabType;
    /**
     * Filled by the one-argument constructor or, later, by onAttach; every resource lookup, Toast
     * and adapter in this class goes through it.
     */
    Activity activity;

    /**
     * The system calls this no-argument constructor when it recreates the fragment; activity then
     * comes only from onAttach.
     */
    public RankingFragment() {
    }

    @SuppressLint("ValidFragment")
    public RankingFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // urlPrefix is the request prefix and TabType is the key of the format object inside the
        // response. Without arguments both stay null.
        if (getArguments() != null) {
            urlPrefix = getArguments().getString("url");
            TabType = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because init reads every child view from it.
        view = inflater.inflate(R.layout.frag_rankking, container, false);
        // Runs before the view is returned, so the first request can start before the view is on
        // screen.
        init();
        return view;

    }

    public void init() {

        cd = new ConnectionDetector(activity);
        // This single check decides both the first load and every later tab click.
        isInternetPresent = cd.isConnectingToInternet();

        tvBatting = view.findViewById(R.id.txt_test_match);
        tvBowling = view.findViewById(R.id.txt_odi_match);
        tvAllRounder =  view.findViewById(R.id.txt_ttweenty_match);
        tvNoData = view.findViewById(R.id.txt_no_data);
        // loutNoData is looked up on the same line as lout_main.
        lout_main = view.findViewById(R.id.layout_mainview);        loutNoData = (LinearLayout) view.findViewById(R.id.layout_no_data);
        progressBar = view.findViewById(R.id.progressBar);
        rankingList = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        rankingList.addItemDecoration(new SimpleDividerItemDecoration(activity));
        rankingList.setLayoutManager(mLayoutManager);
        // Called last because it may start a load at once, and that load and its result use
        // progressBar, the panels and rankingList found above.
        clickEvent();

    }

    /**
     * Each tab highlights itself, resets the other two and reloads for its category: tvBatting
     * selects "batting", tvBowling "bowling" and tvAllRounder "allrounder".
     */
    public void clickEvent() {

        tvBatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field is set so the selected category is kept; getData receives the same
                // value as an argument.
                type = "batting";
                tvBatting.setBackgroundResource(R.drawable.selected_setting_switch);
                tvBowling.setBackgroundResource(R.drawable.setting_switch);
                tvAllRounder.setBackgroundResource(R.drawable.setting_switch);

                tvBatting.setTextColor(activity.getResources().getColor(R.color.white));
                tvBowling.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                tvAllRounder.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

                // With no connection at init, a click only changes the highlighting and shows a
                // Toast; the no-internet panel shown by clickEvent stays.
                if (isInternetPresent) {
                    getData(type);
                }else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvBowling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "bowling";
                tvBowling.setBackgroundResource(R.drawable.selected_setting_switch);
                tvBatting.setBackgroundResource(R.drawable.setting_switch);
                tvAllRounder.setBackgroundResource(R.drawable.setting_switch);

                tvBowling.setTextColor(activity.getResources().getColor(R.color.white));
                tvBatting.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                tvAllRounder.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

                if (isInternetPresent) {
                    getData(type);
                }else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvAllRounder.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {

                type = "allrounder";
                tvAllRounder.setBackgroundResource(R.drawable.selected_setting_switch);
                tvBowling.setBackgroundResource(R.drawable.setting_switch);
                tvBatting.setBackgroundResource(R.drawable.setting_switch);

                tvAllRounder.setTextColor(activity.getResources().getColor(R.color.white));
                tvBowling.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                tvBatting.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

                if (isInternetPresent) {
                    getData(type);
                }else {
                    Toast.makeText(activity,activity.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the load runs here; no tab's background or text color is changed for the starting
        // selection.
        if (isInternetPresent) {
            getData(type);
        } else {
            // Offline, the list area is hidden and the message panel shows the no-internet text
            // instead.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
        }

    }

    private void getData(String type) {
        // Shown before the task starts; the task's onPreExecute shows it again and onPostExecute
        // hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The category is appended with no separator, so urlPrefix must already end with whatever
        // precedes the category in the request.
        String url =urlPrefix+type;
        // Each load creates a new task. An earlier one still pending is cancelled first, so its
        // answer is not added to this load's list; only the latest one is kept to cancel later.
        if(getMatchData!=null) getMatchData.cancel(true);
        // The format key and category are copied into the task, so its parse uses the values from
        // when it was started; with type "bowling" it reads Player, then TabType, then "bowling".
        getMatchData = new GetMatchData(TabType,type);
        getMatchData.execute(url);
    }

    /**
     * A cancelled AsyncTask never reaches onPostExecute, so a response arriving after the view is
     * gone does not touch it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getMatchData!=null) {
            // A finished task is left alone; cancel(true) on a running one may also interrupt its
            // worker thread.
            if(getMatchData.getStatus()!= AsyncTask.Status.FINISHED){
                getMatchData.cancel(true);
            }
        }
    }

    /**
     * Performs one GET on a worker thread and, back on the main thread, turns the JSON into
     * RankindData items for the list.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        /**
         * These shadow the fragment's TabType and type fields, so a later tab click cannot change
         * what this task parses.
         */
        String TabType;
        String type;
        public GetMatchData(String TabType,String type) {
            this.TabType=TabType;
            this.type=type;
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on the worker thread before the request, so the list the main thread fills is
            // the one this task made.
            rankingDataArrayList = new ArrayList<>();

            // Stays empty if nothing is read, which onPostExecute treats as no data.
            String response = "";

            try {
                // A failed send is only logged; reading is still attempted and may produce
                // nothing.
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Empty by default, so a failed read leaves the loop below with no lines.
            String[] r = new String[0];

            try {
                r = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (String line : r) {
                // Lines are joined with no separator between them.
                response += line;
            }

            // Also reached after a logged IOException; send, read and disconnect are static calls
            // made in that order.
            HttpUtility.disconnect();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden first, so the spinner goes away on every path, including one that throws
            // below.
            progressBar.setVisibility(View.GONE);
            try {
                    // An empty response, from a failed request or an empty body, shows the
                    // no-information panel.
                    if (result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A response without "Player" counts as no data, but a missing format key,
                        // category key or playerCurrentRanks throws and ends in the catch below.
                        if (jsonObject.has("Player")){
                            JSONObject playerObject = jsonObject.getJSONObject("Player");
                            JSONObject formatObject = playerObject.getJSONObject(TabType);
                            JSONObject categoryObject = formatObject.getJSONObject(type);
                            JSONArray jsonArray = categoryObject.getJSONArray("playerCurrentRanks");
                            // An empty ranks array shows the no-information panel rather than an
                            // empty list.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RankindData objData = new RankindData();
                                    JSONObject rankObject = jsonArray.getJSONObject(i);
                                    // Every field is read with getString, which throws on a
                                    // missing key; one incomplete entry abandons the whole load,
                                    // leaving the previous list and panels as they were.
                                    objData.setId(rankObject.getString("id"));
                                    objData.setName(rankObject.getString("name"));
                                    objData.setCountry(rankObject.getString("country"));
                                    objData.setCurrentRank(rankObject.getString("currentRank"));
                                    objData.setCurrentRating(rankObject.getString("currentRating"));
                                    objData.setMatchTypeId(rankObject.getString("matchTypeId"));
                                    objData.setAvg(rankObject.getString("avg"));
                                    objData.setDifference(rankObject.getString("difference"));
                                    objData.setTrend(rankObject.getString("trend"));
                                    objData.setHighestRank(rankObject.getString("highestRank"));
                                    rankingDataArrayList.add(objData);
                                }
                                // A new adapter is built for each successful load instead of
                                // updating the old one.
                                rankingListAdapter = new PlayerRankingAdapter(activity, rankingDataArrayList);
                                rankingList.setAdapter(rankingListAdapter);
                                lout_main.setVisibility(View.VISIBLE);
                                loutNoData.setVisibility(View.GONE);
                            } else {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                            }
                        }else {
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
                e.printStackTrace();
            }
        }
    }

}
