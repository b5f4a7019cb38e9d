/*
 * Builds a stats table from a list of RecordData passed in the fragment arguments, and opens a
 * player detail screen when a row is tapped. onCreate reads the record type and the list, and
 * onCreateView inflates the layout and calls init. init adds one header row of six titles, then
 * one row per record. Each data row's view id is set to the record's id, and the shared onClick
 * reads that id back as the player id. The arguments must be set before onCreate, because init
 * uses both values without a null check.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.aldalia.cric.live.score.Model.RecordData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;

import java.util.ArrayList;

public class RecordMatchFragment extends Fragment implements View.OnClickListener {
    View view;
    TableLayout tabInfo;
    Activity activity;
    ArrayList<String> Titles;
    String recordType;
    ArrayList<RecordData> recordDataArrayList;
    public RecordMatchFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public RecordMatchFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context replaces any Activity given to the other constructor, so views are
        // built with the host that is really attached; a context that is not an Activity throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getString("recordType");
            // The list is read from the key "type", not "recordType", so callers must put a
            // Serializable ArrayList of RecordData under that key.
            recordDataArrayList = (ArrayList<RecordData>) getArguments().getSerializable("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_record_match, container, false);
        init();
        return view;
    }

    public void init(){
        Titles = new ArrayList<>();
        // Only the exact string "0" selects the batting titles; any other value, for example "1",
        // gives the bowling titles.
        if (recordType.equals("0")){
            Titles.add("Batsmen");
            Titles.add("M");
            Titles.add("I");
            Titles.add("R");
            Titles.add("Avg");
            Titles.add("SR");
        }else {
            Titles.add("Bowler");
            Titles.add("M");
            Titles.add("O");
            Titles.add("W");
            Titles.add("Eco");
            Titles.add("BBw");
        }
        tabInfo = view.findViewById(R.id.tbl_tab_view);
        TableRow tableRow = new TableRow(activity);
        tableRow.setPadding(15, 15, 15, 15);
        tableRow.setBackgroundColor(activity.getResources().getColor(R.color.color_header_live_match));
        // Header cells use the highlight color for column 1 and black for every other column,
        // matching the highlighted column 1 in the data rows below.
        for(int j = 0; j < Titles.size(); j++){
            final AppCompatTextView textView = new AppCompatTextView(activity){
                protected void onDraw(Canvas canvas){
                    super.onDraw(canvas);
                }
            };
            textView.setText(Titles.get(j));
            if (j == 1)
                textView.setTextColor(activity.getResources().getColor(R.color.status_of_recent_color));
            else
                textView.setTextColor(activity.getResources().getColor(R.color.black));
            textView.setTextSize(14);
            tableRow.addView(textView);
        }
        tabInfo.addView(tableRow);
        // Each record becomes one row of six cells, filled by column index j from 0 to 5 in the
        // same order as Titles.
        for (int i = 0; i < recordDataArrayList.size(); i ++){
            TableRow tr = new TableRow(activity);
            tr.setOnClickListener(this);
            tr.setPadding(15, 20, 20, 15);
            tr.setBackgroundColor(getResources().getColor(R.color.white));
            for (int j = 0; j < Titles.size(); j ++){
                final AppCompatTextView textView = new AppCompatTextView(activity){
                    protected void onDraw(Canvas canvas){
                        super.onDraw(canvas);
                    }
                };
                if (j == 0){
                    textView.setText( recordDataArrayList.get(i).getName());
                }else if (j == 1){
                    textView.setText( recordDataArrayList.get(i).getMatches());
                }else if (j == 2){
                    textView.setText( recordDataArrayList.get(i).getInnings());
                }else if (j == 3){
                    textView.setText( recordDataArrayList.get(i).getRuns());
                }else if (j == 4){
                    textView.setText( recordDataArrayList.get(i).getAvg());
                }else if (j == 5){
                    textView.setText( recordDataArrayList.get(i).getHundreds());
                }
                if (j == 1)
                    textView.setTextColor(activity.getResources().getColor(R.color.status_of_recent_color));
                else
                    textView.setTextColor(activity.getResources().getColor(R.color.gray));
                textView.setTextSize(14);
                tr.addView(textView);
                // The row id is the record id parsed as an int, so onClick can tell which record
                // was tapped; a non-numeric id throws NumberFormatException and stops the table
                // from being built. The same value is set once per cell.
                tr.setId(Integer.parseInt(String.valueOf(recordDataArrayList.get(i).getId())));
            }
            tabInfo.addView(tr);
        }
    }

    @Override
    public void onClick(View v) {
        // This is the id that init set on the tapped row, sent back as a string in the player id
        // extra.
        int id = v.getId();
        Intent intent = new Intent(activity, AllPlayerDetailActivity.class);
        intent.putExtra("seriesId", "123");
        intent.putExtra("playerId", "" + id);
        intent.putExtra("seriesName", "name");
        startActivity(intent);
    }
}
