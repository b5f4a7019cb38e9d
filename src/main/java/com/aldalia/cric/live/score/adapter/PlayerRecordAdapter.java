/*
 * Lists record categories as tappable rows, each showing its entry's header text. Tapping a row
 * opens the record info screen with that entry's header, its value, and the record type given to
 * the constructor. It reuses a squad row layout, with the header label hidden on every bind.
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

import com.aldalia.cric.live.score.Model.StateData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.PlayerRecordInfoActivity;

import java.util.ArrayList;

public class PlayerRecordAdapter extends RecyclerView.Adapter<PlayerRecordAdapter.ViewHolder> {
    ArrayList<StateData> mList;
    Activity mContext;
    /**
     * Sent unchanged as "recordType" for every row, so each row in one adapter shares the same
     * record type.
     */
    String type;
    private static final int TYPE_ITEM = 1;


    public PlayerRecordAdapter(Activity context, ArrayList<StateData> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_squads_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        try {
            // The layout's header label is hidden on each bind, so only the name field shows the
            // header text.
            holder.tvHeader.setVisibility(View.GONE);
            holder.tvTeamName.setText(mList.get(i).getHeader());
            // The index is captured at bind time, and header and value are read from the list only
            // when the row is tapped.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlayerRecordInfoActivity.class);
                    // The header text is both the label on screen and the "type" extra, while the
                    // entry's value travels as "valuetype".
                    intent.putExtra("type", mList.get(i).getHeader());
                    intent.putExtra("valuetype", mList.get(i).getValue());
                    intent.putExtra("recordType", type);
                    mContext.startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, which matches the single layout inflated above.
        return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout lout_main;

        TextView tvHeader;
        TextView tvTeamName;

        public ViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_mainview);
            tvHeader = itemView.findViewById(R.id.txt_header);
            tvTeamName = itemView.findViewById(R.id.txt_team_name);

        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}
