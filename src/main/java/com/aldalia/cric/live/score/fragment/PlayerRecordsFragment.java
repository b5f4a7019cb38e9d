/*
 * Shows a list of player record categories, batting or bowling, chosen by the "type" string passed
 * in the fragment's arguments. onCreateView inflates the layout and calls init, which binds the
 * views, sets up the RecyclerView and, when the one-time connection check passes, calls getData to
 * start an asynchronous Ion request. JsonCallback receives the parsed Gson object and hands its
 * text to displydata, which reads the "top-stats" object and turns each entry of its
 * "battingStats" or "bowlingStats" array into a StateData item for PlayerRecordAdapter. The view,
 * activity and list fields are shared by these steps, so init must run only after the layout has
 * been inflated.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.google.gson.JsonObject;
import com.aldalia.cric.live.score.Model.StateData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.PlayerRecordAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerRecordsFragment extends Fragment {
    View view;
    ProgressBar progressBar;
    RecyclerView recordList;
    TextView tvNoData;
    LinearLayout lout_main, loutNoData;
    ConnectionDetector cd;
    /**
     * Set once per view creation in init and never rechecked, so coming back online does not start
     * a load by itself.
     */
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    /**
     * Replaced by a new empty list in getData before each request, so displydata always appends to
     * an empty list.
     */
    ArrayList<StateData> recordTypeArrayList;
    PlayerRecordAdapter recordListAdapter;
    Activity activity;
    /**
     * Read from the "type" argument in onCreate; "0" selects the batting stats and any other value
     * selects bowling.
     */
    String type;

    public PlayerRecordsFragment() {
    }
    @SuppressLint("ValidFragment")
    public PlayerRecordsFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, otherwise it throws
        // ClassCastException.
        activity= (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because init and the later callback look up child views through it, so
        // init must come after this line.
        view = inflater.inflate(R.layout.frag_new, container, false);
        init();
        return view;
    }

    public void init(){
        cd = new ConnectionDetector(activity);
        // Offline, only a short toast is shown; the list stays empty and no no-data panel appears.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);
        recordList = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        recordList.addItemDecoration(new SimpleDividerItemDecoration(activity));
        recordList.setLayoutManager(mLayoutManager);
        if (isInternetPresent){
            getData();
        }else {
            Toast.makeText(activity,activity.getResources().getString(
                    R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }


    }

    private void getData(){
        progressBar.setVisibility(View.VISIBLE);
        String url=Constant.BROWSE_RECORD;
        recordTypeArrayList = new ArrayList<>();
        // Ion fetches and parses the response as a Gson JsonObject asynchronously; the result or
        // the error reaches JsonCallback.onCompleted.
        Ion.with(activity)
                .load(url)
                .asJsonObject()
                .setCallback(new JsonCallback());
    }
    /**
     * On a network or parse error, onCompleted gets a null result; the progress bar then goes and
     * the no-data panel shows.
     */
    class JsonCallback implements FutureCallback<JsonObject> {

        @Override
        public void onCompleted(Exception e, JsonObject result) {
            if (result != null) {
                // The Gson tree is turned back into text because displydata parses it with
                // org.json.
                displydata(result.toString());
            } else {
                progressBar.setVisibility(View.GONE);
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
            }
        }
    }

    private void displydata(String result){
        // Hidden before parsing, so the bar goes even when the parse below throws.
        progressBar.setVisibility(View.GONE);
        try {
            // An empty string shows the no-data panel; a missing "top-stats" key throws instead
            // and the catch below only logs it, leaving an empty list with no no-data panel.
            if (result.length() > 0) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject topStats = jsonObject.getJSONObject("top-stats");

                // For example, type "0" with a "battingStats" array of three entries yields three
                // StateData items and a new adapter. A missing key or an empty array sets no
                // adapter at all.
                if(type.equals("0")){
                    if (topStats.has("battingStats")) {
                        JSONArray array = topStats.getJSONArray("battingStats");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                StateData recordType = new StateData();
                                JSONObject obj = array.getJSONObject(i);
                                // getString throws when an entry lacks "type" or "header", which
                                // aborts the loop before the adapter is set, so a partly filled
                                // list is never shown.
                                recordType.setValue(obj.getString("type"));
                                recordType.setHeader(obj.getString("header"));
                                recordTypeArrayList.add(recordType);
                            }

                            // The adapter receives the same type string along with the items.
                            recordListAdapter = new PlayerRecordAdapter(activity, recordTypeArrayList,type);
                            recordList.setAdapter(recordListAdapter);
                        }
                    }
                }else {
                    if (topStats.has("bowlingStats")) {
                        JSONArray array = topStats.getJSONArray("bowlingStats");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                StateData recordType = new StateData();
                                JSONObject obj = array.getJSONObject(i);
                                recordType.setValue(obj.getString("type"));
                                recordType.setHeader(obj.getString("header"));
                                recordTypeArrayList.add(recordType);
                            }

                            recordListAdapter = new PlayerRecordAdapter(activity, recordTypeArrayList,type);
                            recordList.setAdapter(recordListAdapter);
                        }
                    }
                }

            } else {
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_information_available));

            }
        } catch (Exception e) {

            // Every parsing failure ends here and is only printed; no message is shown to the
            // user.
            e.printStackTrace();
        }
    }

}
