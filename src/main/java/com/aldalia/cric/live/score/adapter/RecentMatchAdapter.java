/*
 * Renders a mixed list of match cards and native ad slots, choosing the kind for each entry by its
 * type field, where 2 means an ad. Match cards show the description and series name, both teams'
 * short names and flags, and then either a formatted local start time for previews or the status
 * and scores. Tapping a card stores the team ids and names through CricLiveMatchActivity's static
 * setters, then starts it with the match details as extras. Ad slots are inflated but not bound
 * here. getSection builds an expanded section from a header name and a list of featured matches,
 * separately from the adapter's list.
 */
package com.aldalia.cric.live.score.adapter;

import android.annotation.SuppressLint;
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
import com.facebook.ads.NativeAdLayout;
import com.aldalia.cric.live.score.Model.FeaturedMatchData;
import com.aldalia.cric.live.score.Model.MatchesData;
import com.aldalia.cric.live.score.Model.RecentMatchData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.CricLiveMatchActivity;
import com.aldalia.cric.live.score.utils.AdManager;

import iammert.com.expandablelib.Section;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RecentMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<RecentMatchData> mList = new ArrayList<>();
    Activity mContext;
    /**
     * These lists are reassigned on every tap, so they hold the teams from the last card that was
     * tapped.
     */
    ArrayList<String> teamid;
    ArrayList<String> teamName;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;

    /**
     * getFullDate indexes this array 0 to 11 by calendar month, so its order must run from January
     * to December.
     */
    String[] month = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    String[] weekOfDay = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};

    public RecentMatchAdapter(Activity context, ArrayList<RecentMatchData> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 2 becomes a match card: type 0 or 1 gives TYPE_ITEM, and type 2
        // gives TYPE_AD.
        return mList.get(position).getType() != 2 ? TYPE_ITEM : TYPE_AD;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_ITEM:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_recent_match, parent, false));
            case TYPE_AD:
                return new NativeAdHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_native, parent, false));

                default:
                    // getItemViewType returns only TYPE_ITEM or TYPE_AD, so this is reached only
                    // if that method gains a type that has no case here.
                    throw new RuntimeException(("there is no type that matches the type " +viewType+ " + make sure your using types correctly"));
        }


    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {

        // Ad rows skip binding entirely and keep whatever the inflated ad layout contains.
        if(getItemViewType(i) == TYPE_ITEM){
            try {
                // The cast matches onCreateViewHolder, which builds an ItemViewHolder for
                // TYPE_ITEM.
                final ItemViewHolder itemViewholder = (ItemViewHolder) holder ;

                itemViewholder.tvMatchNum.setText(mList.get(i).getHeader().getMchDesc() + " . " + mList.get(i).getSeriesName());
                itemViewholder.tvCountry1.setText(mList.get(i).getTeam1Object().getsName());
                itemViewholder.tvCountry2.setText(mList.get(i).getTeam2Object().getsName());
                // The state must equal "preview" exactly, case included. The start time is parsed
                // as epoch seconds, so a non-numeric value throws and the catch skips the flags,
                // scores and click listener for this row.
                if (mList.get(i).getHeader().getMchState().equals("preview")) {

                    itemViewholder.tvStatus.setText(getFullDate(Long.parseLong(mList.get(i).getHeader().getStart_time())));
                    itemViewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_date));
                } else {
                    itemViewholder.tvStatus.setText(mList.get(i).getHeader().getStatus());
                    itemViewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
                }
                Glide.with(mContext).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(i).getTeam1Object().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemViewholder.ivCountryFlag1);
                Glide.with(mContext).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(i).getTeam2Object().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemViewholder.ivCountryFlag2);
                // The same state test is made again, so preview rows hide both score lines.
                if (mList.get(i).getHeader().getMchState().equals("preview")) {
                    itemViewholder.tvScore1.setVisibility(View.GONE);
                    itemViewholder.tvScore2.setVisibility(View.GONE);
                } else {

                    // A batting team id of "n" hides both scores even when the match is not a
                    // preview.
                    if (mList.get(i).getMiniscoreObject().getBatteamid().equals("n")) {
                        itemViewholder.tvScore1.setVisibility(View.GONE);
                        itemViewholder.tvScore2.setVisibility(View.GONE);
                    } else {
                        // The scores are made visible again because a recycled holder may have
                        // hidden them.
                        itemViewholder.tvScore1.setVisibility(View.VISIBLE);
                        itemViewholder.tvScore2.setVisibility(View.VISIBLE);

                        // Scores are placed by team. For example, if the batting team id is "5"
                        // and team 1's id is "5", line one gets "battingScore (overs)" and line
                        // two gets the bowling score with the bowling team's overs. Any other id
                        // swaps the two lines.
                        if(mList.get(i).getMiniscoreObject().getBatteamid().equals(mList.get(i).getTeam1Object().getId())) {
                            itemViewholder.tvScore1.setText(mList.get(i).getMiniscoreObject().getBatteamscore()+" ("+mList.get(i).getMiniscoreObject().getOvers()+")");
                            itemViewholder.tvScore2.setText(mList.get(i).getMiniscoreObject().getBowlteamscore()+" ("+mList.get(i).getMiniscoreObject().getBowlteamovers()+")");
                        }
                        else{
                            itemViewholder.tvScore2.setText(mList.get(i).getMiniscoreObject().getBatteamscore()+" ("+mList.get(i).getMiniscoreObject().getOvers()+")");
                            itemViewholder.tvScore1.setText(mList.get(i).getMiniscoreObject().getBowlteamscore()+" ("+mList.get(i).getMiniscoreObject().getBowlteamovers()+")");
                        }
                    }
                }

                itemViewholder.lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both lists are rebuilt on each tap, so a match that is neither in
                        // progress nor complete passes empty lists; otherwise both teams go in.
                        teamid = new ArrayList<>();
                        teamName = new ArrayList<>();
                        // This comparison ignores case, unlike the exact "preview" test above.
                        // Only in-progress or complete matches pass both teams.
                        if (mList.get(i).header.getMchState().equalsIgnoreCase("inprogress") || mList.get(i).header.getMchState().equalsIgnoreCase("Complete")) {

                            teamid.add(mList.get(i).team1Object.getId());
                            teamName.add(mList.get(i).team1Object.getName());
                            teamid.add(mList.get(i).team2Object.getId());
                            teamName.add(mList.get(i).team2Object.getName());

                        }
                        Intent intent = new Intent(mContext, CricLiveMatchActivity.class);
                        // The team lists go through static setters rather than the intent, and are
                        // set before the activity starts.
                        CricLiveMatchActivity.setTeamId(teamid);
                        CricLiveMatchActivity.setTeamName(teamName);
                        intent.putExtra("team1Id", "" + mList.get(i).getTeam1Object().getId());
                        intent.putExtra("team2Id", "" + mList.get(i).getTeam2Object().getId());
                        intent.putExtra("team1", "" + mList.get(i).getTeam1Object().getsName());
                        intent.putExtra("team2", "" + mList.get(i).getTeam2Object().getsName());
                        intent.putExtra("time", "" + mList.get(i).getHeader().getStart_time());
                        intent.putExtra("state", mList.get(i).header.getMchState());
                        // The score extras copy the text the row currently shows, which a preview
                        // bind did not set.
                        intent.putExtra("score1", "" + itemViewholder.tvScore1.getText().toString());
                        intent.putExtra("score2", "" + itemViewholder.tvScore2.getText().toString());
                        intent.putExtra("status", "" + mList.get(i).getHeader().getStatus());
                        intent.putExtra("id", mList.get(i).getMatchId());
                        intent.putExtra("seriesid", mList.get(i).getSeriesId());
                        intent.putExtra("datapath", mList.get(i).getData_path());
                        intent.putExtra("name", mList.get(i).getHeader().getMchDesc() + " . " + mList.get(i).getSeriesName());
                        // timeDiff is always the same fixed string, whatever the match.
                        intent.putExtra("timeDiff","123456");
                        mContext.startActivity(intent);
                        // AdManager.showAds runs on every tap, after the activity is started.
                        AdManager.showAds();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Copies each featured match, in order, into the section's children. Its parent is a fresh
     * matches list named by headername, and the section starts expanded. An empty list gives a
     * section with no children. The adapter's own list is not read or changed.
     */
    public Section<MatchesData.MatchesList, FeaturedMatchData> getSection(String headername, ArrayList<FeaturedMatchData> featuredMatchDataslist) {
        Section<MatchesData.MatchesList, FeaturedMatchData> section = new Section<MatchesData.MatchesList, FeaturedMatchData>();

        for (int i = 0; i < featuredMatchDataslist.size(); i++) {
            section.children.add(featuredMatchDataslist.get(i));
        }

        MatchesData matchesData = new MatchesData();
        matchesData.createMatchesList();

        // createMatchesList runs just before this, and the series name is then set on the
        // matchesList it prepares.
        matchesData.matchesList.setSeriesName(headername);
        section.parent = matchesData.matchesList;
        section.expanded = true;

        return section;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus, tvCountry1, tvCountry2, tvScore1, tvScore2, tvMatchNum;
        ImageView ivCountryFlag1, ivCountryFlag2;
        LinearLayout lout_main;
        ItemViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_mainview);
            tvMatchNum = itemView.findViewById(R.id.txt_match_no);
            tvCountry1 = itemView.findViewById(R.id.txt_country_one);
            tvScore1 = itemView.findViewById(R.id.txt_score_one);
            tvCountry2 = itemView.findViewById(R.id.txt_countrysecond);
            tvScore2 = itemView.findViewById(R.id.txt_scoresecond);
            tvStatus = itemView.findViewById(R.id.txt_match_status);
            ivCountryFlag1 = itemView.findViewById(R.id.img_country_flagone);
            ivCountryFlag2 = itemView.findViewById(R.id.img_country_flagsecond);
        }
    }

    class NativeAdHolder extends RecyclerView.ViewHolder{

        NativeAdLayout nativeadroot;

        NativeAdHolder(@NonNull View view){
            super(view);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Formats a start time given in epoch seconds as "day Mon - hh:mm:ss AM/PM" in the device time zone.
    private String getFullDate(long seconds) {

        String time = "";

        // The formatter is given the device's current zone, so both formatting and parsing below
        // happen in local time.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // The pattern stops at minutes, so the round trip drops seconds. A local time of 2:05:37
        // PM comes back as 2:05 and finally prints as "02:05:00 PM".
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        simpleDate.setTimeZone(tz);
        // Epoch seconds are multiplied by 1000 to get the milliseconds that Date expects. The
        // multiplication is done in long.
        String strLocalTime = simpleDate.format(new Date(seconds * 1000));


        Date localDate = new Date();
        try {
            // The formatted local text is parsed back into a Date that the Calendar fields below
            // read from.
            localDate = simpleDate.parse(strLocalTime);

            Calendar date = Calendar.getInstance();
            date.setTime(localDate);

            // The +1 here and the -1 when indexing the month array cancel out, so month 0 maps to
            // "Jan".
            int monthNumber = date.get(Calendar.MONTH) + 1;
            int day = date.get(Calendar.DAY_OF_MONTH);
            // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12 and both noon and midnight read
            // as 12.
            int hour = date.get(Calendar.HOUR) == 0 ? 12 : date.get(Calendar.HOUR);
            int minute = date.get(Calendar.MINUTE);
            int second = date.get(Calendar.SECOND);
            String strAmPm = date.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

            // Hour, minute and second are padded to two digits, so 9 becomes "09". The day is not
            // padded, so the 5th prints as "5".
            String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
            String strMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
            String strSecond = second < 10 ? "0" + second : String.valueOf(second);

            time = day + " " + month[monthNumber - 1] + " - " + strHour + ":" + strMinute + ":" + strSecond + " " + strAmPm;

        } catch (Exception e) {
            // If parsing fails, the empty string set at the start is returned, and the status
            // field shows nothing.
            e.printStackTrace();
        }


        return time;
    }
}
