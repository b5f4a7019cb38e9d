/*
 * Fills a player profile screen: photo, name, nationality, teams, a table of personal details, and
 * a ranking table with batting and bowling positions for three formats. onCreate reads the player
 * id from the arguments. onCreateView inflates the layout and calls init, which starts the photo
 * load with Glide and then either starts a GetMatchData task or shows the no-connection panel. The
 * task fetches the response text on a background thread, and onPostExecute parses it and writes
 * into the views that init looked up. onPostExecute also sets the host's action-bar title, so the
 * host is expected to be an AllPlayerDetailActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerInfoFragment extends Fragment {

    /**
     * Assigned in the constructor and in onAttach, and used as the context for Glide, inflation
     * and resources.
     */
    Activity activity;
    ProgressBar progressBar;
    /**
     * Remains null if the arguments are missing or have no "playerId".
     */
    String playerId;
    /**
     * The most recent load, kept so onDestroyView can cancel it; null until getData runs.
     */
    GetMatchData getMatchData = null;
    /**
     * tabInfo takes the label/value detail rows, and tabRankingInfo takes the header, batting and
     * bowling ranking rows.
     */
    TableLayout tabInfo, tabRankingInfo;
    ConnectionDetector cd;
    /**
     * Filled once in init from ConnectionDetector.
     */
    Boolean isInternetPresent = false;
    ImageView ivProfile;
    View view;
    TextView teams, tvName, tvCountry, tvNoData;
    LinearLayout lout_main, loutNoData;


    /**
     * Used when the framework re-creates the fragment; the activity then comes from onAttach.
     */
    public PlayerInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The lint suppression permits a constructor with arguments. onAttach sets the same field, so
     * both construction paths end up with an activity.
     */
    @SuppressLint("ValidFragment")
    public PlayerInfoFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that is not an Activity causes a ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment without arguments keeps a null playerId.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.frag_info, container, false);
        // init goes through view for every lookup, so the assignment has to come first.
        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(activity);
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = view.findViewById(R.id.progressBar);
        tabInfo = view.findViewById(R.id.tbl_tab_view);

        ivProfile = view.findViewById(R.id.round_img_profile);
        teams = view.findViewById(R.id.teams);
        tvName = view.findViewById(R.id.tvName);
        tvCountry = view.findViewById(R.id.tvCountry);

        // The photo request runs before the connectivity check, so it is issued even offline.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
        // ic_profiler shows while the load is pending.
        Glide.with(activity).load("https://i.cricketcb.com/a/images/player/face/" + playerId + ".jpg?p=thumb&d=big").
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.ic_profiler).
                into(ivProfile);

        tabRankingInfo = view.findViewById(R.id.tbl_ranking_detail);

        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);


        // Only this branch starts the data load. The offline branch leaves name, country, teams
        // and both tables unset.
        if (isInternetPresent) {
            getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
        } else {

            // INVISIBLE keeps the main layout's space, unlike GONE, which removes it.
            lout_main.setVisibility(View.INVISIBLE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
        }
    }


    private void getData(String url) {
        // Removing existing rows stops the appended detail rows from doubling. tabRankingInfo is
        // not cleared here.
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tabInfo.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        // A new task is built on each call because one AsyncTask instance can execute only once.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Losing the view cancels an unfinished load. A cancelled task gets onCancelled instead of
        // onPostExecute, so no views are touched once they are gone.
        if ((getMatchData != null) && (getMatchData.getStatus() != AsyncTask.Status.FINISHED))
            getMatchData.cancel(true);
    }

    /**
     * Non-static inner class, so it uses the fragment's fields directly on the UI thread.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // IOExceptions from the request and the read are printed and ignored. A failed read
            // leaves the empty default array, so the result is "".
            StringBuilder jsonStringBuilder = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined with no separator before parsing.
            for (String s : response) {
                jsonStringBuilder.append(s);
            }
            HttpUtility.disconnect();
            return jsonStringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden first, so the spinner goes away on every outcome, including a caught
            // exception.
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body shows the no-information message.
                if (result.length() > 0) {
                    JSONObject object = new JSONObject(result);
                    // A missing "info" key throws and jumps to the catch, leaving the main layout
                    // empty.
                    JSONObject jsonObject = object.getJSONObject("info");
                    // An empty "info" object skips the whole profile part, but rankings are still
                    // processed below.
                    if (jsonObject.length() > 0) {
                        tvName.setText(jsonObject.getString("name"));
                        ((AllPlayerDetailActivity) activity).getSupportActionBar().setTitle(jsonObject.getString("name"));
                        tvCountry.setText(jsonObject.getString("nationality"));

                        // Teams are joined with " , ". For example, ["A","B","C"] becomes "A , B ,
                        // C"; an empty array leaves the text as the layout set it.
                        if (jsonObject.has("teams")) {

                            JSONArray teamArray = jsonObject.getJSONArray("teams");

                            if (teamArray.length() > 0) {
                                String strTeam = "";
                                for (int i = 0; i < teamArray.length(); i++) {
                                    // The first team goes in without a leading separator.
                                    if (i == 0) {
                                        strTeam = strTeam + "" + teamArray.get(i).toString();
                                    } else {
                                        strTeam = strTeam + " , " + teamArray.get(i).toString();
                                    }
                                }

                                teams.setText(strTeam);
                            }
                        }

                        // A row is added only for a non-empty value. These three keys are read
                        // with getString and no has() check, so an absent key throws and ends the
                        // fill here. Rows appear in the order Born, Birth Place, Role, Batting
                        // Style, Bowling Style.
                        if (!jsonObject.getString("DoB").equals("")) {
                            // Inflated with a null root, so the row's XML layout parameters are
                            // dropped and addView gives it TableLayout's defaults.
                            TableRow row_for_player_info = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            TextView txtHeader = (TextView) row_for_player_info.findViewById(R.id.txt_header);
                            txtHeader.setText("Born");
                            TextView txtInfo = (TextView) row_for_player_info.findViewById(R.id.txt_team_name);
                            txtInfo.setText(jsonObject.getString("DoB"));
                            tabInfo.addView(row_for_player_info);
                        }
                        if (!jsonObject.getString("birth_place").equals("")) {
                            TableRow row_for_player_info = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            TextView txtHeader = (TextView) row_for_player_info.findViewById(R.id.txt_header);
                            txtHeader.setText("Birth Place");
                            TextView txtInfo = (TextView) row_for_player_info.findViewById(R.id.txt_team_name);
                            txtInfo.setText(jsonObject.getString("birth_place"));
                            tabInfo.addView(row_for_player_info);
                        }
                        if (!jsonObject.getString("role").equals("")) {
                            TableRow row_for_player_info = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                            TextView txtHeader = (TextView) row_for_player_info.findViewById(R.id.txt_header);
                            txtHeader.setText("Role");
                            TextView txtInfo = (TextView) row_for_player_info.findViewById(R.id.txt_team_name);
                            txtInfo.setText(jsonObject.getString("role"));
                            tabInfo.addView(row_for_player_info);
                        }
                        // "style" and its "bat" and "bowl" keys are optional: each is checked with
                        // has() before it is read.
                        if (jsonObject.has("style")) {
                            JSONObject styleObj = jsonObject.getJSONObject("style");
                            if (styleObj.has("bat") && !styleObj.getString("bat").equals("")) {
                                TableRow row_for_player_info = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                TextView txtHeader = (TextView) row_for_player_info.findViewById(R.id.txt_header);
                                txtHeader.setText("Batting Style");
                                TextView txtInfo = (TextView) row_for_player_info.findViewById(R.id.txt_team_name);
                                txtInfo.setText(styleObj.getString("bat"));
                                tabInfo.addView(row_for_player_info);
                            }
                            if (styleObj.has("bowl") && !styleObj.getString("bowl").equals("")) {
                                TableRow row_for_player_info = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_playeer_info, null);
                                TextView txtHeader = (TextView) row_for_player_info.findViewById(R.id.txt_header);
                                txtHeader.setText("Bowling Style");
                                TextView txtInfo = (TextView) row_for_player_info.findViewById(R.id.txt_team_name);
                                txtInfo.setText(styleObj.getString("bowl"));
                                tabInfo.addView(row_for_player_info);
                            }

                        }
                    }

                    // The ranking table gets a header row with an empty corner cell, then a Bat
                    // row and a Bowl row, each with TEST, ODI and T20 columns.
                    if (object.has("rankings")) {
                        JSONObject obj = object.getJSONObject("rankings");

                        TableRow row_for_ranking_header = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_ranking, null);
                        TextView txtHeader = (TextView) row_for_ranking_header.findViewById(R.id.txt_header);
                        txtHeader.setText("");

                        TextView txtTest = (TextView) row_for_ranking_header.findViewById(R.id.txt_test_match);
                        txtTest.setText("TEST");

                        TextView txtOdi = (TextView) row_for_ranking_header.findViewById(R.id.txt_odi);
                        txtOdi.setText("ODI");

                        TextView txtTwenty = (TextView) row_for_ranking_header.findViewById(R.id.txt_twenty);
                        txtTwenty.setText("T20");
                        // The header row is added before "batting" or "bowling" is read. If any of
                        // those objects or their "test", "odi" or "t20" entries is missing, the
                        // table is left with only the rows added so far.
                        tabRankingInfo.addView(row_for_ranking_header);


                        TableRow row_for_ranking_batting = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_ranking, null);
                        JSONObject objBatting = obj.getJSONObject("batting");

                        JSONObject batTest = objBatting.getJSONObject("test");
                        TextView txt_header = (TextView) row_for_ranking_batting.findViewById(R.id.txt_header);
                        txt_header.setText("Bat");

                        TextView txtBatTestMatch = (TextView) row_for_ranking_batting.findViewById(R.id.txt_test_match);
                        // An empty "current" rank is shown as "--"; otherwise the value is shown
                        // as given.
                        if (batTest.getString("current").equals("")) {
                            txtBatTestMatch.setText("--");
                        } else {
                            txtBatTestMatch.setText(batTest.getString("current"));
                        }

                        JSONObject batOdi = objBatting.getJSONObject("odi");
                        TextView txtBatOdi = (TextView) row_for_ranking_batting.findViewById(R.id.txt_odi);
                        if (batOdi.getString("current").equals("")) {
                            txtBatOdi.setText("--");
                        } else {
                            txtBatOdi.setText(batOdi.getString("current"));
                        }

                        JSONObject batT20 = objBatting.getJSONObject("t20");
                        TextView txtBatT20 = (TextView) row_for_ranking_batting.findViewById(R.id.txt_twenty);
                        if (batT20.getString("current").equals("")) {
                            txtBatT20.setText("--");
                        } else {
                            txtBatT20.setText(batT20.getString("current"));
                        }
                        // The batting row is added only after all three of its cells are filled,
                        // so a failure partway through adds none of it.
                        tabRankingInfo.addView(row_for_ranking_batting);


                        TableRow row_for_ranking_bowling = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_ranking, null);
                        JSONObject objBowling = obj.getJSONObject("bowling");

                        JSONObject bowlTest = objBowling.getJSONObject("test");
                        TextView txt_header1 = (TextView) row_for_ranking_bowling.findViewById(R.id.txt_header);
                        txt_header1.setText("Bowl");

                        TextView txtBowlTestMatch = (TextView) row_for_ranking_bowling.findViewById(R.id.txt_test_match);
                        if (bowlTest.getString("current").equals("")) {
                            txtBowlTestMatch.setText("--");
                        } else {
                            txtBowlTestMatch.setText(bowlTest.getString("current"));
                        }

                        // The bowling row follows the same pattern as the batting row, with the
                        // same "--" for an empty rank.
                        JSONObject bowlOdi = objBowling.getJSONObject("odi");
                        TextView txtBowlOdi = (TextView) row_for_ranking_bowling.findViewById(R.id.txt_odi);

                        if (bowlOdi.getString("current").equals("")) {
                            txtBowlOdi.setText("--");
                        } else {
                            txtBowlOdi.setText(bowlOdi.getString("current"));
                        }

                        JSONObject bowlT20 = objBowling.getJSONObject("t20");
                        TextView txtBowlT20 = (TextView) row_for_ranking_bowling.findViewById(R.id.txt_twenty);
                        if (bowlT20.getString("current").equals("")) {
                            txtBowlT20.setText("--");
                        } else {
                            txtBowlT20.setText(bowlT20.getString("current"));
                        }
                        // Last row of the ranking table; nothing is added after it.
                        tabRankingInfo.addView(row_for_ranking_bowling);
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
