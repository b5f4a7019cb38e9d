/*
 * Shows one row_quote row per SquadDetailData entry, with no click handling; each bind sets both
 * texts and the context line's visibility afresh, so a recycled row carries nothing over.
 */
package com.aldalia.cric.live.score.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.SquadDetailData;
import com.aldalia.cric.live.score.R;

import java.util.ArrayList;

/**
 * Lists quotes: the quote text (held in name) above its context (held in role).
 */
public class TweetsListAdapter extends RecyclerView.Adapter<TweetsListAdapter.ViewHolder> {
    Activity mContext;
    ArrayList<SquadDetailData> mList;

    public TweetsListAdapter(Activity context, ArrayList<SquadDetailData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Only the context line is hidden when blank; this code never changes the quote view's
        // visibility.
        holder.tvQuote.setText(mList.get(i).getName());
        String context = mList.get(i).getRole();
        holder.tvContext.setText(context);
        // Visibility is set on every bind, in both directions, so a row recycled from a
        // blank-context entry shows the context again when the new entry has one.
        holder.tvContext.setVisibility(context == null || context.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the two text views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuote, tvContext;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuote = itemView.findViewById(R.id.txt_quote);
            tvContext = itemView.findViewById(R.id.txt_quote_context);
        }
    }
}
