/*
 * Binds a list of schedule categories to rows, each showing its title and, when present, its
 * description. A tap starts MatchScheduleSortActivity with the category's id, title and filter
 * list as extras. The adapter keeps the list it was given, so later changes to that list show only
 * after a notify call.
 */
package com.aldalia.cric.live.score.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.ScheduleData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.MatchScheduleSortActivity;

import java.util.ArrayList;

/**
 * Lists schedule categories by title and description; tapping one opens the schedule screen for
 * that category, with one tab per filter.
 */
public class ScheduleMatchAdapter extends RecyclerView.Adapter<ScheduleMatchAdapter.ViewHolder> {
    Activity mContext;
    ArrayList<ScheduleData> mList;

    public ScheduleMatchAdapter(Activity context, ArrayList<ScheduleData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still applies its layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_schedule_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Final so that the click listener below can capture this row's data.
        final ScheduleData data = mList.get(i);
        holder.tvTitle.setText(data.getTitle());
        String desc = data.getDesc();
        holder.tvDesc.setText(desc);
        // Visibility is set both ways because rows are recycled: without VISIBLE, a row once
        // hidden would stay hidden for a later category. Null, empty or all-space text such as "
        // " hides it.
        holder.tvDesc.setVisibility(desc == null || desc.trim().isEmpty() ? View.GONE : View.VISIBLE);
        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MatchScheduleSortActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getTitle());
                // An ArrayList of filter is Serializable, so putExtra takes it through the
                // Serializable overload, and the receiver must read it back with
                // getSerializableExtra("filter").
                intent.putExtra("filter", data.getFilterArrayList());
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
        TextView tvTitle, tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_schedule_category);
            tvTitle = itemView.findViewById(R.id.txt_category_title);
            tvDesc = itemView.findViewById(R.id.txt_category_desc);
        }
    }
}
