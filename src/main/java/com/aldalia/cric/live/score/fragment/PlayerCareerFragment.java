/*
 * Shows when a player debuted and last played in each format, as rows in a table, using the
 * player's stats fetched by id. onCreate reads the id from the fragment arguments. onCreateView
 * inflates the layout and calls init, which checks connectivity and then either starts a
 * GetMatchData task or shows the no-data panel. The task reads the response body on a background
 * thread, and onPostExecute parses it on the UI thread and appends the rows to tabInfo. The
 * activity, the views and the running task are shared fields, so init must run only after view has
 * been assigned.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCareerFragment extends Fragment {

    /**
     * Context for every view and resource this fragment creates. It is set by the one-argument
     * constructor and again by onAttach, so a fragment re-created through the empty constructor
     * still gets it.
     */
    Activity activity;
    ProgressBar progressBar;
    /**
     * Stays null when there are no arguments or no "playerId" key, and is then appended to the URL
     * as it stands.
     */
    String playerId;
    /**
     * Keeps the last task started so onDestroyView can cancel it; it is null until getData runs.
     */
    GetMatchData getMatchData = null;
    TableLayout tabInfo;
    ConnectionDetector cd;
    /**
     * Connectivity as read once in init; it is not refreshed later.
     */
    Boolean isInternetPresent = false;
    View view;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;


    /**
     * The framework uses this constructor when it re-creates the fragment, and onAttach then
     * supplies the activity.
     */
    public PlayerCareerFragment() {
        // Required empty public constructor
    }

    /**
     * The lint suppression allows a constructor with arguments. A re-created instance never passes
     * through here, which is why onAttach assigns the same field.
     */
    @SuppressLint("ValidFragment")
    public PlayerCareerFragment(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, playerId is left null.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_career, container, false);

        // init looks up every child through view, so it must come after the assignment above.
        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(activity);
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = view.findViewById(R.id.progressBar);

        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);


        // Without a connection no request is made, and the message stays until the view is created
        // again.
        if (isInternetPresent) {
            // The id is concatenated without encoding.
            String url = "http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId;
            getData(url);
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));

        }
    }

    private void getData(String url) {

        // Clearing the table first stops rows from an earlier fill sitting alongside the new ones,
        // since onPostExecute only appends.
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tabInfo.removeAllViews();

        progressBar.setVisibility(View.VISIBLE);

        // A fresh task is needed on each call because an AsyncTask instance can execute only once.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending or running load is cancelled with interruption when the view goes. A
        // cancelled AsyncTask gets onCancelled instead of onPostExecute, so nothing is added to a
        // view that is gone.
        if ((getMatchData != null) && (getMatchData.getStatus() != AsyncTask.Status.FINISHED))
            getMatchData.cancel(true);
    }

    /**
     * An inner class, not a static one, so it reads and writes the fragment's views directly.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // IOExceptions from both the request and the read are printed and swallowed, so a
            // failure shows up only as an empty or partial string.
            StringBuilder jsonStringBuilder = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the read throws, this empty default makes the loop add nothing and the result is
            // "".
            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined without separators, which leaves JSON text parseable.
            for (String s : response) {
                jsonStringBuilder.append(s);
            }

            HttpUtility.disconnect();
            return jsonStringBuilder.toString();
        }


        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden before any branch, so it disappears whether parsing succeeds
            // or fails.
            progressBar.setVisibility(View.GONE);
            try {

                // An empty body, from a failed request or an empty reply, falls to the
                // no-connection message at the end.
                if (result.length() > 0) {

                    JSONObject object = new JSONObject(result);

                    if (!object.has("debut")) {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("No Data");
                    } else {

                        // A "debut" value that is present but not an object, such as a string or
                        // an array, gets the "No Data" panel.
                        if (object.get("debut") instanceof JSONObject) {

                            JSONObject obDbt = object.getJSONObject("debut");
                            JSONObject obLastPlayed = object.getJSONObject("last_played");

                            // The keys of "debut" (one per format) drive both the header text and
                            // the lookup in "last_played". Every key must also exist in
                            // "last_played", or getJSONObject throws and the no-data panel
                            // replaces the table. Row order follows the JSONObject's key
                            // iteration order.
                            Iterator<?> keys = obDbt.keys();
                            ArrayList<String> formatKeys = new ArrayList<String>();
                            while (keys.hasNext()) {
                                formatKeys.add((String) keys.next());
                            }

                            // Each format key adds three rows: a header, a debut row and a
                            // last-played row. For example, keys "test" and "odi" give six rows.
                            for (int i = 0; i < formatKeys.size(); i++) {
                                JSONObject debutObject = obDbt.getJSONObject(formatKeys.get(i));
                                JSONObject lastPlayedObject = obLastPlayed.getJSONObject(formatKeys.get(i));

                                TableRow row = new TableRow(activity);
                                // Padding and the 300 width below are raw pixels, not dp.
                                row.setPadding(15, 15, 15, 15);
                                row.setBackgroundColor(activity.getResources().getColor(R.color.color_header_live_match));

                                TextView txtHeader = new TextView(activity);
                                txtHeader.setLayoutParams(
                                        new TableRow.LayoutParams(
                                                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

                                // The header is the key in upper case, so "odi" shows as "ODI".
                                txtHeader.setText(formatKeys.get(i).toUpperCase());
                                txtHeader.setTextColor(activity.getResources().getColor(R.color.black));
                                txtHeader.setTextSize(16);

                                row.addView(txtHeader);
                                tabInfo.addView(row);

                                TableRow row_debut = new TableRow(activity);
                                row_debut.setPadding(15, 20, 20, 15);
                                row_debut.setBackgroundColor(activity.getResources().getColor(R.color.white));


                                // j = 0 makes the gray label cell and j = 1 the black value cell,
                                // which gives a two-column row.
                                for (int j = 0; j < 2; j++) {
                                    TextView txtTitle = new TextView(activity);
                                    txtTitle.setLayoutParams(
                                            new TableRow.LayoutParams(
                                                    300, TableRow.LayoutParams.WRAP_CONTENT));

                                    if (j == 0) {
                                        txtTitle.setText("Debut");
                                        txtTitle.setTextColor(activity.getResources().getColor(R.color.gray));
                                    } else {
                                        // An empty "against" means the player has no match in this
                                        // format, so "Not played" is shown.
                                        if (debutObject.getString("against").equals("")) {
                                            txtTitle.setText("Not played");
                                        } else {
                                            // With against = "X", the text is "vsX,  " + date + ",
                                            // " + at, with no space after "vs". A missing "date"
                                            // or "at" key throws JSONException.
                                            txtTitle.setText("vs" + debutObject.getString("against") + ",  " + debutObject.getString("date") + ",  " + debutObject.getString("at"));
                                        }
                                        txtTitle.setTextColor(activity.getResources().getColor(R.color.black));
                                    }
                                    txtTitle.setTextSize(14);
                                    row_debut.addView(txtTitle);
                                }
                                tabInfo.addView(row_debut);

                                TableRow row_last_play = new TableRow(activity);
                                row_last_play.setPadding(15, 20, 20, 15);
                                row_last_play.setBackgroundColor(activity.getResources().getColor(R.color.white));


                                // Same two-cell pattern as the debut row, but the label cell is
                                // WRAP_CONTENT instead of a fixed 300 px.
                                for (int j = 0; j < 2; j++) {
                                    TextView txtTitle = new TextView(activity);
                                    txtTitle.setLayoutParams(
                                            new TableRow.LayoutParams(
                                                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

                                    if (j == 0) {
                                        txtTitle.setText("Last Played");
                                        txtTitle.setTextColor(activity.getResources().getColor(R.color.gray));
                                    } else {
                                        if (lastPlayedObject.getString("against").equals("")) {
                                            txtTitle.setText("Not played");
                                        } else {
                                            txtTitle.setText("vs" + lastPlayedObject.getString("against") + ",  " + lastPlayedObject.getString("date") + ",  " + lastPlayedObject.getString("at"));
                                        }

                                        txtTitle.setTextColor(activity.getResources().getColor(R.color.black));
                                    }
                                    txtTitle.setTextSize(14);
                                    row_last_play.addView(txtTitle);
                                }
                                tabInfo.addView(row_last_play);
                            }
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText("No Data");
                        }
                    }

                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    // Reached only for an empty response string.
                    tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
                }

            } catch (JSONException e) {
                // A JSON error stops building partway; the no-data panel then replaces the table.
                Log.e("====careerfragment", "onPostExecute: " + e.getMessage());
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("No Data");
            }
        }

    }
}
