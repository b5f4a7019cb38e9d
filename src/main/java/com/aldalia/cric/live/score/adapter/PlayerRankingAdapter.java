/*
 * Shows a player ranking list in which each row carries the name, country, current rank, rating, a
 * trend icon and a photo loaded by player id through Glide. Tapping a row opens the player detail
 * screen. It passes the entry's match type id as the series id and its country as the series name.
 * All rows share one layout. A failure while binding is printed, and the remaining steps for that
 * row are skipped.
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
import com.aldalia.cric.live.score.Model.RankindData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;

import java.util.ArrayList;

public class PlayerRankingAdapter extends RecyclerView.Adapter<PlayerRankingAdapter.ViewHolder> {
    /**
     * Stored as passed in, so getItemCount reports the current size of the caller's list.
     */
    ArrayList<RankindData> mList ;
    Activity activity;

    public PlayerRankingAdapter(Activity activity, ArrayList<RankindData> list) {
        this.activity = activity;
        this.mList = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ranking_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        try {

            // The role field shows the country, and the rank and rating are shown exactly as their
            // getters return them, with no formatting.
            holder.tvTeamName.setText(mList.get(i).getName());
            holder.tvRole.setText(mList.get(i).getCountry());
            holder.tvRank.setText(mList.get(i).getCurrentRank());
            holder.tvPoints.setText(mList.get(i).getCurrentRating());

            // Only the exact strings "Up" and "Flat" get their own icons; every other value,
            // including other spellings or case and a missing trend, shows the down icon, and the
            // image and click handler are still bound for that row.
            switch (""+mList.get(i).getTrend()){
                case "Up":
                    // The trend icon is set as the view's background, not its image source.
                    holder.ivRank.setBackgroundResource(R.drawable.ic_up_rank);
                    break;
                case "Flat":
                    holder.ivRank.setBackgroundResource(R.drawable.ic_player_rank);
                    break;
                default:
                    holder.ivRank.setBackgroundResource(R.drawable.ic_down_rank);
            }

            // Glide keeps both the downloaded and the resized image on disk, and shows the
            // placeholder until the load succeeds.
            Glide.with(activity).load("https://i.cricketcb.com/a/images/player/face/"+mList.get(i).getId()+".jpg?p=thumb&d=big")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_profiler)
                    .into(holder.ivProfile);
            // The row index is captured at bind time, and the entry's fields are read from the
            // list only when the tap happens.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AllPlayerDetailActivity.class);
                    // The match type id goes under the "seriesId" key. The empty-string prefix
                    // turns a null id into the text "null".
                    intent.putExtra("seriesId", ""+mList.get(i).getMatchTypeId());
                    intent.putExtra("playerId", ""+mList.get(i).getId());
                    // The country is passed without the empty-string prefix, so a null country
                    // stays null in the extra.
                    intent.putExtra("seriesName",mList.get(i).getCountry());
                    activity.startActivity(intent);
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

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ivRank,ivProfile;
        LinearLayout lout_main;

        TextView tvRank;
        TextView tvTeamName;
        LinearLayout lout_child;
        TextView tvRole;
        TextView tvPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every view is looked up once per holder, so recycled rows reuse these references on
            // each bind.
            ivRank = itemView.findViewById(R.id.img_rank_player);
            ivProfile = itemView.findViewById(R.id.round_img_profile);
            lout_main = itemView.findViewById(R.id.layout_mainview);


            tvRank = itemView.findViewById(R.id.txt_palyer_rank);
            tvTeamName = itemView.findViewById(R.id.txt_team_name);
            lout_child = itemView.findViewById(R.id.llayout_inner);
            tvRole = itemView.findViewById(R.id.txt_role);
            tvPoints = itemView.findViewById(R.id.txt_player_points);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
