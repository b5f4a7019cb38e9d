/*
 * Loads and lists live matches. When the view is created, init checks connectivity and either
 * starts a GetMatchData background task or shows a no-internet message. The task reads the text at
 * Constant.LIVE_MATCH through HttpUtility's static calls on a worker thread and joins its lines.
 * onPostExecute then parses the "matches" array into LiveMatchData rows for AllLiveMatchAdapter.
 * An empty result, an empty array or a parse exception hides the main layout and shows the no-data
 * layout with a message. The liveMatchDatas field is shared between threads: doInBackground
 * replaces it and onPostExecute fills it.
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

import com.google.gson.reflect.TypeToken;
import com.aldalia.cric.live.score.Model.LiveMatchData;
import com.aldalia.cric.live.score.Model.NotificationData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.AllLiveMatchAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveMatchFragment extends Fragment {
    View view;
    RecyclerView listLiveMatch;
    TextView tvNoData;
    LinearLayout loutNoData,lout_main;
    /**
     * Set by the one-argument constructor and again by onAttach. init uses it for the connection
     * check, the layout manager and string resources, so it must be set before onCreateView runs.
     */
    Activity activity;
    ProgressBar progressBar;
    AllLiveMatchAdapter listAdapter;
    /**
     * Stays null until getData runs. It keeps the running task so onDestroyView can cancel it.
     */
    GetMatchData getMatchData = null;
    /**
     * Gson needs a TypeToken subclass to keep the generic List<NotificationData> type at runtime,
     * because a plain class literal loses the element type.
     */
    Type type = new NotificationList().getType();
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    LinearLayoutManager mLayoutManager;
    ArrayList<LiveMatchData> liveMatchDatas;
    public LiveMatchFragment() {
    }

    /**
     * The Activity passed here is replaced in onAttach by whatever context the fragment is
     * attached to.
     */
    @SuppressLint("ValidFragment")
    public LiveMatchFragment(Activity a) {
        this.activity = a;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_live_match, container, false);
        // Must run after view is assigned, since init looks up every child through
        // view.findViewById.
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    public void init()
    {
        cd = new ConnectionDetector(activity);
        // Connectivity is checked once per view creation and is not rechecked later, so a view
        // opened offline keeps the message until it is created again.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        listLiveMatch = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        listLiveMatch.setLayoutManager(mLayoutManager);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);

        if(isInternetPresent) {
            getData();
        }
        else{
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
        }

    }


    class NotificationList extends TypeToken<List<NotificationData>> {}

    private void getData()
    {
        // The progress bar is shown here and again in onPreExecute. It is hidden only at the start
        // of onPostExecute.
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.LIVE_MATCH;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {

        protected  void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as an empty array, so if reading throws, the loop appends nothing and the
            // task returns "". onPostExecute treats that as no matches started, not as an error.
            String[] response = new String[0];
            // The list is recreated on the worker thread on every run. Nothing reads it until
            // onPostExecute, which runs after this method returns.
            liveMatchDatas = new ArrayList<>();
            try {
                // A failed request is only printed. Reading is still attempted, so a connection
                // failure usually ends in the empty-string path.
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined with no separator. JSON parses the same either way, because
            // newlines between tokens are only whitespace.
            StringBuilder builder = new StringBuilder();
            for (String line : response) {
                builder.append(line);
            }
            // Runs whether or not the request or the read succeeded, since both exceptions were
            // caught above.
            HttpUtility.disconnect();
            return builder.toString();

        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try{
                // This check is done before parsing because new JSONObject("") would throw and
                // lead to the "no information" message instead of "not started".
                if (result.length()> 0) {

                    JSONObject jobj = new JSONObject(result);
                    // getJSONArray throws if "matches" is missing or is not an array. The catch
                    // below handles that.
                    JSONArray jsonArray = jobj.getJSONArray("matches");

                    if(jsonArray.length() > 0)
                    {
                        for(int i = 0; i<jsonArray.length();i++)
                        {
                            JSONObject jobjMatch = jsonArray.getJSONObject(i);
                            LiveMatchData liveMatchData = new LiveMatchData();
                            // Type 1 marks an ordinary match row. The inserted extra row uses type
                            // 2.
                            liveMatchData.setType(1);
                            liveMatchData.setMatch_id(jobjMatch.getString("match_id"));
                            liveMatchData.setSeries_id(jobjMatch.getString("series_id"));
                            liveMatchData.setSeries_name(jobjMatch.getString("series_name"));
                            liveMatchData.setData_path(jobjMatch.getString("data_path"));

                            // The header object is optional, and so are start_time, end_time and
                            // dn. The other header keys are read with getString, which throws when
                            // one is absent, so one bad match sends the whole list to the catch
                            // block.
                            if (jobjMatch.has("header")) {
                                JSONObject jobjHeder = jobjMatch.getJSONObject("header");
                                liveMatchData.createHeader();
                                if (jobjHeder.has("start_time")) {
                                    liveMatchData.header.setStart_time(jobjHeder.getString("start_time"));
                                }
                                if (jobjHeder.has("end_time")) {
                                    liveMatchData.header.setEnd_time(jobjHeder.getString("end_time"));
                                }
                                liveMatchData.header.setState(jobjHeder.getString("state"));
                                if(jobjHeder.has("dn"))
                                {
                                    liveMatchData.header.setDn(jobjHeder.getString("dn"));
                                }
                                liveMatchData.header.setMatch_desc(jobjHeder.getString("match_desc"));
                                liveMatchData.header.setState_title(jobjHeder.getString("state_title"));
                                liveMatchData.header.setState(jobjHeder.getString("state"));
                                liveMatchData.header.setType(jobjHeder.getString("type"));
                                liveMatchData.header.setToss(jobjHeder.getString("toss"));
                                liveMatchData.header.setStatus(jobjHeder.getString("status"));
                                liveMatchData.setHeader(liveMatchData.header);
                            }
                            // Example: a bat_team with two innings entries gives an innings_list
                            // of size 2. Each entry is filled after creatInning and then added as
                            // the current batTeam.innings reference.
                            if(jobjMatch.has("bat_team")) {
                                JSONObject bat_team = jobjMatch.getJSONObject("bat_team");
                                liveMatchData.createbatTeam();
                                liveMatchData.batTeam.setId(bat_team.getString("id"));
                                JSONArray innings_array = bat_team.getJSONArray("innings");
                                ArrayList<LiveMatchData.innings> innings_list = new ArrayList<>();
                                if (innings_array.length() > 0) {
                                    for (int l = 0; l < innings_array.length(); l++) {
                                        JSONObject jb = innings_array.getJSONObject(l);
                                        liveMatchData.batTeam.creatInning();
                                        liveMatchData.batTeam.innings.setId(jb.getString("id"));
                                        liveMatchData.batTeam.innings.setScore(jb.getString("score"));
                                        liveMatchData.batTeam.innings.setWkts(jb.getString("wkts"));
                                        liveMatchData.batTeam.innings.setOvers(jb.getString("overs"));
                                        innings_list.add(liveMatchData.batTeam.innings);
                                    }
                                }
                                liveMatchData.batTeam.setInningsArrayList(innings_list);
                                liveMatchData.setBatTeam(liveMatchData.batTeam);
                            }else{
                                // A missing batting team is stored explicitly as null rather than
                                // left at the LiveMatchData default.
                                liveMatchData.setBatTeam(null);
                            }
                            // This mirrors the bat_team branch, reading the bowling team's id and
                            // innings with the same required keys.
                            if(jobjMatch.has("bow_team")) {
                                JSONObject bow_team = jobjMatch.getJSONObject("bow_team");
                                liveMatchData.createbowTeam();
                                liveMatchData.bow_team.setId(bow_team.getString("id"));
                                JSONArray bowlerinnings_array = bow_team.getJSONArray("innings");
                                ArrayList<LiveMatchData.innings> bowlerinnings_list = new ArrayList<>();
                                if (bowlerinnings_array.length() > 0) {
                                    for (int l = 0; l < bowlerinnings_array.length(); l++) {
                                        JSONObject jb = bowlerinnings_array.getJSONObject(l);
                                        liveMatchData.bow_team.creatInning();
                                        liveMatchData.bow_team.innings.setId(jb.getString("id"));
                                        liveMatchData.bow_team.innings.setScore(jb.getString("score"));
                                        liveMatchData.bow_team.innings.setWkts(jb.getString("wkts"));
                                        liveMatchData.bow_team.innings.setOvers(jb.getString("overs"));
                                        bowlerinnings_list.add(liveMatchData.bow_team.innings);
                                    }
                                }
                                liveMatchData.bow_team.setInningsArrayList(bowlerinnings_list);
                                liveMatchData.setBow_team(liveMatchData.bow_team);
                            }else{
                                liveMatchData.setBow_team(null);
                            }
                            // Unlike the batting and bowling teams, team1 and team2 have no else
                            // branch. When absent, they keep whatever LiveMatchData holds by
                            // default.
                            if(jobjMatch.has("team1")) {
                                JSONObject team1 = jobjMatch.getJSONObject("team1");
                                liveMatchData.createTeam1();
                                liveMatchData.team1Object.setId(team1.getString("id"));
                                liveMatchData.team1Object.setName(team1.getString("name"));
                                liveMatchData.team1Object.setsName(team1.getString("s_name"));
                                liveMatchData.team1Object.setFlag(team1.getString("flag"));
                                liveMatchData.setTeam1Object(liveMatchData.team1Object);
                            }
                            if(jobjMatch.has("team2")) {
                                JSONObject team2 = jobjMatch.getJSONObject("team2");
                                liveMatchData.createTeam2();
                                liveMatchData.team2Object.setId(team2.getString("id"));
                                liveMatchData.team2Object.setName(team2.getString("name"));
                                liveMatchData.team2Object.setsName(team2.getString("s_name"));
                                liveMatchData.team2Object.setFlag(team2.getString("flag"));
                                liveMatchData.setTeam2Object(liveMatchData.team2Object);
                            }
                            // Rows are added in the order of the server's array, which is the
                            // order the list shows them.
                            liveMatchDatas.add(liveMatchData);

                        }

                        // extra row of type 2 placed after the first match
                        LiveMatchData lmd = new LiveMatchData();
                        lmd.setType(2);
                        // This is safe because the array length was checked to be above zero. With
                        // three matches the list becomes [m0, extra, m1, m2]. With one match,
                        // index 1 equals the size, so the extra row is appended at the end.
                        liveMatchDatas.add(1,lmd);

                         // A new adapter is built on each load rather than updating an existing
                         // one.
                         listAdapter = new AllLiveMatchAdapter(activity,liveMatchDatas);
                        listLiveMatch.setAdapter(listAdapter);
                    }
                    else
                    {
                        // The server answered with an empty "matches" array, so the not-started
                        // message is shown.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                    }
                }
                else
                {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                }

            }
        catch (Exception e) {
                // This catches JSONException and any runtime exception from parsing or from the
                // views. In every such case the list is replaced by the "no information available"
                // message.
                e.printStackTrace();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
            }
    }

 }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After cancel, AsyncTask skips onPostExecute, so views are not touched once gone. A new
        // view loads again, as onCreateView calls init.
        if(getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) also requests interruption of the worker thread if the request is still
            // running.
            getMatchData.cancel(true);
        }
    }

}
