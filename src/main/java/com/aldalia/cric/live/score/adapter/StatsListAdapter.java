/*
 * Shows each stats type's header and, on a tap, starts PlayerStatsDetailActivity. The intent
 * carries the series number and match type given to the constructor, the tapped type's header and
 * value, and the full list. The activity passed in is the context that starts the new screen.
 */
package com.aldalia.cric.live.score.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.StateData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.PlayerStatsDetailActivity;

import java.util.ArrayList;

/**
 * Lists the stats types of a series; tapping one opens its table. The whole list goes along, so
 * the table screen can switch between types.
 */
public class StatsListAdapter extends RecyclerView.Adapter<StatsListAdapter.ViewHolder> {
    Activity mContext;
    ArrayList<StateData> mList;
    String seriesNum;
    String matchType;

    public StatsListAdapter(Activity context, ArrayList<StateData> list, String seriesNum, String matchType) {
        this.mContext = context;
        this.mList = list;
        this.seriesNum = seriesNum;
        this.matchType = matchType;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_stats_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        final StateData data = mList.get(i);
        holder.tvHeader.setText(data.getHeader());
        // A new listener is set on every bind and replaces the one a recycled row had, so a tap
        // always opens the entry now shown; data is final so the listener can capture it.
        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayerStatsDetailActivity.class);
                intent.putExtra("seriesNum", seriesNum);
                // The header travels as type and the value as valuetype; the detail screen has to
                // read them under these keys.
                intent.putExtra("type", data.getHeader());
                intent.putExtra("valuetype", data.getValue());
                intent.putExtra("matchType", matchType);
                // The list goes inside a Bundle under ARRAYLIST, and that Bundle sits in the
                // intent under BUNDLE, so the receiver has to unwrap both levels.
                Bundle args = new Bundle();
                args.putSerializable("ARRAYLIST", mList);
                intent.putExtra("BUNDLE", args);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lout_main;
        TextView tvHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_stats_type);
            tvHeader = itemView.findViewById(R.id.txt_stats_header);
        }
    }
}
