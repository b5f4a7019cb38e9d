/*
 * Binds each schedule entry to one row by merging pairs of fields with join and passing every text
 * through show, which hides its TextView when the text is blank. Every field is set and its
 * visibility reset on each bind, so a recycled row never keeps text or a hidden state from an
 * earlier entry.
 */
package com.aldalia.cric.live.score.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.SettingScheduleData;
import com.aldalia.cric.live.score.R;

import java.util.ArrayList;

/**
 * Lists scheduled matches: match and series, the two teams, venue, start date and time, and the
 * result once there is one. Rows are not clickable.
 */
public class SettingScheduleAdapter extends RecyclerView.Adapter<SettingScheduleAdapter.ViewHolder> {
    Activity mContext;
    ArrayList<SettingScheduleData> mList;

    public SettingScheduleAdapter(Activity context, ArrayList<SettingScheduleData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_schedule_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        SettingScheduleData data = mList.get(i);
        // seriesid holds the series name once the caller has resolved it; otherwise it is null.
        show(holder.tvDesc, join(" \u2022 ", data.getDesc(), data.getSeriesid()));
        show(holder.tvTeams, join(" vs ", data.getTeam1(), data.getTeam2()));
        show(holder.tvVenue, data.getVnu());
        // The start date wins over dt unless it is blank; with strtdt blank, dt "D" and strttm "T"
        // the row reads "D, T".
        show(holder.tvDate, join(", ", isEmpty(data.getStrtdt()) ? data.getDt() : data.getStrtdt(), data.getStrttm()));
        show(holder.tvResult, data.getResult());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Leaves out the separator when either side is null or blank: join(" vs ", "A", " ") gives
     * "A", and two blanks give "", which show then hides.
     */
    private static String join(String separator, String first, String second) {
        if (isEmpty(first)) return isEmpty(second) ? "" : second;
        return isEmpty(second) ? first : first + separator + second;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Blank text means GONE, so the row shrinks instead of leaving an empty line.
        view.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the five fields once per inflated row, so binding needs no further findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesc, tvTeams, tvVenue, tvDate, tvResult;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.txt_schedule_desc);
            tvTeams = itemView.findViewById(R.id.txt_schedule_teams);
            tvVenue = itemView.findViewById(R.id.txt_schedule_venue);
            tvDate = itemView.findViewById(R.id.txt_schedule_date);
            tvResult = itemView.findViewById(R.id.txt_schedule_result);
        }
    }
}
