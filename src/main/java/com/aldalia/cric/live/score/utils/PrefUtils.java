package com.aldalia.cric.live.score.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the list of match notifications (a JSON text) in private preferences.
 */
public class PrefUtils {

    private static final String PREF_NAME = "notification_prefs";
    private static final String NOTIFICATION_LIST = "notification_list";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored list, or "" when nothing is stored. */
    public static String getNotificationListInfo(Context context) {
        return getPreferences(context).getString(NOTIFICATION_LIST, "");
    }

    public static void setNotificationListInfo(Context context, String value) {
        getPreferences(context).edit().putString(NOTIFICATION_LIST, value).apply();
    }
}
