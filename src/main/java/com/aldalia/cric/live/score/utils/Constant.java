package com.aldalia.cric.live.score.utils;

import android.util.Patterns;

/**
 * Data URLs, preference keys and intent extra keys shared by the screens.
 */
public class Constant {

    // Match lists
    /** Home tab: object with a "liveMatches" array. */
    public static final String HOMEAPI = "http://mapps.cricbuzz.com/cbzandroid/2.0/home";
    /** LIVE page and match alarms: object with a "matches" array. */
    public static final String LIVE_MATCH = "http://mapps.cricbuzz.com/cricbuzz-android/matches/live";
    /** RECENT page: top-level array of matches. */
    public static final String RECENT_MATCH = "http://mapps.cricbuzz.com/cbzandroid/2.0/matches/recent";

    // Series, stats and records
    /** Followed by series id + "/squads/" + squad id. */
    public static final String SQUAD_DETAIL = "http://mapps.cricbuzz.com/cricbuzz-android/series/";
    /** Series stat types: object with "series-stats". */
    public static final String STATS = "http://m.cricbuzz.com/cbzandroid/series-stats";
    /** Record categories: object with "top-stats". */
    public static final String BROWSE_RECORD = "http://m.cricbuzz.com/cbzandroid/top-stats";
    /** Followed by record type + "/overallseasons/all" or record type + "/" + series id. */
    public static final String RECORD_FILTER = "http://m.cricbuzz.com/cbzandroid/top-stats/";
    /** Quotes: object with a "quotes" array. */
    public static final String QUOTE = "http://mapps.cricbuzz.com/cricbuzz-android/quotes";

    // Preference keys ("" means on, "1" means off)
    public static final String DATA_REFRESH = "data_refresh";
    public static final String ALLOW_NOTIFICATION = "allow_notification";
    public static final String ALLOW_SOUND = "allow_sound";
    public static final String ALLOW_VIBRATION = "allow_vibration";

    // Alarm intent extras
    public static final String MATCH_ID = "match_id";
    public static final String SERIES_ID = "series_id";
    public static final String TIMESTAMP = "timestamp";

    /** True for an address such as "name.surname@mail.example.com". */
    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
