/*
 * Shows a RecyclerView list of matches from a list of LiveMatchData and gives each entry one of
 * two row kinds, a match row or an empty ad row, based on its type field. Binding a match row
 * fills in the title, the status or the local start time, team flags, and a score line for each
 * side. On in-progress matches it also shows a bell that saves or removes a NotificationData
 * entry. These entries are kept as a JSON list in PrefUtils, and an AlarmReceiver alarm is set or
 * cancelled with each change. Tapping a row opens CricLiveMatchActivity with the match details.
 * The team lists go through that activity's static setters and the rest goes as Intent extras.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldalia.cric.live.score.Model.FeaturedMatchData;
import com.aldalia.cric.live.score.Model.LiveMatchData;
import com.aldalia.cric.live.score.Model.MatchesData;
import com.aldalia.cric.live.score.Model.NotificationData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.CricLiveMatchActivity;
import com.aldalia.cric.live.score.service.AlarmReceiver;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.PrefUtils;

import iammert.com.expandablelib.Section;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class AllLiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for match rows; getItemViewType gives it to every entry whose type is not 2.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * View type for ad rows, chosen only when an entry's type is exactly 2.
     */
    private static final int TYPE_AD = 2;

    /**
     * Used for resources, Glide requests, PrefUtils access and starting the match screen, so it
     * must be a live Activity.
     */
    Activity mContext;
    /**
     * Stored as given; getItemCount and every bind and click read it by position, so it must not
     * change size without a notify call.
     */
    ArrayList<LiveMatchData> mList;

    /**
     * Rebuilt on each bell click to hold the match start time, and used as the alarm trigger when
     * that time is still ahead.
     */
    private Calendar mCalendar;
    /**
     * Rebuilt on every row tap and handed to CricLiveMatchActivity; empty unless the match is in
     * progress or complete.
     */
    private ArrayList<String> teamid;
    private ArrayList<String> teamName;

    /**
     * Indexed by getFullDate with the calendar month (0 to 11), so the twelve entries must stay in
     * calendar order.
     */
    private String[] month = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

    /**
     * Reloaded from PrefUtils on each in-progress bind and on each bell click, so it mirrors the
     * saved JSON rather than holding its own state.
     */
    private ArrayList<NotificationData> notificationDatas;
    /**
     * Captured generic type that lets Gson parse the saved JSON back into a
     * List<NotificationData>.
     */
    private Type type = new NotificationListType().getType();

    public AllLiveMatchAdapter(Activity mContext, ArrayList<LiveMatchData> live) {
        this.mContext = mContext;
        this.mList = live;


    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 means an ad row; any other value, for example 0 or 1, gives a match row.
        return (mList.get(position).getType() != 2 ? TYPE_ITEM : TYPE_AD);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_ITEM or TYPE_AD, so the exception branch cannot be
        // reached through this adapter.
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_match, parent, false));
        } else if (viewType == TYPE_AD) {
            return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native, parent, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Ad rows are left as inflated; only match rows get data.
        if (getItemViewType(position) == TYPE_ITEM) {
            // An exception thrown partway through binding is only printed, so the views not yet
            // set keep what the recycled row showed before.
            try {
                final ItemViewHolder h = (ItemViewHolder) holder;
                // Title reads as match description, " . ", then series name, and the same text is
                // sent as the "name" extra on tap.
                h.tvMatchNum.setText(mList.get(position).getHeader().getMatch_desc() + " . " + mList.get(position).getSeries_name());
                h.tvCountry1.setText(mList.get(position).getTeam1Object().getsName());
                h.tvCountry2.setText(mList.get(position).getTeam2Object().getsName());
                // Exact, case-sensitive match on "preview"; any other state shows the status text
                // in red.
                if (mList.get(position).getHeader().getState().equals("preview")) {
                    // Start time is epoch seconds here, because getFullDate multiplies it by 1000.
                    h.tvStatus.setText(getFullDate(Long.parseLong(mList.get(position).getHeader().getStart_time())));
                    h.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_date));
                } else {
                    h.tvStatus.setText(mList.get(position).getHeader().getStatus());
                    h.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
                }
                // The flag image address is built from each team's id; DiskCacheStrategy.ALL
                // caches both the source and the resized image on disk.
                Glide.with(mContext).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam1Object().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(h.ivCountryFlag1);
                Glide.with(mContext).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam2Object().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(h.ivCountryFlag2);

                // Cleared first, so a side without a score does not show one left by a recycled row.
                h.tvScore1.setText("");
                h.tvScore2.setText("");
                // Joins the batting side's innings into one line. With innings 150/10 in 45.2
                // overs and then 80/3 in 20 overs, the first pass sets score1 to "150" and the
                // line to "150/10 (45.2)". The second pass makes it "150 & 80/3 (20)". A later
                // innings replaces the part after "&", so the line always holds the first runs
                // total and the last innings.
                if (mList.get(position).getBatTeam() != null) {
                    String lastscore = "";
                    String score1 = "";
                    for (int j = 0; j < mList.get(position).getBatTeam().getInningsArrayList().size(); j++) {
                        if (lastscore.equals("")) {
                            score1 = mList.get(position).getBatTeam().getInningsArrayList().get(j).getScore();
                            lastscore = mList.get(position).getBatTeam().getInningsArrayList().get(j).getScore() + "/" + mList.get(position).getBatTeam().getInningsArrayList().get(j).getWkts() + " (" + mList.get(position).getBatTeam().getInningsArrayList().get(j).getOvers() + ")";
                        } else {
                            lastscore = score1 + " & " + mList.get(position).getBatTeam().getInningsArrayList().get(j).getScore() + "/" + mList.get(position).getBatTeam().getInningsArrayList().get(j).getWkts() + " (" + mList.get(position).getBatTeam().getInningsArrayList().get(j).getOvers() + ")";
                        }
                    }
                    // The line goes to the team1 slot when team1's id equals the batting team id,
                    // and to the team2 slot otherwise.
                    if (mList.get(position).getTeam1Object().getId().equals(mList.get(position).getBatTeam().getId())) {
                        h.tvScore1.setText(lastscore);
                    } else {
                        h.tvScore2.setText(lastscore);
                    }
                }
                // Same joining for the bowling side. It runs after the batting side, so if both
                // ids point to the same team slot, this line overwrites the batting one.
                if (mList.get(position).getBow_team() != null) {
                    String lastscore = "";
                    String score1 = "";
                    for (int j = 0; j < mList.get(position).getBow_team().getInningsArrayList().size(); j++) {
                        if (lastscore.equals("")) {
                            score1 = mList.get(position).getBow_team().getInningsArrayList().get(j).getScore();
                            lastscore = mList.get(position).getBow_team().getInningsArrayList().get(j).getScore() + "/" + mList.get(position).getBow_team().getInningsArrayList().get(j).getWkts() + " (" + mList.get(position).getBow_team().getInningsArrayList().get(j).getOvers() + ")";
                        } else {
                            lastscore = score1 + " & " + mList.get(position).getBow_team().getInningsArrayList().get(j).getScore() + "/" + mList.get(position).getBow_team().getInningsArrayList().get(j).getWkts() + " (" + mList.get(position).getBow_team().getInningsArrayList().get(j).getOvers() + ")";
                        }
                    }
                    if (mList.get(position).getTeam1Object().getId().equals(mList.get(position).getBow_team().getId())) {
                        h.tvScore1.setText(lastscore);
                    } else {
                        h.tvScore2.setText(lastscore);
                    }
                }
                // The bell is shown only for the state "inprogress" and hidden for every other
                // state, so recycled rows lose it.
                if (mList.get(position).getHeader().getState().equals("inprogress")) {
                    // An empty saved string means nothing has been saved yet; otherwise Gson
                    // rebuilds the list.
                    if (PrefUtils.getNotificationListInfo(mContext).equals("")) {
                        notificationDatas = new ArrayList<>();
                    } else {
                        notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
                    }
                    h.iv_notification.setVisibility(View.VISIBLE);
                    // Probe entry with match id, series id and start stamp. contains compares it
                    // through NotificationData.equals, so the bell shows as on only when that
                    // equality holds for a saved entry.
                    NotificationData ln = new NotificationData();
                    ln.setMatchId(mList.get(position).getMatch_id());
                    ln.setSeriesId(mList.get(position).getSeries_id());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(Long.parseLong(mList.get(position).getHeader().getStart_time())));
                    ln.setStarttm_stamp(mList.get(position).getHeader().getStart_time());
                    if (notificationDatas.contains(ln)) {
                        h.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                    } else {

                        h.iv_notification.setBackgroundResource(R.drawable.ic_notifiy_off);
                    }
                } else {
                    h.iv_notification.setVisibility(View.GONE);
                }


                h.iv_notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int year;
                        int month;
                        int day;
                        int hour;
                        int min;
                        int seconds;
                        // The icon is set to on at once; the branches below then set the final
                        // icon.
                        h.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                        if (PrefUtils.getNotificationListInfo(mContext).equals("")) {
                            notificationDatas = new ArrayList<>();
                        } else {
                            notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
                        }
                        // Full entry to be saved: names, series, original stamp, URL constant and
                        // a fresh notify id.
                        NotificationData ln = new NotificationData();
                        ln.setMatchId(mList.get(position).getMatch_id());


                        ln.setMatch_name(mList.get(position).getHeader().getMatch_desc());
                        ln.setTeamaName(mList.get(position).getTeam1Object().getName());
                        ln.setTeambName(mList.get(position).getTeam2Object().getName());
                        ln.setSeriesName(mList.get(position).getSeries_name());
                        ln.setSeriesId(mList.get(position).getSeries_id());
                        ln.setOriginal_Stamp(mList.get(position).getHeader().getStart_time());


                        ln.setUrl(Constant.LIVE_MATCH);
                        // Process-wide counter; the first call returns 1 and it restarts from 0
                        // whenever the process restarts.
                        ln.setNotifyId(NotificationID.getID());
                        Calendar calendar = Calendar.getInstance();
                        // Start time is in epoch seconds, so it is multiplied by 1000; for example
                        // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                        calendar.setTime(new Date(Long.parseLong(mList.get(position).getHeader().getStart_time()) * 1000));
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        min = calendar.get(Calendar.MINUTE);
                        seconds = calendar.get(Calendar.SECOND);
                        // Copies year through second into a fresh instance. The millisecond field
                        // keeps the current value, so the trigger lies within one second of the
                        // start time.
                        mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.MONTH, month);
                        mCalendar.set(Calendar.YEAR, year);
                        mCalendar.set(Calendar.DAY_OF_MONTH, day);
                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, min);
                        mCalendar.set(Calendar.SECOND, seconds);
                        ln.setStarttm_stamp(mList.get(position).getHeader().getStart_time());

                        // A saved entry that matches means the bell is being turned off; otherwise
                        // it is being turned on.
                        if (notificationDatas.contains(ln)) {


                            if (notificationDatas.indexOf(ln) != -1) {
                                // The alarm is cancelled with the match id, the request code it
                                // was set with. It must run before the removal, which discards
                                // that entry.
                                int pos = notificationDatas.indexOf(ln);
                                AlarmReceiver alarmReceiver = new AlarmReceiver();
                                alarmReceiver.cancelAlarm(mContext, Integer.parseInt(notificationDatas.get(pos).getMatchId()));
                                // Removed by index, after the cancel above has read its match id.
                                notificationDatas.remove(pos);
                                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                            }
                            h.iv_notification.setBackgroundResource(R.drawable.ic_notifiy_off);
                            // Rebinding all rows reloads each bell's state from the saved list
                            // that was just written.
                            notifyDataSetChanged();
                        } else {


                            // If the start is still ahead, the alarm starts at that time;
                            // otherwise the branch below starts it at the current time. Either way
                            // it repeats every 45 * 60 * 1000 = 2,700,000 ms, which is 45 minutes.
                            if (mCalendar.getTimeInMillis() >= System.currentTimeMillis()) {

                                notificationDatas.add(ln);

                                AlarmReceiver alarmReceiver = new AlarmReceiver();
                                // Match id and series id are parsed as ints, and the match id is
                                // the request code that cancelAlarm uses later. This listener runs
                                // after onBindViewHolder returns, so its try does not catch a
                                // NumberFormatException from here.
                                alarmReceiver.setRepeatAlarm(mContext, mCalendar, Integer.parseInt(mList.get(position).getMatch_id()), 45 * 60 * 1000, Integer.parseInt(mList.get(position).getSeries_id()), Long.parseLong(mList.get(position).getHeader().getStart_time()), 1);
                                // Saved only after the entry is added, so the next bind sees the
                                // bell as on.
                                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                h.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                                notifyDataSetChanged();
                            } else {
                                notificationDatas.add(ln);
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(System.currentTimeMillis());
                                AlarmReceiver alarmReceiver = new AlarmReceiver();
                                alarmReceiver.setRepeatAlarm(mContext, cal, Integer.parseInt(mList.get(position).getMatch_id()), 45 * 60 * 1000, Integer.parseInt(mList.get(position).getSeries_id()), Long.parseLong(mList.get(position).getHeader().getStart_time()), 1);
                                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                h.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                // Row tap opens the match screen for this position.
                h.lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        teamid = new ArrayList<>();
                        teamName = new ArrayList<>();
                        // Both teams are passed on only for in-progress or completed matches,
                        // compared case-insensitively. Otherwise both lists are empty.
                        if (mList.get(position).header.getState().equalsIgnoreCase("inprogress") || mList.get(position).header.getState().equalsIgnoreCase("Complete")) {
                            teamid.add(mList.get(position).team1Object.getId());
                            teamName.add(mList.get(position).team1Object.getName());
                            teamid.add(mList.get(position).team2Object.getId());
                            teamName.add(mList.get(position).team2Object.getName());
                        }

                        Intent intent = new Intent(mContext, CricLiveMatchActivity.class);
                        // Team lists are passed through static setters before startActivity rather
                        // than in the Intent.
                        CricLiveMatchActivity.setTeamId(teamid);
                        CricLiveMatchActivity.setTeamName(teamName);
                        intent.putExtra("team1Id", "" + mList.get(position).getTeam1Object().getId());
                        intent.putExtra("team2Id", "" + mList.get(position).getTeam2Object().getId());
                        intent.putExtra("team1", "" + mList.get(position).getTeam1Object().getsName());
                        intent.putExtra("team2", "" + mList.get(position).getTeam2Object().getsName());
                        intent.putExtra("time", "" + mList.get(position).getHeader().getStart_time());
                        intent.putExtra("state", mList.get(position).header.getState());
                        // Scores are taken from the shown text, so they are exactly the lines
                        // built during binding, or empty.
                        intent.putExtra("score1", "" + h.tvScore1.getText().toString());
                        intent.putExtra("score2", "" + h.tvScore2.getText().toString());
                        intent.putExtra("status", "" + mList.get(position).getHeader().getStatus());
                        intent.putExtra("id", mList.get(position).getMatch_id());
                        intent.putExtra("seriesid", mList.get(position).getSeries_id());
                        intent.putExtra("datapath", mList.get(position).getData_path());
                        intent.putExtra("name", mList.get(position).getHeader().getMatch_desc() + " . " + mList.get(position).getSeries_name());
                        intent.putExtra("timeDiff", "123456");
                        mContext.startActivity(intent);


                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, because both kinds live in mList.
        return mList.size();
    }

    /**
     * Looks up the row_recent_match views once per inflated row so binds can reuse them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lout_main;
        TextView tvMatchNum, tvCountry1, tvCountry2, tvStatus, tvScore1, tvScore2;
        ImageView ivCountryFlag1, ivCountryFlag2;
        ImageView iv_notification;

        ItemViewHolder(View itemView) {
            super(itemView);
            lout_main = itemView.findViewById(R.id.layout_mainview);
            tvMatchNum = itemView.findViewById(R.id.txt_match_no);
            tvCountry1 = itemView.findViewById(R.id.txt_country_one);
            tvScore1 = itemView.findViewById(R.id.txt_score_one);
            tvCountry2 = itemView.findViewById(R.id.txt_countrysecond);
            tvScore2 = itemView.findViewById(R.id.txt_scoresecond);
            tvStatus = itemView.findViewById(R.id.txt_match_status);
            iv_notification = itemView.findViewById(R.id.img_notify);
            ivCountryFlag1 = itemView.findViewById(R.id.img_country_flagone);
            ivCountryFlag2 = itemView.findViewById(R.id.img_country_flagsecond);

        }
    }

    /**
     * Builds an expanded Section whose parent is a new MatchesList named after the series and
     * whose children are the given featured matches in list order. It does not read mList; an
     * empty list gives a section with no children.
     */
    public Section<MatchesData.MatchesList, FeaturedMatchData> getSection(String seriesname, ArrayList<FeaturedMatchData> featuredMatchDatas) {
        Section<MatchesData.MatchesList, FeaturedMatchData> section = new Section<>();
        for (int i = 0; i < featuredMatchDatas.size(); i++) {
            section.children.add(featuredMatchDatas.get(i));
        }

        MatchesData matchesData = new MatchesData();
        matchesData.createMatchesList();
        matchesData.matchesList.setSeriesName(seriesname);
        section.parent = matchesData.matchesList;
        section.expanded = true;
        return section;
    }

    /**
     * Subclassing TypeToken keeps the List<NotificationData> element type at runtime, which Gson
     * needs to build NotificationData objects.
     */
    class NotificationListType extends TypeToken<List<NotificationData>> {
    }

    /**
     * AtomicInteger makes each getID call return a distinct, increasing value even when called
     * from several threads.
     */
    public static class NotificationID {
        static AtomicInteger idCounter = new AtomicInteger(0);

        static int getID() {
            return idCounter.incrementAndGet();
        }

    }
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for ad rows; onBindViewHolder does not bind anything into it.
     */
    class NativeAdHolder extends RecyclerView.ViewHolder {

        public NativeAdHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Turns epoch seconds into text such as "7 March - 09:05:00 PM" in the device time zone. It
     * formats with a minute-level pattern, parses that text back and reads the fields from the
     * result. The parsed time has no seconds, so secsStr always comes out "00".
     */
    private String getFullDate(long seconds) {
        String date = "";
        Calendar localCalendar = Calendar.getInstance();
        TimeZone tz = localCalendar.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);//set time zone.
        String localTime = sdf.format(new Date(seconds * 1000));
        Date dt = new Date();

        try {

            dt = sdf.parse(localTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            int mnth = cal.get(Calendar.MONTH) + 1;
            int ddt = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.HOUR runs 0 to 11, so 0 is shown as 12: midnight gives 12 AM and noon gives
            // 12 PM.
            int hr = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
            int mint = cal.get(Calendar.MINUTE);
            int secs = cal.get(Calendar.SECOND);

            int ampm = (cal.get(Calendar.AM_PM));
            String hourStr;
            String secsStr;
            String minStr;
            String AMPM;

            if (ampm == Calendar.AM) {
                AMPM = "AM";
            } else {
                AMPM = "PM";
            }

            // Hours, minutes and seconds below 10 get a leading zero, for example 9 becomes "09".
            if (hr < 10) {
                hourStr = "0" + hr;
            } else {
                hourStr = String.valueOf(hr);
            }
            if (mint < 10) {
                minStr = "0" + mint;
            } else {
                minStr = String.valueOf(mint);
            }
            if (secs < 10) {
                secsStr = "0" + secs;
            } else {
                secsStr = String.valueOf(secs);
            }

            // mnth was made 1-based above, so subtracting 1 turns it back into the 0-based index
            // into month.
            date = ddt + " " + month[mnth - 1] + " - " + hourStr + ":" + minStr + ":" + secsStr + " " + AMPM;

        } catch (Exception e) {
            // On a parse failure date stays "", so the status text is blank.
            e.printStackTrace();
        }


        return date;
    }
}
