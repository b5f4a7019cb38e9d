/*
 * Lists a squad in a RecyclerView. Entries flagged as headers show an upper-cased section title
 * and the rest show a player name, and every row also loads a player face image through Glide. All
 * rows share one layout and one holder, and bind time picks header or player by toggling
 * visibility. Tapping any row opens AllPlayerDetailActivity with the series id and name given at
 * construction plus that row's id and name.
 */
package com.aldalia.cric.live.score.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldalia.cric.live.score.Model.SquadDetailData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;

import java.util.ArrayList;

public class MatchTeamAdapter extends RecyclerView.Adapter<MatchTeamAdapter.ViewHolder> {
    Activity mContext;
    /**
     * This empty list is replaced by the constructor argument.
     */
    ArrayList<SquadDetailData> mList = new ArrayList<>();
    String seriesId;
    String seriesName;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // Always TYPE_ITEM, because headers are told apart in onBindViewHolder, not by view type.
        return TYPE_ITEM;
    }

    public MatchTeamAdapter(Activity mContext, ArrayList<SquadDetailData> mList, String seriesId, String seriesName) {
        this.mContext = mContext;
        this.mList = mList;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_livematch_team, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // Only the exact string "true" makes a header. Any other value, e.g. "True", binds as
            // a player, and null throws into the catch below.
            if (mList.get(position).getIsHeader().equals("true")) {
                // Each branch sets both views' visibility, because one holder can be recycled
                // between header and player rows.
                holder.lout_child.setVisibility(View.GONE);
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(mList.get(position).getName().toUpperCase());
                holder.tvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.main_back_color));
            }
            else {
                holder.tvHeader.setVisibility(View.GONE);
                holder.lout_child.setVisibility(View.VISIBLE);
                holder.tvTeamName.setText(mList.get(position).getName());
                holder.tvTeamName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // The image is requested for header rows too, using that entry's id, and the
            // placeholder shows until it loads.
            Glide.with(mContext)
                    .load("https://i.cricketcb.com/a/images/player/face/" + mList.get(position).getId() + ".jpg?p=thumb&d=big")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_profiler)
                    .into(holder.ivProfile);

            // Header rows get the same click handler, so tapping one opens the detail screen with
            // the header's id.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, AllPlayerDetailActivity.class);
                    // Concatenating with "" turns a null seriesId into the string "null" instead
                    // of a null extra.
                    intent.putExtra("seriesId", "" + seriesId);
                    intent.putExtra("playerId", "" + mList.get(position).getId());
                    intent.putExtra("seriesName", seriesName);
                    intent.putExtra("playerName", mList.get(position).getName());
                    mContext.startActivity(intent);

                }
            });
        } catch (Exception e) {
            // Bind errors are printed, and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHeader, tvTeamName;
        ImageView ivProfile;
        LinearLayout lout_main, lout_child;

        public ViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_mainview);
            tvHeader = itemView.findViewById(R.id.txt_header);
            tvTeamName = itemView.findViewById(R.id.txt_team_name);
            lout_child = itemView.findViewById(R.id.llayout_inner);
            ivProfile = itemView.findViewById(R.id.round_img_profile);

        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View itemView) {
            super(itemView);

        }
    }
}
