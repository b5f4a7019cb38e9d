/*
 * Holds one live match as identifiers plus a header, a score record for the batting side, one for
 * the bowling side, and two team descriptions borrowed from FeaturedMatchData.Team. Header,
 * TeamScore and innings are inner (non-static) classes, so each instance is tied to an enclosing
 * LiveMatchData and is made through the create methods here or through creatInning on a TeamScore.
 * Every part starts null until its create method or setter runs.
 */
package com.aldalia.cric.live.score.Model;

import java.util.ArrayList;

public class LiveMatchData {
    public int type;
    public String match_id;
    public String series_id;
    public String series_name;
    public String data_path;
    public Header header;
    /**
     * batTeam and bow_team are separate TeamScore objects, made by createbatTeam and
     * createbowTeam, and both belong to this LiveMatchData.
     */
    public TeamScore batTeam;
    public TeamScore bow_team;
    /**
     * Uses the static FeaturedMatchData.Team, so createTeam1 and createTeam2 need no outer
     * FeaturedMatchData object.
     */
    public FeaturedMatchData.Team team1Object;
    public FeaturedMatchData.Team team2Object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getData_path() {
        return data_path;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public TeamScore getBatTeam() {
        return batTeam;
    }

    public void setBatTeam(TeamScore batTeam) {
        this.batTeam = batTeam;
    }

    public TeamScore getBow_team() {
        return bow_team;
    }

    public void setBow_team(TeamScore bow_team) {
        this.bow_team = bow_team;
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

    /**
     * Each create method replaces the current part with an empty one, dropping values set earlier,
     * so run it before filling that part.
     */
    public void createHeader() {
        header = new Header();
    }

    public void createbatTeam() {
        batTeam = new TeamScore();
    }

    public void createbowTeam() {
        bow_team = new TeamScore();
    }

    public void createTeam1() {
        team1Object = new FeaturedMatchData.Team();
    }

    public void createTeam2() {
        team2Object = new FeaturedMatchData.Team();
    }

    /**
     * An inner class, so code outside this file needs an enclosing object to make one, as in
     * liveMatch.new Header(), and the instance keeps that object reachable while it lives.
     */
    public class Header {
        public String start_time;
        public String end_time;
        public String state;
        public String dn;
        public String match_desc;
        public String state_title;
        public String type;
        public String toss;
        public String status;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * dn, state_title and toss have setters but no getters, so they are read through the
         * public fields.
         */
        public void setDn(String dn) {
            this.dn = dn;
        }

        public String getMatch_desc() {
            return match_desc;
        }

        public void setMatch_desc(String match_desc) {
            this.match_desc = match_desc;
        }

        public void setState_title(String state_title) {
            this.state_title = state_title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setToss(String toss) {
            this.toss = toss;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Holds one side's id, a single innings and, separately, a list of innings. The two are not
     * linked, so setting one does not fill the other, and the list stays null until
     * setInningsArrayList runs.
     */
    public class TeamScore {
        public String id;
        public innings innings;
        public ArrayList<innings> inningsArrayList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public innings getInnings() {
            return innings;
        }

        public void setInnings(innings innings) {
            this.innings = innings;
        }

        public ArrayList<innings> getInningsArrayList() {
            return inningsArrayList;
        }

        public void setInningsArrayList(ArrayList<innings> inningsArrayList) {
            this.inningsArrayList = inningsArrayList;
        }

        /**
         * The new innings gets the same enclosing LiveMatchData as this TeamScore. Calling this
         * again replaces the innings and loses its values, and the list is left unchanged.
         */
        public void creatInning() {
            innings = new innings();
        }
    }

    /**
     * Score, wickets and overs are strings, so totals or comparisons need parsing, and text order
     * puts "10" before "9".
     */
    public class innings {
        public String id;
        public String score;
        public String wkts;
        public String overs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWkts() {
            return wkts;
        }

        public void setWkts(String wkts) {
            this.wkts = wkts;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }
    }
}
