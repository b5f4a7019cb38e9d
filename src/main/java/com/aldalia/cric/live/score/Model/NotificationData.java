/*
 * Describes one match notification and defines its identity for equality and hashing. Two
 * instances count as equal when their match id, series id and start timestamp strings all match.
 * Names, original_Stamp, notifyId and url play no part, so a HashSet or HashMap treats two
 * notifications for the same match start as one entry.
 */
package com.aldalia.cric.live.score.Model;

import java.util.Objects;

public class NotificationData {
    public String MatchId;
    public String match_name;
    public String teamaName;
    public String teambName;
    public String seriesName;
    public String seriesId;

    /**
     * starttm_stamp takes part in equality and hashing; original_Stamp is only carried and
     * printed.
     */
    public String starttm_stamp;
    public String original_Stamp;

    /**
     * A plain int, so it reads 0 until setNotifyId runs.
     */
    public int notifyId;
    public String url;

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public String getTeamaName() {
        return teamaName;
    }

    public void setTeamaName(String teamaName) {
        this.teamaName = teamaName;
    }

    public String getTeambName() {
        return teambName;
    }

    public void setTeambName(String teambName) {
        this.teambName = teambName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getStarttm_stamp() {
        return starttm_stamp;
    }

    public void setStarttm_stamp(String starttm_stamp) {
        this.starttm_stamp = starttm_stamp;
    }

    /**
     * Prints every field, including those equals ignores; a null field shows as the text null
     * inside its quotes.
     */
    @Override
    public String toString() {
        return "NotificationData{" +
                "MatchId='" + MatchId + '\'' +
                ", match_name='" + match_name + '\'' +
                ", teamaName='" + teamaName + '\'' +
                ", teambName='" + teambName + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", starttm_stamp='" + starttm_stamp + '\'' +
                ", original_Stamp='" + original_Stamp + '\'' +
                ", notifyId=" + notifyId +
                ", url='" + url + '\'' +
                '}';
    }

    public String getOriginal_Stamp() {
        return original_Stamp;
    }

    public void setOriginal_Stamp(String original_Stamp) {
        this.original_Stamp = original_Stamp;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null, for other types, and whenever this match id is the empty string,
        // so such a notification never equals anything, itself included. This match id must be
        // non-null; when the match ids agree, this series id and start stamp must be non-null as
        // well, or the call throws NullPointerException.
        if(obj!=null&&obj instanceof NotificationData&&!(this.getMatchId().equals(""))){
            NotificationData notify=(NotificationData)obj;
            // Example: match id 101, series id 7 and stamp 1600 on both sides give true, whatever
            // the team names or url hold.
            if (this.getMatchId().equals(notify.getMatchId())&&this.getSeriesId().equals(notify.getSeriesId())&&this.getStarttm_stamp().equals(notify.getStarttm_stamp()))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects share a hash;
        // Objects.hash accepts null fields.
        return Objects.hash(MatchId, seriesId, starttm_stamp);
    }
}
