/*
 * Schedules and handles per-match reminder alarms for saved matches, which are kept as a JSON list
 * of NotificationData in preferences. setAlarm and setRepeatAlarm arm an AlarmManager broadcast
 * back to this receiver, keyed by match id, and enable BootReceiver. onReceive finds the saved
 * entry for the fired alarm. If that entry has no URL, it posts a start notification and drops the
 * entry; otherwise GetMatchData fetches match JSON and posts or clears based on the match state.
 * The preference list is the shared state: each path reads it, edits it in memory and writes the
 * whole list back.
 */
package com.aldalia.cric.live.score.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldalia.cric.live.score.Model.NotificationData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.MainActivity;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.PrefUtils;
import com.aldalia.cric.live.score.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * The system creates a new receiver per broadcast, and callers may create their own instance
     * to schedule. These two fields only hold the values from the latest call on this instance.
     */
    AlarmManager mAlarmManager;

    PendingIntent mPendingIntent;


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Missing extras read as 0 (or 0L), so a broadcast without them looks up an entry with ids
        // "0".
        int match_Id = intent.getIntExtra(Constant.MATCH_ID, 0);
        int series_id = intent.getIntExtra(Constant.SERIES_ID, 0);
        long timeStamp = intent.getLongExtra(Constant.TIMESTAMP, 0);
        Type notificationListType = new NotificationListTypeToken().getType();
        // With no saved list there is nothing to look up, and the broadcast is ignored.
        if (!PrefUtils.getNotificationListInfo(context).equals("")) {
            final ArrayList<NotificationData> arrayList = new Gson().fromJson(PrefUtils.getNotificationListInfo(context), notificationListType);
            // The lookup key holds only the three values from the intent. Whether a saved entry
            // counts as the same depends on NotificationData.equals.
            NotificationData notificationData = new NotificationData();
            notificationData.setMatchId(String.valueOf(match_Id));
            notificationData.setSeriesId(String.valueOf(series_id));
            notificationData.setStarttm_stamp(String.valueOf(timeStamp));
            if (arrayList.contains(notificationData) && arrayList.indexOf(notificationData) != -1) {
                // Notifications are posted only while the stored ALLOW_NOTIFICATION value is
                // empty. Otherwise the matching entry is just removed at the else branch below.
                if (Utils.getFromUserDefaults(context, Constant.ALLOW_NOTIFICATION).equals("")) {
                    final int i = arrayList.indexOf(notificationData);
                    // An entry without a URL gets a single start-of-match notice. An entry with a
                    // URL goes through the live score fetch, and it stays saved unless that match
                    // is reported complete.
                    if (arrayList.get(i).getUrl().equals("")) {
                        // Using the match id as the request code gives each match its own content
                        // intent. FLAG_UPDATE_CURRENT reuses one that already exists for that id.
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, match_Id, new Intent(context, MainActivity.class),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(context)
                                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifiy))
                                        .setSmallIcon(R.drawable.ic_match_notification)
                                        .setContentTitle(arrayList.get(i).getSeriesName())
                                        .setContentText(arrayList.get(i).getTeamaName() + " vs " + arrayList.get(i).getTeambName())
                                        .setContentIntent(resultPendingIntent)
                                        .setAutoCancel(true)
                                        .setOnlyAlertOnce(true);

                        mBuilder.setPriority(Notification.PRIORITY_MAX);

                        Notification notification = mBuilder.build();
                        // The sound and vibration flags are OR-ed into the built notification's
                        // defaults bitmask. Each is applied only while its stored preference is
                        // empty.
                        if (Utils.getFromUserDefaults(context, Constant.ALLOW_SOUND).equals("")) {
                            notification.defaults |= Notification.DEFAULT_SOUND;
                        }

                        if (Utils.getFromUserDefaults(context, Constant.ALLOW_VIBRATION).equals("")) {
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                        }
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The id comes from the saved entry, so a later notification for the same
                        // entry replaces this one instead of stacking.
                        mNotificationManager.notify(arrayList.get(i).getNotifyId(), notification);
                        // The alarm is cancelled while the entry is still saved. cancelAlarm only
                        // counts entries of other matches, so it still disables BootReceiver when
                        // this was the last one.
                        cancelAlarm(context, match_Id);
                        arrayList.remove(i);
                        PrefUtils.setNotificationListInfo(context, new Gson().toJson(arrayList));
                    } else {
                        // The index and the loaded list go along so the task can read and remove
                        // this same entry after the fetch. The original stamp is what gets
                        // compared with the server's start_time.
                        getData(arrayList.get(i).getUrl(), String.valueOf(match_Id), String.valueOf(series_id), arrayList.get(i).getOriginal_Stamp(), i, context, arrayList);
                    }
                } else {
                    // Removal here is by equality, like the lookup, and the shorter list is
                    // written back.
                    arrayList.remove(notificationData);
                    PrefUtils.setNotificationListInfo(context, new Gson().toJson(arrayList));
                }
            }
        }
    }

    /**
     * Arms a one-shot alarm for the time in calendar. The wall-clock gap to that time is turned
     * into an elapsed-realtime deadline, so later clock changes do not move it.
     */
    public void setAlarm(Context context, Calendar calendar, int match_Id, int series_id, long startStamp, int cancelTime) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(Constant.MATCH_ID, match_Id);
        intent.putExtra(Constant.SERIES_ID, series_id);
        intent.putExtra(Constant.TIMESTAMP, startStamp);
        // FLAG_CANCEL_CURRENT with the match id as request code replaces any earlier alarm intent
        // for the same match, so a match has at most one pending alarm from here.
        mPendingIntent = PendingIntent.getBroadcast(context, match_Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Example: calendar 10 minutes ahead gives elapsedRealtime() + 600000. A past calendar
        // gives a negative gap, and AlarmManager delivers an alarm whose time has passed right
        // away. ELAPSED_REALTIME does not wake a sleeping device.
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()), mPendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // AlarmManager drops alarms on reboot. Enabling BootReceiver lets it re-arm saved entries
        // after a restart.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Same setup as setAlarm, but the alarm then fires every repeattime milliseconds from the
     * first trigger until cancelAlarm is called with this match id.
     */
    public void setRepeatAlarm(Context context, Calendar calendar, int match_Id, long repeattime, int series_id, long startStamp, int cancelTime) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(Constant.MATCH_ID, match_Id);
        intent.putExtra(Constant.SERIES_ID, series_id);
        intent.putExtra(Constant.TIMESTAMP, startStamp);
        mPendingIntent = PendingIntent.getBroadcast(context, match_Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Log.e("calender", "" + calendar.getTimeInMillis());
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()), repeattime, mPendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Cancels the alarm set for this match id. It then keeps BootReceiver enabled only while some
     * other match still has a saved entry.
     */
    public void cancelAlarm(Context context, int matchId) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // This intent carries no extras, so the match rests on the component and the request code
        // matchId alone; callers pass the match id that setAlarm and setRepeatAlarm used.
        mPendingIntent = PendingIntent.getBroadcast(context, matchId, intent, 0);
        mAlarmManager.cancel(mPendingIntent);

        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Turns boot rescheduling off once no reminder of another match is saved; setAlarm and
        // setRepeatAlarm turn it back on. Callers remove this match's entry after the cancel.
        boolean othersSaved = false;
        if (!PrefUtils.getNotificationListInfo(context).equals("")) {
            List<NotificationData> saved = new Gson().fromJson(PrefUtils.getNotificationListInfo(context), new NotificationListTypeToken().getType());
            // Example: saved ids "12" and "40" with matchId 12 sets the flag at "40", so
            // BootReceiver stays on. With only "12" saved, the flag stays false and BootReceiver
            // is disabled.
            for (NotificationData data : saved) {
                othersSaved |= !String.valueOf(matchId).equals(data.getMatchId());
            }
        }
        if (!othersSaved)
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Starts the fetch on a background thread and returns at once. The notification or removal
     * happens later in GetMatchData.onPostExecute.
     */
    private void getData(String url, String match_id, String series_Id, String timeStamp, int pos, Context context, ArrayList<NotificationData> notificationDatas) {
        GetMatchData obj = new GetMatchData(match_id, series_Id, timeStamp, pos, context, notificationDatas);
        obj.execute(url);
    }

    /**
     * A process-wide counter whose getID returns 1, 2, 3 and so on, thread-safely. It restarts at
     * 0 whenever the process starts again.
     */
    public static class NotificationID {
        public static AtomicInteger counter = new AtomicInteger(0);

        public static int getID() {
            return counter.incrementAndGet();
        }

    }

    /**
     * Captures the generic type List<NotificationData> for Gson. Gson builds an ArrayList for a
     * List, which is why the result can be assigned to ArrayList.
     */
    class NotificationListTypeToken extends TypeToken<List<NotificationData>> {

    }

    /**
     * Fetches the given URL off the main thread. On the main thread, it either clears the entry
     * for a completed match or posts the current score for one in progress.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        String match_id;
        String series_id;
        String timestamp;
        int pos;
        Context context;
        ArrayList<NotificationData> notificationDatas;

        public GetMatchData(String match_Id, String series_id, String timeStamp, int pos, Context context, ArrayList<NotificationData> notificationDatas) {
            match_id = match_Id;
            this.series_id = series_id;
            this.timestamp = timeStamp;
            this.pos = pos;
            this.context = context;
            this.notificationDatas = notificationDatas;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // The response lines are joined with no separators between them.
            StringBuilder result = new StringBuilder();

            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If reading fails, the empty array is kept and the result is an empty string.
            String[] list = new String[0];
            try {
                list = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String s : list) {
                result.append(s);
            }
            HttpUtility.disconnect();
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // An empty body makes this constructor throw. The catch below absorbs that, so
                // nothing is posted or removed.
                JSONObject jsonObjResponse = new JSONObject(result);
                if (result.length() > 0) {

                    JSONArray matches = jsonObjResponse.getJSONArray("matches");
                    if (matches != null && matches.length() > 0) {
                        for (int j = 0; j < matches.length(); j++) {
                            JSONObject match = matches.getJSONObject(j);
                            // All three values are compared as strings against the server's
                            // match_id, series_id and start_time. A match that differs in any of
                            // them is skipped.
                            if (match.getString("match_id").equals(match_id) && match.getString("series_id").equals(series_id) && match.getString("start_time").equals(timestamp)) {
                                {
                                    // A completed match ends the reminder: the alarm is cancelled
                                    // and the entry at pos is removed and saved. States other than
                                    // complete and inprogress leave everything as it is.
                                    if (match.getString("state").equals("complete")) {
                                        cancelAlarm(context, Integer.parseInt(match_id));
                                        notificationDatas.remove(pos);
                                        PrefUtils.setNotificationListInfo(context, new Gson().toJson(notificationDatas));
                                    } else if (match.getString("state").equals("inprogress")) {
                                        String battingside = "";
                                        String scoreText = "";
                                        JSONObject batTeam = match.getJSONObject("bat_team");
                                        if (batTeam != null) {
                                            JSONArray innings = batTeam.getJSONArray("innings");
                                            if (innings.length() > 0) {
                                                String firstInningsRuns = "";
                                                // The first innings' runs stay in firstInningsRuns, and each
                                                // later innings replaces the part after the "&". For
                                                // example, 150/10 (45.2) then 80/3 (20) gives "150 &
                                                // 80/3 (20)".
                                                for (int k = 0; k < innings.length(); k++) {
                                                    JSONObject inning = innings.getJSONObject(k);
                                                    if (scoreText.equals("")) {
                                                        firstInningsRuns = inning.getString("score");
                                                        scoreText = inning.getString("score") + "/" + inning.getString("wkts") + " (" + inning.getString("overs") + ")";
                                                    } else {
                                                        scoreText = firstInningsRuns + " & " + inning.getString("score") + "/" + inning.getString("wkts") + " (" + inning.getString("overs") + ")";
                                                    }
                                                }
                                            }
                                            JSONObject team1 = match.getJSONObject("team1");
                                            JSONObject team2 = match.getJSONObject("team2");

                                            // The batting side's name comes from whichever of
                                            // team1 or team2 has the same id as bat_team, compared
                                            // without regard to case.
                                            if (team1.getString("id").equalsIgnoreCase(batTeam.getString("id"))) {
                                                battingside = team1.getString("name");
                                            } else {
                                                battingside = team2.getString("name");
                                            }
                                        }
                                        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(match_id), new Intent(context, MainActivity.class),
                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                        NotificationCompat.Builder mBuilder =
                                                new NotificationCompat.Builder(context)
                                                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifiy))
                                                        .setSmallIcon(R.drawable.ic_match_notification)
                                                        .setContentTitle(match.getString("series_name"))
                                                        .setContentText(battingside + "- " + scoreText)
                                                        .setContentIntent(resultPendingIntent)
                                                        .setAutoCancel(true)
                                                        .setOnlyAlertOnce(true);

                                        mBuilder.setPriority(Notification.PRIORITY_MAX);

                                        Notification notification = mBuilder.build();
                                        if (Utils.getFromUserDefaults(context, Constant.ALLOW_SOUND).equals("")) {
                                            notification.defaults |= Notification.DEFAULT_SOUND;
                                        }

                                        if (Utils.getFromUserDefaults(context, Constant.ALLOW_VIBRATION).equals("")) {
                                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                                        }
                                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        // Reusing the entry's notify id updates the same
                                        // notification. setOnlyAlertOnce keeps these updates from
                                        // sounding again while it is still shown.
                                        mNotificationManager.notify(notificationDatas.get(pos).getNotifyId(), notification);
                                    }
                                }
                            }
                        }
                    }


                }
            } catch (Exception e) {
                // Any JSON error, missing key or number parse failure lands here. The rest of the
                // match list is then skipped.
                e.printStackTrace();
            }
        }
    }

}
