/*
 * Binds squad entries to a RecyclerView in which each row is either a section header or a player,
 * depending on whether the entry's header text is empty. Every row uses one layout and one view
 * type. Binding switches between the header label and the player block, loads a photo by the
 * entry's id through Glide, and makes the row open the player detail screen with the series id
 * given to the constructor. An exception while binding is printed, and the row stays as far as it
 * got.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldalia.cric.live.score.Model.SquadDetailData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;

import java.util.ArrayList;

public class MatchTeamOnePlayerAdapter extends RecyclerView.Adapter<MatchTeamOnePlayerAdapter.ViewHolder> {
    /**
     * The empty list is only a starting value, because the constructor assigns the caller's list
     * as given, without a copy.
     */
    ArrayList<SquadDetailData> mList = new ArrayList<>();
    Activity mContext;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Passed unchanged as the series id for every row that is tapped.
     */
    String seriesId;

    public MatchTeamOnePlayerAdapter(Activity context, ArrayList<SquadDetailData> list, String seriesId) {
        this.mContext = context;
        this.mList = list;
        this.seriesId = seriesId;
    }



    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Always inflates the same row layout, since getItemViewType returns TYPE_ITEM for
            // every position.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_livematch_team_one, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // An empty header string marks a player row, and any other value becomes the header
            // text. A null header throws here, and the catch below leaves the recycled row with
            // its previous visibility.
            if (mList.get(position).getIsHeader().equals("")) {
                // Both branches set both visibilities because holders are recycled: a holder that
                // last showed a header must hide it when reused for a player.
                holder.tvHeader.setVisibility(View.GONE);
                holder.lout_child.setVisibility(View.VISIBLE);
                holder.tvTeamName.setText(mList.get(position).getName());
                holder.tvRole.setText(mList.get(position).getRole());
                holder.tvTeamName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.lout_child.setVisibility(View.GONE);
                holder.tvHeader.setVisibility(View.VISIBLE);


                holder.tvHeader.setText(mList.get(position).getIsHeader());
                // Header rows also write the role into the hidden player block, so that view never
                // keeps a previous row's role.
                holder.tvRole.setText(mList.get(position).getRole());


                holder.tvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.main_back_color));
            }
            // The photo is requested for header rows too, keyed by the entry's id. The placeholder
            // shows until the image loads, and stays if the load fails.
            Glide.with(mContext).load("https://i.cricketcb.com/a/images/player/face/" + mList.get(position).getId() + ".jpg?p=thumb&d=big")
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_profiler).into(holder.ivProfile);

            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AllPlayerDetailActivity.class);
                    intent.putExtra("seriesId", ""+seriesId);
                    // The position was captured at bind time, so the id is read from the list at
                    // that index when the tap happens.
                    intent.putExtra("playerId", ""+mList.get(position).getId());
                    // The series name extra is always the fixed text "name", not a value from the
                    // entry.
                    intent.putExtra("seriesName","name");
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
        return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ivProfile;
        TextView tvHeader;
        RelativeLayout lout_child;
        TextView tvTeamName;
        TextView tvRole;
        LinearLayout lout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_mainview);
            ivProfile = itemView.findViewById(R.id.round_img_profile);
            tvHeader = itemView.findViewById(R.id.txt_header);
            tvTeamName = itemView.findViewById(R.id.txt_team_name);
            lout_child = itemView.findViewById(R.id.llayout_inner);
            tvRole = itemView.findViewById(R.id.txt_role);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}
