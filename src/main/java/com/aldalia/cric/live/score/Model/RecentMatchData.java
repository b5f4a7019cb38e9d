package com.aldalia.cric.live.score.Model;

/** A recent match: a featured match whose data path is read under "data_path". */
public class RecentMatchData extends FeaturedMatchData {
    public String data_path;

    public String getData_path() {
        return data_path;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }
}
