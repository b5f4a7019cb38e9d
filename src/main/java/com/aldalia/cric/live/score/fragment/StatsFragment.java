/*
 * Fetches a list of statistic types over HTTP on a background task and shows them in a
 * RecyclerView, or a no-data message when nothing usable comes back. onCreate reads the series id
 * and match type from arguments, onCreateView inflates the layout, and init wires the list and,
 * only when a connection is detected, starts GetMatchData. doInBackground joins the response lines
 * into one string; onPostExecute parses it on the UI thread, fills statsDataArrayList and hands it
 * with the series id and match type to StatsListAdapter. onDestroyView cancels a fetch that has
 * not finished.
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

import com.aldalia.cric.live.score.Model.StateData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.StatsListAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the statistics types of a series.
 */
public class StatsFragment extends Fragment {
    /**
     * Filled from the fragment arguments in onCreate; each stays null when no arguments were set.
     */
    String seriesNum, url1, matchType;
    Activity activity;
    ProgressBar progressBar;
    RecyclerView statsList;
    LinearLayoutManager mLayoutManager;
    TextView tvNoData;
    LinearLayout loutNoData, lout_main;
    /**
     * Handle to the running fetch, kept so onDestroyView can cancel it.
     */
    GetMatchData getMatchData = null;
    /**
     * Checked once in init; no later retry happens when a connection appears.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Replaced with a new empty list each time doInBackground runs, then filled in onPostExecute.
     */
    ArrayList<StateData> statsDataArrayList;
    StatsListAdapter statsListAdapter;
    View view;

    public StatsFragment() {
    }

    @SuppressLint("ValidFragment")
    public StatsFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the adapter later receives null for the series id
        // and match type.
        if (getArguments() != null) {
            seriesNum = getArguments().getString("id");
            url1 = getArguments().getString("url");
            matchType = getArguments().getString("matchType");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_new, container, false);
        init();
        return view;
    }


    public void init() {
        cd = new ConnectionDetector(activity);
        // The connection is sampled once, before any view work, and decides whether a fetch starts
        // at all.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        statsList = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        // Decoration and layout manager are set before any adapter, so the list is ready when
        // onPostExecute fills it.
        statsList.addItemDecoration(new SimpleDividerItemDecoration(activity));
        statsList.setLayoutManager(mLayoutManager);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);
        if (isInternetPresent) {
            getData();
        } else {
            // Without a connection only a toast appears; no fetch starts and the list is left
            // without an adapter.
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        getMatchData = new GetMatchData();
        // The address is fixed; seriesNum is not part of the request and only reaches the adapter.
        getMatchData.execute("http://m.cricbuzz.com/cbzandroid/series-stats");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an unfinished fetch when the view goes. A cancelled AsyncTask skips
        // onPostExecute, so the views are not touched once they are gone.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // The list is created here, off the UI thread, but entries are only added in
            // onPostExecute.
            statsDataArrayList = new ArrayList<>();

            StringBuilder stringBuilder = new StringBuilder();
            // A failed send is only logged; the read below is still tried.
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Starts as an empty array so a failed read yields an empty string, which
            // onPostExecute treats as no data.
            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String line : response) {
                // Lines are joined with no separator, so the two lines {"a": and 1} become
                // {"a":1}; JSON parsing does not rely on the line breaks.
                stringBuilder.append(line);
            }
            // Reached on every path, since both IOExceptions above are caught.
            HttpUtility.disconnect();
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty string from a failed fetch takes the else branch and shows the no-data
                // view.
                if (result.length() > 0) {
                    JSONObject object = new JSONObject(result);
                    if (object.has("series-stats")) {
                        JSONObject dataObject = object.getJSONObject("series-stats");
                        // statsType must be an array inside series-stats; if it is absent,
                        // getJSONArray throws and the catch below shows the no-data view.
                        JSONArray dataArray = dataObject.getJSONArray("statsType");
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                StateData stateData = new StateData();
                                JSONObject statsTypeObject = dataArray.getJSONObject(i);
                                // Both type and header are required per entry; one missing key
                                // throws JSONException, and the catch shows the no-data view
                                // instead of any entries.
                                stateData.setValue(statsTypeObject.getString("type"));
                                stateData.setHeader(statsTypeObject.getString("header"));
                                statsDataArrayList.add(stateData);
                            }
                            // The adapter is created only once every entry has parsed, so the list
                            // never shows a partial set.
                            statsListAdapter = new StatsListAdapter(activity, statsDataArrayList,seriesNum,matchType);
                            statsList.setAdapter(statsListAdapter);
                        }else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(activity.getResources().getString(R.string.no_information_available));

                        }
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                }
            } catch (JSONException e) {
                // Malformed JSON ends up here and gets the same no-data view as an empty response.
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
            }
        }
    }
}
