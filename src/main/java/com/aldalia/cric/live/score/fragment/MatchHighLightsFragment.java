/*
 * Shows the highlights of one cricket match, grouped by innings and by category (wickets, fours,
 * sixes, others), as rows in a table. init builds two spinners and starts a GetMatchData task that
 * downloads the highlights JSON, parses it into dataArrayList and fills the innings labels.
 * refreshData then redraws the table for the picked pair. The isCalled flag ties these together:
 * the spinner listeners and refreshData do nothing until the first parsed response has set it to
 * 1. The views, the parsed list and the flag are all shared fields of the fragment, read on the
 * main thread after the task posts its result.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalia.cric.live.score.Model.HighlightData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs arguments with the keys teamName, teamId, id, datapath, team1 and team2. Without them
 * teamId stays null and init cannot run its size check.
 */
public class MatchHighLightsFragment extends Fragment {
    /**
     * dataAdapter backs spinner1 (innings labels) and dataAdapter1 backs spinner2 (the four
     * category labels).
     */
    ArrayAdapter<String> dataAdapter, dataAdapter1;
    Spinner spinner1, spinner2;
    /**
     * Htype and inningid hold the category label and the 1-based innings number last passed to
     * refreshData.
     */
    String Htype;
    String datapath;
    TableLayout tabInfo;
    ConnectionDetector cd;
    ProgressBar progressBar;
    View view;
    String matchId, team1, team2;
    List<String> categories1;
    LinearLayout loutNoData;
    TextView tvNoData, tvappName;
    LinearLayout lout_main, lout_table;
    RelativeLayout lout_refresh;
    Toolbar toolbar;
    Activity activity;
    int inningid;
    /**
     * teamId from the arguments is only tested for emptiness; init then replaces it with the list
     * that holds the innings labels shown in spinner1.
     */
    ArrayList<String> teamName, teamId;
    /**
     * One HighlightData per entry of the highlights array, in response order, each carrying its
     * innings string and per-category lists.
     */
    ArrayList<HighlightData> dataArrayList = new ArrayList<HighlightData>();
    /**
     * Kept so onDestroyView can cancel a download that is still running.
     */
    MatchHighLightsFragment.GetMatchData getMatchData = null;
    /**
     * Stays 0 until a response with a highlights key has been parsed, then becomes 1 and never
     * changes back. Spinner events and refreshData are ignored while it is 0. Error paths use it
     * to choose between a toast, when data is already shown, and the full no-data layout.
     */
    int isCalled = 0;
    /**
     * Read once in init. Later spinner events reuse this value and do not check the connection
     * again.
     */
    Boolean isInternetPresent = false;
    String type = "";

    /**
     * The system uses this no-argument constructor when it recreates the fragment. onAttach then
     * sets activity, so the other constructor is not needed for that field.
     */
    public MatchHighLightsFragment() {
    }

