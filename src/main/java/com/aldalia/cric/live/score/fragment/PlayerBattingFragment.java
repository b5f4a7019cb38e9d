/*
 * Shows a player's career statistics as a table, either the batting section or the bowling
 * section, chosen by the "type" argument. onCreate reads the arguments, onCreateView inflates the
 * layout and calls init, and init checks connectivity before calling getData. getData clears the
 * table and starts GetMatchData. That task fetches the response text in the background and, on the
 * main thread, adds one title row plus one row per statistic. Each cell is looked up in the
 * section's stats by a column key and a row key. onDestroyView cancels a fetch that is still
 * running.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBattingFragment extends Fragment {
    View view;
    GetMatchData getMatchData = null;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressBar progressBar;
    /**
     * Argument values; only playerId goes into the request, while seriesId and seriesName are
     * stored but not read here.
     */
    String seriesId, seriesName, playerId;
    TableLayout tabInfo;
    Activity activity;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    /**
     * The value "bat" selects batting; any other value selects bowling.
     */
    String type, arraytype;

    public PlayerBattingFragment() {

    }

    @SuppressLint("ValidFragment")
    public PlayerBattingFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            playerId = getArguments().getString("playerId");
            seriesName = getArguments().getString("seriesName");
            // type must be present, because init and onPostExecute call type.equals, which throws
            // on null.
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_batting, container, false);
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
        if (type.equals("bat")) {
            arraytype = "batting";
        } else {
            arraytype = "bowling";
        }

        // Both branches fetch the same player URL. Which section is shown is chosen in
        // onPostExecute from type.
        if (type.equals("bat")) {
            // When offline, only a toast is shown and no request starts, so the table keeps
            // whatever the layout holds.
            if (isInternetPresent) {
                getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string
                        .no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else {
            if (isInternetPresent) {
                getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string
                        .no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Clears the table before each fetch, so a repeated call does not stack new rows under old
     * ones.
     */
    private void getData(String url) {
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tabInfo.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty array means a failed read leaves the text empty, and onPostExecute then
            // shows the no-data message.
            String[] result = new String[0];
            StringBuilder resultBuilder = new StringBuilder();
            try {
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
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = null;
                JSONArray columnTitles = null, columnKeys = null;
                // An empty response hides the table area and shows the no-information message
                // instead.
                if (result.length() <= 0) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                } else {
                    JSONObject stringObject = new JSONObject(result);
                    // "title" holds the column captions and "order" holds the key for each column
                    // at the same index. A missing array throws here, and the empty catch at the
                    // end swallows it, leaving the table without rows.
                    columnTitles = stringObject.getJSONArray("title");
                    columnKeys = stringObject.getJSONArray("order");
                    // The title row starts with a "Batting" or "Bowling" cell, followed by one
                    // cell per column caption, so a title array of 3 entries gives 4 cells.
                    if (columnTitles.length() > 0) {
                        TableRow tblTitleRow = new TableRow(activity);
                        // Padding values are in pixels, not density-independent units.
                        tblTitleRow.setPadding(5, 15, 5, 15);
                        tblTitleRow.setBackgroundColor(activity.getResources().getColor(R.color.color_header_live_match));
                        AppCompatTextView tvTitle = new AppCompatTextView(activity) {
                            @Override
                            public void onDraw(Canvas canvas) {
                                super.onDraw(canvas);
                            }
                        };
                        if (type.equals("bat")) {
                            tvTitle.setText("Batting");
                        } else {
                            tvTitle.setText("Bowling");
                        }
                        tvTitle.setGravity(Gravity.CENTER);
                        tvTitle.setTextColor(activity.getResources().getColor(R.color.black));
                        tvTitle.setTextSize(14);
                        tblTitleRow.addView(tvTitle);
                        for (int j = 0; j < columnTitles.length(); j++) {
                            AppCompatTextView tvSubTitle = new AppCompatTextView(activity) {
                                @Override
                                public void onDraw(Canvas canvas) {
                                    super.onDraw(canvas);
                                }
                            };
                            try {
                                tvSubTitle.setText(columnTitles.get(j).toString() + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tvSubTitle.setGravity(Gravity.CENTER);
                            tvSubTitle.setTextColor(activity.getResources().getColor(R.color.black));
                            tvSubTitle.setTextSize(14);
                            tblTitleRow.addView(tvSubTitle);
                        }
                        tabInfo.addView(tblTitleRow);
                    }

                    // Reads the section that matches type; a missing section throws and ends the
                    // whole table build in the outer catch.
                    if (type.equals("bat")) {
                        jsonObject = stringObject.getJSONObject("batting");
                    } else {
                        jsonObject = stringObject.getJSONObject("bowling");
                    }
                    // An empty section object adds nothing beyond the title row.
                    if (jsonObject.length() <= 0) {
                        // no data
                    } else {
                        JSONObject statsObject = null;
                        // stats is optional; without it each row shows only its label cell.
                        if (jsonObject.has("stats")) {
                            statsObject = jsonObject.getJSONObject("stats");
                        }
                        // The section's "title" gives the row labels and its "header" gives the
                        // stats key for each row at the same index, so header needs at least as
                        // many entries as title.
                        JSONArray jsonArray = jsonObject.getJSONArray("title");
                        JSONArray jsonArray2 = jsonObject.getJSONArray("header");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TableRow tRow = new TableRow(activity);
                                tRow.setPadding(5, 20, 5, 15);
                                tRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
                                AppCompatTextView tv = new AppCompatTextView(activity) {
                                    @Override
                                    public void onDraw(Canvas canvas) {
                                        super.onDraw(canvas);
                                    }
                                };
                                tv.setText(jsonArray.get(i).toString());
                                tv.setTextColor(activity.getResources().getColor(R.color.black));
                                tv.setTextSize(14);
                                tRow.addView(tv);
                                // Loops over the column captions while reading keys from "order",
                                // so "order" needs at least as many entries as "title".
                                for (int j = 0; j < columnTitles.length(); j++) {
                                    AppCompatTextView tv2 = new AppCompatTextView(activity) {
                                        @Override
                                        public void onDraw(Canvas canvas) {
                                            super.onDraw(canvas);
                                        }
                                    };
                                    if (statsObject != null) {
                                        // The cell for row i and column j is
                                        // stats[order[j]][header[i]]. For example, with order
                                        // ["test","odi"] and header ["runs"], the row shows
                                        // stats.test.runs and then stats.odi.runs. A missing key
                                        // throws and stops the build with the rows added so far
                                        // kept.
                                        tv2.setText(statsObject.getJSONObject(columnKeys.get(j).toString()).getString(jsonArray2.get(i).toString()));
                                        tv2.setTextColor(activity.getResources().getColor(R.color.gray));
                                        tv2.setGravity(Gravity.CENTER);
                                        tv2.setTextSize(14);
                                        tRow.addView(tv2);
                                    }
                                }
                                // Each row is added only after all its cells, so a failure inside
                                // the column loop drops that partial row.
                                tabInfo.addView(tRow);

                            }
                        }

                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only a started, unfinished fetch, so onPostExecute does not touch views that
        // are gone.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
            getMatchData.cancel(true);
    }
}
