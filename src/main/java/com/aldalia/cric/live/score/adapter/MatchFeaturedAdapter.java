/*
 * Binds a mixed list of featured-match entries into a RecyclerView, choosing a header, match or
 * native-ad holder from each entry's type value. Match rows show team short names, flags loaded
 * through Glide, a status line and scores placed by which team is batting. The status line is a
 * formatted start date for previews and the server status text otherwise. Rows in progress get a
 * bell whose click reads the saved notification list from PrefUtils as JSON, schedules or cancels
 * a repeating AlarmReceiver alarm, writes the list back and rebinds every row. Tapping a match row
 * hands team lists to CricLiveMatchActivity through static setters and everything else as intent
 * extras, then starts it.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldalia.cric.live.score.Model.FeaturedMatchData;
import com.aldalia.cric.live.score.Model.NotificationData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.CricLiveMatchActivity;
import com.aldalia.cric.live.score.service.AlarmReceiver;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.PrefUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class MatchFeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    ArrayList<FeaturedMatchData> mList;
    /**
     * Both lists are rebuilt on each match-row click and passed to CricLiveMatchActivity before it
     * starts.
     */
    private ArrayList<String> teamid, teamName;
    /**
     * Reset on every bell click to the match start time in the device zone, then passed to
     * setRepeatAlarm as the first trigger time.
     */
    private Calendar mCalendar;
    /**
     * Month names indexed by Calendar.MONTH, so 0 is "Jan" and 11 is "Dec"; used only by getFullDate.
     */
    private String[] month = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Gson needs this token because a generic List<NotificationData> type has no plain class
     * literal.
     */
    private Type type = new NotificationListType().getType();
    /**
     * Scratch copy of the saved notification list; it is reloaded from preferences on each bind
     * and each bell click, and every change is written straight back.
     */
    private ArrayList<NotificationData> notificationDatas;
    /**
     * View types follow FeaturedMatchData.getType(): 0 is a header, 2 is an ad, and any other
     * value is a match item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;

    @Override
    public int getItemViewType(int position)
    {
        if (mList.get(position).getType() == 0)
        {
            return TYPE_HEADER;
        }
        // Any value other than 0 or 2, e.g. 1 or 5, is bound as TYPE_ITEM.
        return mList.get(position).getType() == 2 ? TYPE_AD : TYPE_ITEM;
    }


    public MatchFeaturedAdapter(Activity mContext, ArrayList<FeaturedMatchData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if(viewType == TYPE_ITEM)
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_featured_matches, parent, false));

        if (viewType == TYPE_AD)
        {
            return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native,parent,false));
        }

        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_featured, parent, false));
        // Not reached while getItemViewType returns only the three constants above.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView")  final int position)
{
        // Header and ad rows take no per-position data; the ad view is filled once in the
        // NativeAdHolder constructor.
        switch (getItemViewType(position))
        {
            case TYPE_HEADER:

                break;
            case TYPE_ITEM:
 // Any exception while binding, such as a null header or a non-numeric start time, is printed and
 // the row stays partly bound.
 try {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.tvMatchNum.setText(mList.get(position).getHeader().getMchDesc() + " . " + mList.get(position).getSeriesName());
                itemViewHolder.tvCountry1.setText(mList.get(position).getTeam1Object().getsName());
                itemViewHolder.tvCountry2.setText(mList.get(position).getTeam2Object().getsName());
                // mchState is matched case-sensitively here, unlike the case-insensitive check in
                // the row click.
                if (mList.get(position).getHeader().getMchState().equals("preview")) {
                    // start_time is a string of seconds since the epoch; getFullDate multiplies it
                    // by 1000.
                    itemViewHolder.tvStatus.setText(getFullDate(Long.parseLong( mList.get(position).getHeader().getStart_time())));
                    itemViewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_date));
                } else {
                    itemViewHolder.tvStatus.setText(mList.get(position).getHeader().getStatus());
                    itemViewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
                }
                // The flag URL is built from the team id, and Glide keeps both the source and the
                // resized image in its disk cache.
                Glide.with(mContext)
                        .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam1Object().getId() + "_50.png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemViewHolder.ivCountryFlag1);

                Glide.with(mContext)
                        .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam2Object().getId() + "_50.png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemViewHolder.ivCountryFlag2);
                // A match without a miniscore hides its scores like a preview, so the rest of the
                // row is still bound.
                if (mList.get(position).getHeader().getMchState().equals("preview") || mList.get(position).getMiniscoreObject() == null) {
                    itemViewHolder.tvScore1.setVisibility(View.GONE);
                    itemViewHolder.tvScore2.setVisibility(View.GONE);
                } else {
                    itemViewHolder.tvScore1.setVisibility(View.VISIBLE);
                    itemViewHolder.tvScore2.setVisibility(View.VISIBLE);
                    // Each score goes next to the team it belongs to: if team 2 is batting,
                    // tvScore2 gets batteamscore with overs and tvScore1 gets the bowling side's
                    // score and overs.
                    if (mList.get(position).getMiniscoreObject().getBatteamid().equals(mList.get(position).getTeam1Object().getId())) {
                        itemViewHolder.tvScore1.setText(mList.get(position).getMiniscoreObject().getBatteamscore() + " (" + mList.get(position).getMiniscoreObject().getOvers() + ")");
                        itemViewHolder.tvScore2.setText(mList.get(position).getMiniscoreObject().getBowlteamscore() + " (" + mList.get(position).getMiniscoreObject().getBowlteamovers() + ")");
                    } else {
                        itemViewHolder.tvScore2.setText(mList.get(position).getMiniscoreObject().getBatteamscore() + " (" + mList.get(position).getMiniscoreObject().getOvers() + ")");
                        itemViewHolder.tvScore1.setText(mList.get(position).getMiniscoreObject().getBowlteamscore() + " (" + mList.get(position).getMiniscoreObject().getBowlteamovers() + ")");
                    }
                }

                // The bell appears only for the exact state "inprogress"; every other state hides
                // it.
                if (mList.get(position).getHeader().getMchState().equals("inprogress"))
                {
                    // An empty preference string means nothing is saved yet; any other value is
                    // parsed as a JSON list with the type token.
                    if (PrefUtils.getNotificationListInfo(mContext).equals("")){
                    notificationDatas = new ArrayList<NotificationData>();
                    }else {
                        notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext),type);
                    }
                    itemViewHolder.iv_notification.setVisibility(View.VISIBLE);
                    // Probe built only to test membership, so whether the bell shows on or off
                    // depends on which fields NotificationData.equals compares.
                    NotificationData modelNotify1 = new NotificationData();
                    modelNotify1.setMatchId(mList.get(position).getMatchId());
                    modelNotify1.setSeriesId(mList.get(position).getSeriesId());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date((Long.parseLong(mList.get(position).getHeader().getStart_time()))));
                    modelNotify1.setStarttm_stamp(mList.get(position).getHeader().getStart_time());

                    if (notificationDatas.contains(modelNotify1)) {
                        itemViewHolder.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                    } else {
                        itemViewHolder.iv_notification.setBackgroundResource(R.drawable.ic_notifiy_off);
                    }
                }else {
                    itemViewHolder.iv_notification.setVisibility(View.GONE);
                }

                // The listener is attached to every match row, including those whose bell is
                // hidden.
                itemViewHolder.iv_notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The icon is switched on before the list is checked; the cancel branch
                        // below switches it back off.
                        itemViewHolder.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);

                        // Reloaded so the toggle acts on the list as currently saved, not on the
                        // copy read at bind time.
                        if (PrefUtils.getNotificationListInfo(mContext).equals("")){
                        notificationDatas = new ArrayList<NotificationData>();
                        }else {
                            notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext),type);
                        }
                        NotificationData modelNotify = new NotificationData();
                        modelNotify.setMatchId(mList.get(position).getMatchId());
                        modelNotify.setMatch_name(mList.get(position).getHeader().getMchDesc());
                        modelNotify.setTeamaName(mList.get(position).getTeam1Object().getName());
                        modelNotify.setTeambName(mList.get(position).getTeam2Object().getName());
                        modelNotify.setSeriesName(mList.get(position).getSeriesName());
                        modelNotify.setSeriesId(mList.get(position).getSeriesId());
                        modelNotify.setOriginal_Stamp(mList.get(position).getHeader().getStart_time());
                        modelNotify.setUrl(Constant.LIVE_MATCH);
                        // Each new entry takes the next value of the shared counter, starting at
                        // 1.
                        modelNotify.setNotifyId(NotificationID.getID());
                        Calendar calendar = Calendar.getInstance();
                        // start_time is in seconds, hence the * 1000. Its fields are then copied
                        // into mCalendar one by one, and the milliseconds keep whatever value the
                        // current time had.
                        calendar.setTime(new Date((Long.parseLong(mList.get(position).getHeader().getStart_time()) * 1000)));
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.MONTH, month);
                        mCalendar.set(Calendar.YEAR, year);
                        mCalendar.set(Calendar.DAY_OF_MONTH, day);
                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, minute);
                        mCalendar.set(Calendar.SECOND, second);
                        modelNotify.setStarttm_stamp(mList.get(position).getHeader().getStart_time());

                        // A matching saved entry turns the reminder off; no match adds one.
                        if (notificationDatas.contains(modelNotify)) {

                            // Cancels with the match id, because that is the request code the
                            // alarm was set with.
                            if (notificationDatas.indexOf(modelNotify) != -1) {
                                AlarmReceiver alarmReceiver = new AlarmReceiver();
                                int pos = notificationDatas.indexOf(modelNotify);
                                alarmReceiver.cancelAlarm(mContext, Integer.parseInt(notificationDatas.get(pos).getMatchId()));
                                notificationDatas.remove(pos);
                                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                            }
                            // After the list is saved, notifyDataSetChanged rebinds every row so
                            // each bell reflects it.
                            itemViewHolder.iv_notification.setBackgroundResource(R.drawable.ic_notifiy_off);
                            notifyDataSetChanged();

                        }
                        else {
                            // Future start: the first alarm is at the match start, then it repeats
                            // every 45 * 60 * 1000 = 2,700,000 ms (45 minutes).
                            if ((mCalendar.getTimeInMillis() >= System.currentTimeMillis())) {
                                notificationDatas.add(modelNotify);
                                AlarmReceiver alarmReceiver = new AlarmReceiver();
                                // The match id is the alarm's request code, which the cancel
                                // branch reuses. This click runs outside the bind try block, so a
                                // parse failure here is not caught by it.
                                alarmReceiver.setRepeatAlarm(mContext, mCalendar, Integer.parseInt(mList.get(position).getMatchId()), 45 * 60 * 1000, Integer.parseInt(mList.get(position).getSeriesId()), Long.parseLong(mList.get(position).getHeader().getStart_time()), 1);
                                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                itemViewHolder.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                                notifyDataSetChanged();
                            }else {
                                // start time already passed: schedule from now
                                notificationDatas.add(modelNotify);
                                AlarmReceiver alarmReceiver = new AlarmReceiver();
                                // The alarm starts at the current time, with the same 45-minute
                                // repeat.
                                Calendar c = Calendar.getInstance();
                                c.setTimeInMillis(System.currentTimeMillis());
                                alarmReceiver.setRepeatAlarm(mContext, c, Integer.parseInt(mList.get(position).getMatchId()), 45 * 60 * 1000, Integer.parseInt(mList.get(position).getSeriesId()), Long.parseLong(mList.get(position).getHeader().getStart_time()), 1);
                                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                itemViewHolder.iv_notification.setBackgroundResource(R.drawable.ic_match_notification);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                itemViewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fresh lists on every click. They get both teams only when the state is
                        // "inprogress" or "Complete" (case-insensitive) and a miniscore exists;
                        // otherwise they go out empty.
                        teamid = new ArrayList<>();
                        teamName = new ArrayList<>();
                        if ((mList.get(position).header.getMchState().equalsIgnoreCase("inprogress") ||
                                mList.get(position).header.getMchState().equalsIgnoreCase("Complete")) && mList.get(position).miniscoreObject != null) {
                            teamid.add(mList.get(position).team1Object.getId());
                            teamName.add(mList.get(position).team1Object.getName());
                            teamid.add(mList.get(position).team2Object.getId());
                            teamName.add(mList.get(position).team2Object.getName());
                        }
                        Intent intent = new Intent(mContext, CricLiveMatchActivity.class);
                        // Team lists go through static setters rather than the intent, so they
                        // must be set before startActivity.
                        CricLiveMatchActivity.setTeamId(teamid);
                        CricLiveMatchActivity.setTeamName(teamName);
                        intent.putExtra("team1Id", "" + mList.get(position).getTeam1Object().getId());
                        intent.putExtra("team2Id", "" + mList.get(position).getTeam2Object().getId());
                        intent.putExtra("team1", "" + mList.get(position).getTeam1Object().getsName());
                        intent.putExtra("team2", "" + mList.get(position).getTeam2Object().getsName());
                        intent.putExtra("time", "" + mList.get(position).getHeader().getStart_time());
                        intent.putExtra("state", mList.get(position).header.getMchState());
                        // Scores are read back from the row's text views rather than rebuilt from
                        // the miniscore.
                        intent.putExtra("score1", "" + itemViewHolder.tvScore1.getText().toString());
                        intent.putExtra("score2", "" + itemViewHolder.tvScore2.getText().toString());
                        intent.putExtra("status", "" + mList.get(position).getHeader().getStatus());
                        intent.putExtra("id", mList.get(position).getMatchId());
                        intent.putExtra("seriesid", mList.get(position).getSeriesId());
                        intent.putExtra("datapath", mList.get(position).getDataPath());
                        intent.putExtra("name", mList.get(position).getHeader().getMchDesc() + " . " + mList.get(position).getSeriesName());
                        intent.putExtra("timeDiff", mList.get(position).getHeader().getTimeDiff());
                        mContext.startActivity(intent);
                        // Called right after the activity start is requested.
                        AdManager.showAds();
                    }
                });
                   } catch (Exception e) {
                    e.printStackTrace();
}


                break;
            case TYPE_AD:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * AtomicInteger keeps ids unique across threads; the counter starts again from 0 in each new
     * process.
     */
    public static class NotificationID {

        static AtomicInteger counter = new AtomicInteger(0);

        static int getID() {
            return counter.incrementAndGet();
        }
    }

    /**
     * Holds the match-row views, each looked up once by id when the holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCountryFlag1, ivCountryFlag2, iv_notification;
        TextView tvMatchNum, tvCountry1, tvCountry2, tvScore1, tvScore2, tvStatus;
        LinearLayout lout_main;

        public ItemViewHolder(View itemView) {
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
            iv_notification = itemView.findViewById(R.id.img_notify);
        }
    }

    /**
     * Turns a seconds timestamp into text in the device's default zone; e.g. 0 in a UTC zone gives
     * "1 Jan - 12:00:00 AM". It returns "" if parsing throws.
     */
    private String getFullDate(long timeStamp) {
        String dateTime = "";
        TimeZone tz = Calendar.getInstance().getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        try {
            // Formatting and then parsing with a minute-precision pattern drops the seconds, so
            // secStr comes out "00".
            Date localDate = sdf.parse(sdf.format(new Date(timeStamp * 1000)));
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(localDate);
            int mnth = cal1.get(Calendar.MONTH) + 1;
            int day = cal1.get(Calendar.DAY_OF_MONTH);
            // Calendar.HOUR is 0 at both midnight and noon and is shown as 12; e.g. 00:15 becomes
            // 12:15 AM.
            int hour = cal1.get(Calendar.HOUR) == 0 ? 12 : cal1.get(Calendar.HOUR);
            int min = cal1.get(Calendar.MINUTE);
            int sec = cal1.get(Calendar.SECOND);
            int amPm = cal1.get(Calendar.AM_PM);
            String amPmStr = "";
            String hours = hour < 10 ? "0"+hour : String.valueOf(hour);
            String minStr = min < 10 ? "0"+min : String.valueOf(min);
            String secStr = sec < 10 ? "0"+sec : String.valueOf(sec);

            if (amPm == Calendar.AM) {
                amPmStr = "AM";
            } else {
                amPmStr = "PM";
            }
            // mnth is 1-based, hence the - 1 when indexing month.
            dateTime = day+" "+month[mnth-1]+" - "+hours+":"+minStr+":"+secStr+" "+amPmStr;

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return dateTime;
    }
    /**
     * Subclass that captures List<NotificationData> for Gson's fromJson.
     */
    class NotificationListType extends TypeToken<List<NotificationData>> {}

    /**
     * Header rows show only their inflated layout and bind nothing.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View itemView) {
            super(itemView);

        }
    }


    /**
     * view holder for native ad layout
     * */
    class NativeAdHolder extends RecyclerView.ViewHolder
    {
        NativeAdLayout nativeadroot;

        NativeAdHolder(@NonNull View itemView) {

            super(itemView);
            // The ad is requested when the holder is created, not on bind, so a recycled ad holder
            // keeps the ad it already loaded.
            nativeadroot = itemView.findViewById(R.id.nativeadroot);
            AdManager adManager  = new AdManager();
            adManager.NativeAdCustom(mContext,nativeadroot);
        }

    }

}
