/*
 * Shows one team's squad for a match as a scrolling list. onCreate reads the match, series and
 * team ids and two lists from the fragment arguments. onCreateView inflates the layout and calls
 * init. init keeps each player whose id is in the team-one id list and hands those rows, with
 * seriesId, to the list adapter, so the arguments must be read before init runs. A nested task can
 * download a squad document and turn it into header and player rows, and onPause cancels that task
 * while it is unfinished.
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
import android.widget.ProgressBar;

import com.aldalia.cric.live.score.Model.Player;
import com.aldalia.cric.live.score.Model.SquadDetailData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.MatchTeamOnePlayerAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchTeamOneFragment extends Fragment {
    View view;
    GetMatchData getMatchData = null;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    RecyclerView squadList;
    /**
     * Full player list from the "play" argument, searched by id in init; it stays an empty list
     * when the fragment has no arguments.
     */
    ArrayList<Player> player = new ArrayList<>();
    ProgressBar progressBar;
    Activity activity;
    /**
     * Ids copied from the arguments in onCreate; only seriesId is passed on, to the adapter.
     */
    String seriesId, matchId, team1Id;
    MatchTeamOnePlayerAdapter squadsListAdapter;
    /**
     * Rows handed to the adapter, each either a header row (non-empty header text) or a player row
     * (empty header text).
     */
    ArrayList<SquadDetailData> squadsDataArrayList = new
            ArrayList<>();
    /**
     * Ids of the team-one players from the "team1" argument; its order decides the order of the
     * rows.
     */
    ArrayList<String> team1_squad = new ArrayList<>();

    public MatchTeamOneFragment() {

    }

    /**
     * Keeps the given activity, but onAttach overwrites the field with the attached context, so it
     * is also set when the no-argument constructor is used.
     */
    @SuppressLint("ValidFragment")
    public MatchTeamOneFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay in place, so init finds no ids and shows an
        // empty list. With arguments, "team1" and "play" must both be present, because init
        // iterates both lists.
        if (getArguments() != null) {
            matchId = getArguments().getString("matchId");
            team1Id = getArguments().getString("team1Id");
            seriesId = getArguments().getString("seriesId");
            player = (ArrayList<Player>) getArguments()
                    .getSerializable("play");
            team1_squad = (ArrayList<String>) getArguments().getSerializable("team1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_new, container, false);
        init();
        return view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through view.
     */
    public void init() {
        cd = new ConnectionDetector(activity);
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        squadList = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        squadList.addItemDecoration(new SimpleDividerItemDecoration(activity));
        squadList.setLayoutManager(mLayoutManager);

        // Pick the team one squad members out of the full player list, into an emptied list so a
        // view built again does not list them twice
        squadsDataArrayList.clear();
        // The outer loop walks the squad ids, so rows follow team1_squad order. For example, squad
        // ids "12","7" against player ids 7,12,30 give the row for 12, then the row for 7. A
        // player id that appears twice in player gives two rows, and the work grows as squad size
        // times player count.
        for (int k = 0; k < team1_squad.size(); k++) {
            for (int i = 0; i < player.size(); i++) {
                // Matching ignores letter case, so an id "a5" in the squad matches a player id
                // "A5".
                if (team1_squad.get(k).equalsIgnoreCase(player.get(i).getId())) {
                    SquadDetailData data1 = new SquadDetailData();
                    data1.setId(player.get(i).getId());
                    data1.setName(player.get(i).getName());
                    // An empty header string marks this as a player row rather than a section
                    // header.
                    data1.setIsHeader("");
                    data1.setRole(player.get(i).getRole());
                    squadsDataArrayList.add(data1);
                }
            }
        }
        // The adapter is built on squadsDataArrayList itself, after the loop has filled it.
        squadsListAdapter = new MatchTeamOnePlayerAdapter(activity, squadsDataArrayList,seriesId);
        squadList.setAdapter(squadsListAdapter);
    }

    /**
     * Downloads a squad document off the main thread and turns its "players" object into header
     * and player rows.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts a fresh list, which onPostExecute fills on the main thread.
            squadsDataArrayList = new ArrayList<>();
            String[] result = new String[0];
            StringBuilder resultBuilder = new StringBuilder();
            try {
                // A failed request is only printed. The read below then runs anyway, and if it
                // also fails, result stays an empty array and the task returns an empty string.
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                result = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String line : result)
                resultBuilder.append(line);
            HttpUtility.disconnect();
            return resultBuilder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty or malformed response makes this constructor throw, and the catch at
                // the end of the method handles it, leaving no rows.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("players")) {
                    JSONObject squads = jsonObject.getJSONObject("players");
                    // Collects the key names first, then reads each group's array in a second
                    // pass.
                    ArrayList<String> arrKeys = new ArrayList<String>();
                    for (Iterator<String> iter = squads.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        try {
                            Object value = squads.get(key);
                            arrKeys.add(key);
                        } catch (JSONException e) {
                        }
                    }
                    // Each key adds a header row holding the key in upper case, followed by one
                    // player row per array entry. For example, a key "batsmen" with two entries
                    // yields "BATSMEN" and then two player rows.
                    for (int i = 0; i < arrKeys.size(); i++) {
                        if (squads.has(arrKeys.get(i))) {
                            JSONArray jsonArray = squads.getJSONArray(arrKeys.get(i));
                            SquadDetailData data = new SquadDetailData();
                            data.setIsHeader(arrKeys.get(i).toUpperCase());
                            squadsDataArrayList.add(data);
                            // An empty group still leaves its header row in the list.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    SquadDetailData data1 = new SquadDetailData();
                                    JSONObject obj = jsonArray.getJSONObject(k);
                                    data1.setId(obj.getString("id"));
                                    data1.setName(obj.getString("name"));
                                    data1.setIsHeader("");
                                    data1.setRole(obj.getString("role"));
                                    squadsDataArrayList.add(data1);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing "id", "name" or "role" stops parsing here, and rows added before the
                // failure stay in the list.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only a started, unfinished task; passing true also interrupts the background
        // thread.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
            getMatchData.cancel(true);
    }
}
