/*
 * Loads one team's squad and lists its players in a RecyclerView. init reads the squad, id and
 * seriesName extras, sets up the toolbar, and calls getData only if a connection is present;
 * otherwise it shows a no-internet message. getData builds the request URL and runs GetSquadData.
 * That task fetches the body through static HttpUtility calls off the main thread, then parses the
 * "players" array on the main thread into SquadDetailData for MatchTeamAdapter. An empty body, an
 * empty array or a parse failure hides the list and shows a no-information message.
 */
package com.aldalia.cric.live.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.SquadDetailData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.MatchTeamAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CricMatchTeamActivity extends AppCompatActivity {
    LinearLayout lout_main,loutNoData;
    RecyclerView squadListView;
    LinearLayoutManager mLayoutManager;
    String id, squad,seriesName;
    GetSquadData getSquadData = null;
    MatchTeamAdapter squadsListAdapter;
    ArrayList<SquadDetailData> squadsDataArrayList;
    TextView tvNoData;
    ProgressBar progressBar;
    ConnectionDetector cd;
    Toolbar toolbar;
    /**
     * Set once in init; connectivity is not checked again, so the screen must be reopened to
     * retry.
     */
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_team);
        init();

    }

    public void init() {
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        squad= getIntent().getStringExtra("squad");
        id=getIntent().getStringExtra("id");
        seriesName=getIntent().getStringExtra("seriesName");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

////////////////////////toolbar title////////////////////////////
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }

        // The toolbar title is the series name from the Intent, replacing the activity label
        // styled above.
        getSupportActionBar().setTitle(seriesName);

        toolbar.setNavigationOnClickListener(new BackClickListener());
        progressBar = findViewById(R.id.progressBar);

        squadListView = findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(this);
        squadListView.addItemDecoration(new SimpleDividerItemDecoration(this));
        squadListView.setLayoutManager(mLayoutManager);

        tvNoData=findViewById(R.id.txt_no_data);

        lout_main=findViewById(R.id.layout_mainview);
        loutNoData=findViewById(R.id.layout_no_data);

        // Without a connection no request is made, and only the message layout stays visible.
        if (isInternetPresent){
            getData();
        }else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_internet_connection));
        }

    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // For example, id "123" and squad "7" give SQUAD_DETAIL + "123/squads/7".
        String squadUrl =   Constant.SQUAD_DETAIL + id + "/squads/" + squad;
        getSquadData = new GetSquadData();
        getSquadData.execute(squadUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling an unfinished task means AsyncTask skips onPostExecute, so the list is not
        // filled after the screen is gone; a screen left for a while still gets its list.
        if (getSquadData != null && getSquadData.getStatus() != AsyncTask.Status.FINISHED) {
            getSquadData.cancel(true);
        }
    }

    /**
     * Takes the URL as its only parameter and returns the raw response body as a string.
     */
    private class GetSquadData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            // A new list on each run; onPostExecute fills it on the main thread.
            squadsDataArrayList = new ArrayList<>();
            String url = params[0];
            StringBuilder sb = new StringBuilder();

            // An IOException from the request or the read is only printed, so a failure yields an
            // empty body. onPostExecute then treats it as no information. disconnect runs either
            // way.
            try {
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
                    String[] responses = {};
                    try {
                        responses = HttpUtility.readMultipleLinesRespone();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Lines are joined without separators, which is fine for a JSON body.
                    for (String line : responses) {
                        sb.append(line);
                    }
                    HttpUtility.disconnect();

            return sb.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {

                    JSONObject obj = new JSONObject(result);
                    // A body without a "players" key skips both branches: the spinner hides and
                    // the list stays empty with no message.
                    if (obj.has("players")) {
                        JSONArray jsonArray = obj.getJSONArray("players");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SquadDetailData squadsData = new SquadDetailData();
                                JSONObject rootObject = jsonArray.getJSONObject(i);
                                String id = rootObject.getString("id");
                                squadsData.setId(id);
                                String name = rootObject.getString("name");
                                squadsData.setName(name);
                                String role = rootObject.getString("role");
                                squadsData.setRole(role);
                                // getString throws if any of these keys is missing. The catch
                                // below then discards the whole list and shows the no-data message.
                                String isCaptain = rootObject.getString("isCaptain");
                                squadsData.setIsCaptain(isCaptain);
                                String isKeeper = rootObject.getString("isKeeper");
                                squadsData.setIsKeeper(isKeeper);
                                String isHeader = rootObject.getString("isHeader");
                                squadsData.setIsHeader(isHeader);
                                squadsDataArrayList.add(squadsData);
                            }

                            // The id passed here is the activity's id extra, not a player id,
                            // because the loop's local id is out of scope here.
                            squadsListAdapter = new MatchTeamAdapter(CricMatchTeamActivity.this, squadsDataArrayList, id,seriesName);
                            squadListView.setAdapter(squadsListAdapter);
                        }else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getResources().getString(R.string.no_information_available));
                        }
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(R.string.no_information_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.no_information_available));
            }
        }
    }

    /**
     * Same result as the live match screen: RESULT_OK with refresh "0", then finish.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }
}
