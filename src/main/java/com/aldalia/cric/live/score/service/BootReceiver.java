/*
 * Re-arms match reminder alarms after the device restarts, because AlarmManager alarms do not
 * survive a reboot. On BOOT_COMPLETED it reads the NotificationData list that AlarmReceiver keeps
 * in preferences. For each entry it rebuilds the start time to the minute and calls
 * AlarmReceiver.setAlarm if that time is still ahead. AlarmReceiver turns this receiver on and off
 * as reminders are saved and cleared.
 */
package com.aldalia.cric.live.score.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldalia.cric.live.score.Model.NotificationData;
import com.aldalia.cric.live.score.utils.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BootReceiver extends BroadcastReceiver {
    private Calendar mCalendar;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot broadcast is acted on. An intent with no action would throw here.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Type notificationListType = new NotificationListTypeToken().getType();
            if (!PrefUtils.getNotificationListInfo(context).equals("")) {
                ArrayList<NotificationData> arrayList = new Gson().fromJson(PrefUtils.getNotificationListInfo(context), notificationListType);
                for (int i = 0; i < arrayList.size(); i++) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
                    // The stored start stamp is read as seconds, so "90" becomes 90000
                    // milliseconds.
                    Date date = new Date(Long.parseLong(arrayList.get(i).getStarttm_stamp()) * 1000);
                    final Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    mCalendar = Calendar.getInstance();
                    mCalendar.set(Calendar.MONTH, month);
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.DAY_OF_MONTH, day);
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mCalendar.set(Calendar.MINUTE, minute);
                    // Year through minute are copied from the start time and seconds are zeroed.
                    // Milliseconds keep the current time's value.
                    mCalendar.set(Calendar.SECOND, 0);


                    // Starts that have already passed get no new alarm, but their entries stay
                    // saved.
                    if (mCalendar.getTimeInMillis() >= System.currentTimeMillis()) {
                        AlarmReceiver alarm = new AlarmReceiver();
                        // Every entry is re-armed as a one-shot alarm, with cancelTime passed as
                        // 1.
                        alarm.setAlarm(context, mCalendar, Integer.parseInt(arrayList.get(i).getMatchId()), Integer.parseInt(arrayList.get(i).getSeriesId()), Long.parseLong(arrayList.get(i).getStarttm_stamp()), 1);
                    }
                }
            }
        }
    }

    class NotificationListTypeToken extends TypeToken<List<NotificationData>> {

    }
}
