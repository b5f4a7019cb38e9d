/*
 * Shows server-matched player results in an auto-complete drop-down without filtering them again.
 * The filter hands back the caller's list unchanged, getView draws row i from that same list, and
 * convertResultToString puts only the full name into the text field when a row is picked. For new
 * results to appear, the caller must update the list it passed in and then start filtering.
 */
package com.aldalia.cric.live.score.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.SerarchPlayerData;

import java.util.ArrayList;

/**
 * Drop-down of player search results for an AutoCompleteTextView. The server has already matched
 * the typed text, so the filter lets every result through in its original order: drop-down
 * position i is result i of the list the caller holds.
 */
public class SearchPlayerAdpater extends ArrayAdapter<SerarchPlayerData> {
    ArrayList<SerarchPlayerData> mList;
    int resource;
    int textViewResourceId;

    public SearchPlayerAdpater(Context context, int resource, int textViewResourceId, ArrayList<SerarchPlayerData> list) {
        super(context, resource, textViewResourceId, list);
        this.mList = list;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when there is one; otherwise inflates the layout given to the
        // constructor, which must contain textViewResourceId.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView tvName = view.findViewById(textViewResourceId);
        SerarchPlayerData data = mList.get(position);
        String team = data.getTeam();
        // A null, empty or whitespace-only team shows the name alone; full name "A B" with team
        // "India" shows "A B (India)".
        tvName.setText(team == null || team.trim().isEmpty()
                ? data.getFullName() : data.getFullName() + " (" + team + ")");
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Ignores the constraint, so whatever is typed, the results are the whole current
            // list.
            results.values = mList;
            results.count = mList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty list invalidates the data set instead of just signalling a change.
            if (results.count > 0) notifyDataSetChanged();
            else notifyDataSetInvalidated();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultValue instanceof SerarchPlayerData
                    ? ((SerarchPlayerData) resultValue).getFullName() : super.convertResultToString(resultValue);
        }
    };
}