    /**
     * Lint's ValidFragment check is suppressed because of this extra constructor. A fragment the
     * system recreates never passes through it.
     */
    @SuppressLint("ValidFragment")
    public MatchHighLightsFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Casts the context to Activity, so the fragment assumes it is hosted by an Activity. That
     * reference is used for inflating rows, for resources and for toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Copies the argument values into fields before onCreateView calls init, which needs teamId,
     * datapath, team1 and team2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamName = getArguments().getStringArrayList("teamName");
            teamId = getArguments().getStringArrayList("teamId");
            matchId = getArguments().getString("id");
            datapath = getArguments().getString("datapath");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
        }
    }

    /**
     * Each new view runs init again, so the spinners are rebuilt and a fresh download starts for
     * that view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_heighlights, container, false);
        init();
        return view;
    }

    /**
     * Casts activity to AppCompatActivity and acts only when it has a support action bar. It sets
     * the shared title text and hides the reload layout, both looked up in the activity's own view
     * tree rather than in this fragment's view.
     */
    public void updateToolbar(String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity.getSupportActionBar() != null) {
            toolbar = (Toolbar) appCompatActivity.getSupportActionBar().getCustomView();
            tvappName = activity.findViewById(R.id.txt_app_name);
            tvappName.setText(title);
            lout_refresh = activity.findViewById(R.id.rlayout_reload);
            lout_refresh.setVisibility(View.GONE);

        }
    }

    /**
     * Must run after view is inflated and after onCreate has read the arguments, since it looks up
     * child views of view and tests teamId. An empty teamId list shows the not-started text, and
     * nothing is downloaded.
     */
    public void init() {

        progressBar = view.findViewById(R.id.progressBar);
        cd = new ConnectionDetector(activity);

        // The no-internet branches of both listeners depend on this single reading.
        isInternetPresent = cd.isConnectingToInternet();

        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);
        lout_table = view.findViewById(R.id.layout_tab_detail);


        if (teamId.size() != 0) {
            // innings labels are filled in once the highlights have loaded
            teamId = new ArrayList<String>();
            spinner1 = view.findViewById(R.id.spinner1);
            spinner2 = view.findViewById(R.id.spinner2);
            dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, teamId);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The order of these labels matters. refreshData compares against these exact strings,
            // and the initial table after loading assumes position 0, "Wickets", is selected.
            categories1 = new ArrayList<String>();
            categories1.add("Wickets");
            categories1.add("Fours");
            categories1.add("Sixes");
            categories1.add("Others");

            dataAdapter1 = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, categories1);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(dataAdapter1);
            tabInfo = view.findViewById(R.id.tbl_tab_view);
            // spinner1 picks the innings. Position i maps to innings number i + 1, so position 0
            // shows entries whose Innings value is "1".
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // Selections that fire before the first successful load would find
                    // dataArrayList empty, so they are dropped.
                    if (isCalled != 1)
                        return;
                    if (isInternetPresent) {
                        // Example: picking the third label gives i = 2 and inningid = 3, which
                        // matches entries whose Innings string is "3".
                        inningid = i + 1;
                        Htype = spinner2.getSelectedItem().toString();

                        refreshData(inningid, Htype);
                    }else{
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    return;
                }
            });
            // spinner2 picks the category. Its handler reads the innings from spinner1's current
            // position, so the two spinners always combine into one refresh.
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    if (isCalled != 1)
                        return;
                    if (isInternetPresent) {

                        inningid = spinner1.getSelectedItemPosition() + 1;
                        // categories1 is the adapter's list, so index i gives the same label the
                        // user sees.
                        Htype = categories1.get(i);

                        refreshData(inningid, Htype);
                    }else{
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    return;
                }
            });
            getData();
        } else {
            // Shown when the teamId argument list is empty, before any network call.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
        }
    }

    /**
     * inningsNo is the innings number picked in spinner1 and category the category label picked in
     * spinner2.
     */
    public void refreshData(int inningsNo, String category) {
        // Clears the table and adds one inflated row per highlight of the chosen category, for
        // every entry whose Innings string equals inningsNo as text. If no entry matches, or the
        // matching list is empty, the table stays blank. Calls made before the first load
        // (isCalled still 0) leave the table untouched.
        if (isCalled == 1) {

            tabInfo.removeAllViews();

            for (int i = 0; i < dataArrayList.size(); i++) {
                // The comparison is on strings: inningsNo 2 becomes "2" and must equal the Innings
                // value exactly. If several entries share an innings number, their rows are added
                // one after another.
                if (dataArrayList.get(i).getInnings().equals(String.valueOf(inningsNo))) {
                    TableRow rowTitle;
                    // Each case fills the same three row fields: ball number, optional header and
                    // commentary. Header and commentary are parsed as HTML, and an empty header
                    // hides its text view.
                    switch (category) {
                        case "Wickets":
                            //wickets from here
                            for (int m = 0; m < dataArrayList.get(i).getWicketsArrayList().size(); m++) {

                                rowTitle = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_match_highlights, null);


                                TextView textView = rowTitle.findViewById(R.id.txt_over_info);
                                textView.setText(dataArrayList.get(i).getWicketsArrayList().get(m).getBallno());
                                if ((dataArrayList.get(i).getWicketsArrayList().get(m).getHeader().equals(""))) {
                                    rowTitle.findViewById(R.id.txt_header).setVisibility(View.GONE);
                                } else {
                                    TextView textView2 = rowTitle.findViewById(R.id.txt_header);
                                    textView2.setText(Html.fromHtml(dataArrayList.get(i).getWicketsArrayList().get(m).getHeader()));
                                }
                                //Multiline Text
                                TextView tvName = rowTitle.findViewById(R.id.txt_short_description);
                                tvName.setText(Html.fromHtml(dataArrayList.get(i).getWicketsArrayList().get(m).getCommtxt()));

                                tabInfo.addView(rowTitle);
                            }
                            // wickets end here
                            break;
                        case "Fours":
                            //fours from here
                            for (int n = 0; n < dataArrayList.get(i).getFoursArrayList().size(); n++) {

                                rowTitle = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_match_highlights, null);


                                TextView textView = rowTitle.findViewById(R.id.txt_over_info);
                                textView.setText(dataArrayList.get(i).getFoursArrayList().get(n).getBallno());
                                if ((dataArrayList.get(i).getFoursArrayList().get(n).getHeader().equals(""))) {
                                    rowTitle.findViewById(R.id.txt_header).setVisibility(View.GONE);
                                } else {
                                    TextView textView2 = rowTitle.findViewById(R.id.txt_header);
                                    textView2.setText(Html.fromHtml(dataArrayList.get(i).getFoursArrayList().get(n).getHeader()));
                                }
                                //Multiline Text
                                TextView tvName = rowTitle.findViewById(R.id.txt_short_description);
                                tvName.setText(Html.fromHtml(dataArrayList.get(i).getFoursArrayList().get(n).getCommtxt()));

                                tabInfo.addView(rowTitle);
                            }
                            // fours end here
                            break;
                        case "Sixes":
                            //sixes from here
                            for (int j = 0; j < dataArrayList.get(i).getSixesArrayList().size(); j++) {

                                rowTitle = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_match_highlights, null);


                                TextView textView = rowTitle.findViewById(R.id.txt_over_info);
                                textView.setText(dataArrayList.get(i).getSixesArrayList().get(j).getBallno());
                                if ((dataArrayList.get(i).getSixesArrayList().get(j).getHeader().equals(""))) {
                                    rowTitle.findViewById(R.id.txt_header).setVisibility(View.GONE);
                                } else {
                                    TextView textView2 = rowTitle.findViewById(R.id.txt_header);
                                    textView2.setText(Html.fromHtml(dataArrayList.get(i).getSixesArrayList().get(j).getHeader()));
                                }
                                //Multiline Text
                                TextView tvName = rowTitle.findViewById(R.id.txt_short_description);
                                tvName.setText(Html.fromHtml(dataArrayList.get(i).getSixesArrayList().get(j).getCommtxt()));

                                tabInfo.addView(rowTitle);
                            }
                            // sixes end here
                            break;
                        // Handles "Others" and also any label that is not one of the three named
                        // cases.
                        default:
                            //others from here
                            for (int l = 0; l < dataArrayList.get(i).getOthersArrayList().size(); l++) {

                                rowTitle = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_match_highlights, null);


                                TextView textView = rowTitle.findViewById(R.id.txt_over_info);
                                textView.setText(dataArrayList.get(i).getOthersArrayList().get(l).getBallno());
                                if ((dataArrayList.get(i).getOthersArrayList().get(l).getHeader().equals(""))) {
                                    rowTitle.findViewById(R.id.txt_header).setVisibility(View.GONE);
                                } else {
                                    TextView textView2 = rowTitle.findViewById(R.id.txt_header);
                                    textView2.setText(Html.fromHtml(dataArrayList.get(i).getOthersArrayList().get(l).getHeader()));
                                }
                                //Multiline Text
                                TextView tvName = rowTitle.findViewById(R.id.txt_short_description);
                                tvName.setText(Html.fromHtml(dataArrayList.get(i).getOthersArrayList().get(l).getCommtxt()));

                                tabInfo.addView(rowTitle);
                            }
                            // others end here
                            break;

                    }
                }


            }

        }

    }

    /**
     * Clears the table and shows the progress bar before starting the task. The table reference is
     * looked up again here, so it is set even though init assigns it inside its branch.
     */
    private void getData() {
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        tabInfo.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        getMatchData = new MatchHighLightsFragment.GetMatchData();
        // datapath is joined as it stands, so any separator needed before highlights.json has to
        // be part of datapath.
        String highlights_url = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/" + datapath + "highlights.json";
        getMatchData.execute(highlights_url);
    }

    /**
     * Downloads the text on a background thread and parses it and builds rows on the main thread
     * in onPostExecute. Cancelling it from onDestroyView stops onPostExecute from touching a view
     * that is gone.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Joins the response lines without separators. If sending or reading throws, the error is
         * printed and the result ends up as an empty string when no lines were read. That empty
         * string leads to the no-information branch in onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            StringBuilder result = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Starts as an empty array so the loop below still runs, adding nothing, when the read
            // throws.
            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String line : response) {
                result.append(line);
            }
            // Called on both success and failure, after the lines have been copied.
            HttpUtility.disconnect();
            return result.toString();
        }

        /**
         * Runs on the main thread. A non-empty body that has a non-empty highlights array is
         * parsed, the innings labels are filled and the first innings' wickets are drawn. Other
         * outcomes show the no-information message. Any exception, such as invalid JSON or a
         * missing key, drops to the catch block below.
         */
        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            try {
                // Only this check and the one for a non-empty array lead to the no-information
                // handling below. A body without a highlights key takes neither, so nothing is
                // shown and isCalled is left unchanged.
                if (result.length() > 0) {
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.has("highlights")) {
                        JSONArray rootArray = rootObj.getJSONArray("highlights");
                        if (rootArray != null && rootArray.length() > 0) {
                            for (int i = 0; i < rootArray.length(); i++) {
                                JSONObject object = rootArray.getJSONObject(i);
                                HighlightData highlightData = new HighlightData();
                                highlightData.setInnings(object.getString("Innings"));

                                // Each entry adds one label, in the same order as dataArrayList.
                                // Example with team1 "A" and team2 "B": Innings "1" gives "A", "2"
                                // gives "B", "3" gives "A 2nd inn", and any other value gives "B
                                // 2nd inn".
                                if (object.getString("Innings").equals("1")) {
                                    teamId.add(team1);
                                } else if (object.getString("Innings").equals("2")) {
                                    teamId.add(team2);
                                } else if (object.getString("Innings").equals("3")) {
                                    teamId.add(team1 + " 2nd inn");
                                } else
                                    teamId.add(team2 + " 2nd inn");

                                // wickets from here
                                if (object.has("Wickets")) {

                                    JSONArray arrWicket = object.getJSONArray("Wickets");
                                    ArrayList<HighlightData.Wickets> wicketsArrayList = new ArrayList<HighlightData.Wickets>();
                                    for (int w = 0; w < arrWicket.length(); w++) {
                                        JSONObject objectWickets = arrWicket.getJSONObject(w);
                                        // Each pass calls createWicket before filling the fields,
                                        // and the list then takes whatever object
                                        // highlightData.wickets holds at that moment. The Fours,
                                        // Sixes and Others blocks below use the same
                                        // create-then-fill order.
                                        highlightData.createWicket();
                                        highlightData.wickets.setHeader(objectWickets.getString("header"));
                                        highlightData.wickets.setCommtxt(objectWickets.getString("commtxt"));
                                        highlightData.wickets.setBallno(objectWickets.getString("ballno"));
                                        wicketsArrayList.add(highlightData.wickets);
                                    }
                                    highlightData.setWicketsArrayList(wicketsArrayList);
                                }
                                // fours from here
                                if (object.has("Fours")) {

                                    JSONArray arrFours = object.getJSONArray("Fours");
                                    ArrayList<HighlightData.Fours> foursArrayList = new ArrayList<HighlightData.Fours>();
                                    for (int f = 0; f < arrFours.length(); f++) {
                                        JSONObject objectFours = arrFours.getJSONObject(f);
                                        highlightData.createFours();
                                        highlightData.fours.setHeader(objectFours.getString("header"));
                                        highlightData.fours.setCommtxt(objectFours.getString("commtxt"));
                                        highlightData.fours.setBallno(objectFours.getString("ballno"));
                                        foursArrayList.add(highlightData.fours);
                                    }
                                    highlightData.setFoursArrayList(foursArrayList);
                                }
                                // sixes from here
                                if (object.has("Sixes")) {

                                    JSONArray arrSixes = object.getJSONArray("Sixes");
                                    ArrayList<HighlightData.Sixes> sixesArrayList = new ArrayList<HighlightData.Sixes>();
                                    for (int s = 0; s < arrSixes.length(); s++) {
                                        JSONObject objectSixes = arrSixes.getJSONObject(s);
                                        highlightData.createSixes();
                                        highlightData.sixes.setHeader(objectSixes.getString("header"));
                                        highlightData.sixes.setCommtxt(objectSixes.getString("commtxt"));
                                        highlightData.sixes.setBallno(objectSixes.getString("ballno"));
                                        sixesArrayList.add(highlightData.sixes);
                                    }
                                    highlightData.setSixesArrayList(sixesArrayList);
                                }
                                // others from here
                                if (object.has("Others")) {

                                    JSONArray arrOthers = object.getJSONArray("Others");
                                    ArrayList<HighlightData.Others> othersArrayList = new ArrayList<HighlightData.Others>();
                                    for (int o = 0; o < arrOthers.length(); o++) {
                                        JSONObject objectOthers = arrOthers.getJSONObject(o);
                                        highlightData.createOthers();
                                        highlightData.others.setHeader(objectOthers.getString("header"));
                                        highlightData.others.setCommtxt(objectOthers.getString("commtxt"));
                                        highlightData.others.setBallno(objectOthers.getString("ballno"));
                                        othersArrayList.add(highlightData.others);
                                    }
                                    highlightData.setOthersArrayList(othersArrayList);
                                }

                                // Appended, not replaced. The list has no other reset in this
                                // class.
                                dataArrayList.add(highlightData);

                            }
                            // The adapter is attached only now, so spinner1 is empty until labels
                            // exist. The notify call makes it show the labels added during
                            // parsing.
                            spinner1.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();

                            // initially show the wickets of the first innings
                            TableRow rowTitle;
                            // Only index 0 produces rows, which matches the spinners' default
                            // positions: innings label 0 and the category "Wickets". Later entries
                            // are drawn only through refreshData.
                            for (int i = 0; i < dataArrayList.size(); i++) {
                                if (i == 0) {
                                    for (int j = 0; j < dataArrayList.get(0).getWicketsArrayList().size(); j++) {
                                        rowTitle = (TableRow) LayoutInflater.from(activity).inflate(R.layout.row_match_highlights, null);


                                        TextView textView = rowTitle.findViewById(R.id.txt_over_info);
                                        textView.setText(dataArrayList.get(0).getWicketsArrayList().get(j).getBallno());
                                        if ((dataArrayList.get(0).getWicketsArrayList().get(j).getHeader().equals(""))) {
                                            rowTitle.findViewById(R.id.txt_header).setVisibility(View.GONE);
                                        } else {
                                            TextView textView2 = rowTitle.findViewById(R.id.txt_header);
                                            textView2.setText(Html.fromHtml(dataArrayList.get(0).getWicketsArrayList().get(j).getHeader()));
                                        }
                                        //Multiline Text
                                        TextView tvName = rowTitle.findViewById(R.id.txt_short_description);
                                        tvName.setText(Html.fromHtml(dataArrayList.get(0).getWicketsArrayList().get(j).getCommtxt()));

                                        tabInfo.addView(rowTitle);
                                    }

                                }
                            }


                        } else {
                            // An empty highlights array shows a toast when data from an earlier
                            // load is already on screen. Otherwise it replaces the main layout
                            // with the no-information text.
                            if (isCalled == 1) {
                                String str = getResources().getString(R.string.no_information_available);
                                Toast.makeText(activity, "" + str, Toast.LENGTH_SHORT).show();
                            } else {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                            }

                        }
                        // Set after both the filled-array and empty-array branches, so spinner
                        // events are accepted from here on, even when nothing was parsed.
                        isCalled = 1;
                    }

                } else {
                    // Reached when the downloaded text is empty, including when the request
                    // failed. The same toast-or-layout choice as above applies.
                    if (isCalled == 1) {
                        String str = getResources().getString(R.string.no_information_available);
                        Toast.makeText(activity, "" + str, Toast.LENGTH_SHORT).show();
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                    }

                }

            } catch (Exception e) {

                // Any parse or view error is logged and shows the no-data text.
                Log.e("===highlightfragment", "onPostExecute: " + e.getMessage());
                // The no-information layout is shown here whatever isCalled is, unlike the
                // branches above.
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so views that are
        // gone are not updated. A new view loads again, as onCreateView calls init.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the background thread while it reads.
            getMatchData.cancel(true);
        }
    }
}
