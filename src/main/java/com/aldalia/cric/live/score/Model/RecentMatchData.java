package com.aldalia.cric.live.score.Model;

public class RecentMatchData {
    public int type;
    public String matchId;
    public String seriesId;
    public String seriesName;
    public String data_path;
    public FeaturedMatchData.Header header;
    public FeaturedMatchData.Miniscore miniscoreObject;
    public FeaturedMatchData.Team team1Object;
    public FeaturedMatchData.Team team2Object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getData_path() {
        return data_path;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public FeaturedMatchData.Header getHeader() {
        return header;
    }

    public void setHeader(FeaturedMatchData.Header header) {
        this.header = header;
    }

    public FeaturedMatchData.Miniscore getMiniscoreObject() {
        return miniscoreObject;
    }

    public void setMiniscoreObject(FeaturedMatchData.Miniscore miniscoreObject) {
        this.miniscoreObject = miniscoreObject;
    }

    public FeaturedMatchData.Team getTeam1Object() {
        return team1Object;
    }

    public void setTeam1Object(FeaturedMatchData.Team team1Object) {
        this.team1Object = team1Object;
    }

    public FeaturedMatchData.Team getTeam2Object() {
        return team2Object;
    }

    public void setTeam2Object(FeaturedMatchData.Team team2Object) {
        this.team2Object = team2Object;
    }

    public void createHeader() {
        header = new FeaturedMatchData.Header();
    }

    public void CreateMiniscore() {
        miniscoreObject = new FeaturedMatchData.Miniscore();
    }

    public void createTeam1() {
        team1Object = new FeaturedMatchData.Team();
    }

    public void createTeam2() {
        team2Object = new FeaturedMatchData.Team();
    }
}
