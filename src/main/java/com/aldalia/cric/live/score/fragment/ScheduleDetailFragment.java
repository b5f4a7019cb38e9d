/*
 * Shows a filtered list of scheduled matches, with a spinner whose choices come from the same
 * schedule feed. init wires the views and the spinner and starts a GetMatchData fetch. The task
 * downloads the feed on a background thread, and onPostExecute fills the spinner lists from the
 * first successful response, then keeps only the matches that fit the selected spinner key.
 * filter_name from the arguments picks the kind of filter: months, series categories or countries.
 * Each later spinner selection stores its index in selectedpos and downloads the whole feed again,
 * and onDestroyView cancels a fetch that is still running.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalia.cric.live.score.Model.SettingScheduleData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.SettingScheduleAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDetailFragment extends Fragment {
    ArrayList<SettingScheduleData> browseSeriesChildArrayList;
    ProgressBar progressBar;
    View view;
    List<String> categories;
    List<String> categoryKeys;
    Spinner spinner;
    ArrayAdapter<String> dataAdapter;
    String url1;
    /**
     * Month abbreviations at indexes 0 to 11, the same range as Calendar.MONTH, which the Month
     * filter uses as an index into this array.
     */
    String[] month;
    Toolbar toolbar;
    RecyclerView scheduleList;
    SettingScheduleAdapter scheduleListAdapter;
    Boolean isInternetPresent;
    String id;
    LinearLayout loutNoData, lout_main, lout_spinner;
    TextView tvNoData;
    String filter_id;
    String filter_name;
    /**
     * Set to 0 in both constructors; onPostExecute shows the no-data view for an empty response
     * only while this is 0.
     */
    int page_no_search;
    int pos;
    ConnectionDetector cd;
    GetMatchData getMatchData;
    Activity activity;
    LinearLayoutManager mLayoutManager;
    /**
     * Index into categoryKeys of the current spinner choice. It starts at 0, so the first response
     * is filtered by the first key.
     */
    int selectedpos;

    @SuppressLint("ValidFragment")
    public ScheduleDetailFragment(Activity activity) {
        this.isInternetPresent = false;
        this.browseSeriesChildArrayList = new ArrayList();
        this.page_no_search = 0;
        this.getMatchData = null;
        this.month = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        this.selectedpos = 0;
        this.activity = activity;
    }

    /**
     * Sets the same defaults as the other constructor; activity is filled in later by onAttach.
     */
    public ScheduleDetailFragment() {
        this.isInternetPresent = false;
        this.browseSeriesChildArrayList = new ArrayList();
        this.page_no_search = 0;
        this.getMatchData = null;
        this.month = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        this.selectedpos = 0;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // filter_name must be "Month", "Series/Tournaments" or "Country" for the spinner to
            // get choices. It is compared with equals in onPostExecute, so it must not be null.
            this.id = getArguments().getString("id");
            this.filter_id = getArguments().getString("filter_id");
            this.pos = getArguments().getInt("pos");
            this.filter_name = getArguments().getString("filter_name");
        }
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.frag_home, container, false);
        init();
        return this.view;
    }

    public void init() {
        this.cd = new ConnectionDetector(this.activity);
        this.toolbar = this.view.findViewById(R.id.toolbar);
        this.toolbar.setVisibility(View.GONE);
        // Connectivity is checked only once, here; later spinner selections reuse this stored
        // value instead of checking again.
        this.isInternetPresent = this.cd.isConnectingToInternet();
        this.progressBar = this.view.findViewById(R.id.progressBar);
        this.lout_spinner = this.view.findViewById(R.id.lout_spinner);
        this.lout_spinner.setVisibility(View.VISIBLE);
        this.scheduleList = this.view.findViewById(R.id.rv_layout_match_featured);
        this.mLayoutManager = new LinearLayoutManager(activity);
        this.scheduleList.setLayoutManager(this.mLayoutManager);
        this.tvNoData = this.view.findViewById(R.id.txt_no_data);
        this.lout_main = this.view.findViewById(R.id.layout_mainview);
        this.loutNoData = this.view.findViewById(R.id.layout_no_data);
        this.spinner = this.view.findViewById(R.id.snr_dropdown);
        this.categories = new ArrayList();
        this.categoryKeys = new ArrayList();
        // categories holds the spinner labels and categoryKeys holds the filter key at the same
        // index. Both lists must stay the same length and in the same order.
        this.dataAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, this.categories);
        this.dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(this.dataAdapter);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Turns the label shown in the closed spinner black; the cast assumes child 0 is a
            // TextView, which simple_spinner_item provides.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored before fetching because onPostExecute filters by
                // categoryKeys.get(selectedpos).
                selectedpos = i;
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                // Skips the fetch while the keys are still empty, because the first response is
                // what fills them and filtering needs categoryKeys.get(selectedpos).
                if (categoryKeys.size() <= 0) return;
                if (isInternetPresent) {
                    getData();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // This first fetch runs with categoryKeys empty, so its response is the one that fills
        // both spinner lists.
        if (isInternetPresent) {
            getData();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // Each call replaces the stored task, so onDestroyView can cancel only the latest one.
        getMatchData = new GetMatchData();
        // The whole calendar is downloaded on every call, and all filtering happens on the device
        // in onPostExecute.
        getMatchData.execute("http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json");
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns the response lines joined with no separator. A failed request or read is only
         * logged and leaves response as an empty array, so the result is an empty string, which
         * onPostExecute treats as no data. disconnect runs in every case.
         */
        protected String doInBackground(String... url) {
            StringBuilder result = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(url[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] response = new String[0];
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String line : response) {
                result.append(line);
            }
            HttpUtility.disconnect();
            return result.toString();
        }

        protected void onPostExecute(String result) {
             // A new list on each response, so matches from an earlier selection never carry over.
             browseSeriesChildArrayList = new ArrayList<>();
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {
                    JSONObject jsonObject_main = new JSONObject(result);
                    if (jsonObject_main.has("matches")) {
                        JSONArray jsonArray_matches = jsonObject_main.getJSONArray("matches");
                        // getJSONArray throws JSONException if series or country is missing, which
                        // ends parsing and leaves the list views as they were.
                        JSONArray jsonArray_series_category = jsonObject_main.getJSONArray("series");
                        JSONArray jsonArray_country = jsonObject_main.getJSONArray("country");
                        // Spinner choices are built only from the first response that has matches;
                        // later responses reuse them, so the indexes in selectedpos stay valid.
                        if (categoryKeys.size() == 0) {
                            if (filter_name.equals("Month")) {
                                Calendar c = Calendar.getInstance();
                                // Covers the current month through December only. For example, in
                                // October (index 9) the spinner gets three entries; the label
                                // joins month and year with two spaces and the key with a comma,
                                // as in "Oct,<year>", which must equal the match's mnth_yr when
                                // case is ignored.
                                for (int i = c.get(Calendar.MONTH); i < 12; i++) {
                                    categories.add(month[i] + "  " + c.get(Calendar.YEAR));
                                    categoryKeys.add(month[i] + "," + c.get(Calendar.YEAR));
                                }
                                dataAdapter.notifyDataSetChanged();
                            } else if (filter_name.equals("Series/Tournaments")) {
                                for (int i = 0; i < jsonArray_series_category.length(); i++) {
                                    JSONObject jsonObject = jsonArray_series_category.getJSONObject(i);
                                    categories.add(jsonObject.getString("name"));
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("srs_category");
                                    String type = "";
                                    if (jsonArray1.length() > 0) {
                                        // Joins the series' category values with commas, so [1, 4]
                                        // gives the key "1,4"; an empty array gives an empty key.
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            if (type.equals(""))
                                                type = jsonArray1.get(j).toString();
                                            else
                                                type = type + "," + jsonArray1.get(j).toString();
                                        }
                                    }
                                    categoryKeys.add(type);
                                }
                                dataAdapter.notifyDataSetChanged();
                            } else if (filter_name.equals("Country")) {
                                for (int i = 0; i < jsonArray_country.length(); i++) {
                                    JSONObject jsonObject = jsonArray_country.getJSONObject(i);
                                    categories.add(jsonObject.getString("name"));
                                    categoryKeys.add(jsonObject.getString("id"));
                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        }

                        // An empty matches array skips this whole block, so the previous list and
                        // visibility stay unchanged.
                        if (jsonArray_matches.length() > 0) {
                            for (int i = 0; i < jsonArray_matches.length(); i++) {
                                JSONObject jsonObject = jsonArray_matches.getJSONObject(i);
                                SettingScheduleData data = new SettingScheduleData();
                                // Each getString throws JSONException if its key is missing, which
                                // drops this whole response in the catch below.
                                data.setMatchid(jsonObject.getString("matchid"));
                                // Resolve the series id to its display name
                                for (int j = 0; j < jsonArray_series_category.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray_series_category.getJSONObject(j);
                                    // If several series share the id, the last one's name is kept;
                                    // if none matches, setSeriesid is never called.
                                    if (jsonObject.getString("seriesid").equals(jsonObject1.getString("id")))
                                        data.setSeriesid(jsonObject1.getString("name"));
                                }
                                data.setNxt_day(jsonObject.getString("nxt_day"));
                                data.setTeam1(jsonObject.getString("team1"));
                                data.setTeam2(jsonObject.getString("team2"));
                                data.setDesc(jsonObject.getString("desc"));
                                data.setTr(jsonObject.getString("tr"));
                                data.setDom(jsonObject.getString("dom"));
                                data.setStrttm(jsonObject.getString("strttm"));
                                data.setStrtdt(jsonObject.getString("strtdt"));
                                data.setDt(jsonObject.getString("dt"));
                                data.setDdt(jsonObject.getString("ddt"));
                                data.setDdtcode(jsonObject.getString("ddtcode"));
                                data.setDaycode(jsonObject.getString("daycode"));
                                data.setVnu(jsonObject.getString("vnu"));
                                data.setMnth_yr(jsonObject.getString("mnth_yr"));
                                data.setAlert(jsonObject.getString("alert"));
                                // An empty result is stored as a single space instead of an empty
                                // string.
                                if (jsonObject.getString("result").length() > 0)
                                    data.setResult(jsonObject.getString("result"));
                                else data.setResult(" ");
                                data.setIsTest(jsonObject.getString("isTest"));
                                data.setMatchTypeId(jsonObject.getString("matchTypeId"));
                                if (filter_name.equals("Month")) {
                                    if (jsonObject.getString("mnth_yr").equalsIgnoreCase(categoryKeys.get(selectedpos)))
                                        browseSeriesChildArrayList.add(data);
                                } else if (filter_name.equals("Series/Tournaments")) {
                                    // Splits the series key back into categories. A match is kept,
                                    // once, when any of its srs_category values equals one of them.
                                    for (String cat : categoryKeys.get(selectedpos).split(",")) {
                                        JSONArray jsonArray1 = jsonObject.getJSONArray("srs_category");
                                        if (jsonArray1.length() > 0) {
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                if (jsonArray1.get(j).toString().equals(cat) && !browseSeriesChildArrayList.contains(data))
                                                    browseSeriesChildArrayList.add(data);
                                            }
                                        }
                                    }
                                } else {
                                    // Any filter_name other than Month and Series/Tournaments
                                    // falls through to here, comparing each entry of the match's
                                    // country array with the selected country id.
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("country");
                                    if (jsonArray1.length() > 0) {
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            if (jsonArray1.get(j).toString().equals(categoryKeys.get(selectedpos)))
                                                browseSeriesChildArrayList.add(data);
                                        }
                                    }

                                }

                            }
                            // The adapter is replaced on every response rather than updated in
                            // place.
                            if (browseSeriesChildArrayList.size() > 0) {
                                scheduleListAdapter = new SettingScheduleAdapter(activity, browseSeriesChildArrayList);
                                scheduleList.setAdapter(scheduleListAdapter);
                                lout_main.setVisibility(View.VISIBLE);
                                loutNoData.setVisibility(View.GONE);
                            } else {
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
                } else if (page_no_search == 0) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                }

            } catch (JSONException e) {

            }
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending fetch when the view goes. A cancelled AsyncTask does not run
        // onPostExecute, so no views are touched once they are gone.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

}
