/*
 * Carries a series points table that a caller builds up in steps. The create methods fill the
 * working slots groupsObject and teamObject with fresh empty objects for the caller to fill. The
 * lists groups and team_details hold entries supplied through their setters. Nothing here creates
 * a list or moves a working object into one, so both lists stay null until set.
 */
package com.aldalia.cric.live.score.Model;

import java.util.ArrayList;

/**
 * Points table for one series, made of groups that each hold per-team rows. groups and
 * team_details are inner classes, so every instance is tied to a PointsTableData. From outside,
 * create them through createGroupsObject and groups.createTeamObject() rather than with a plain new.
 */
public class PointsTableData {
    /**
     * These are public and also have accessors, so both routes read and write the same value.
     */
    public String series_id;
    public String series_name;

    /**
     * Package-private and not initialised, so getGroups returns null until setGroups runs.
     */
    ArrayList<groups> groups;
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

    /**
     * Returns the stored list itself, so changes made through the result show up in this table.
     */
    public ArrayList<groups> getGroups() {
        return groups;
    }

    /**
     * Keeps the caller's list rather than a copy; later edits to that list are seen through
     * getGroups.
     */
    public void setGroups(ArrayList<groups> groups) {
        this.groups = groups;
    }

    /**
     * createGroupsObject replaces this with an empty groups bound to this table. The previous object
     * survives only where another reference holds it.
     */
    public groups groupsObject;

    public groups getGroupsObject() {
        return groupsObject;
    }

    public void setGroupsObject(groups groupsObject) {
        this.groupsObject = groupsObject;
    }

    /**
     * Lower-case type name as declared; an inner class, so each instance keeps a reference to its
     * PointsTableData.
     */
    public class groups
    {
        public String group_name;
        /**
         * Kept as text; nothing here compares it with the number of team rows.
         */
        public String no_of_qual;
        /**
         * Working slot filled by createTeamObject and separate from the team_details list; nothing
         * here adds it to that list.
         */
        public team_details teamObject;
        /**
         * A field and a class share the name team_details; in type positions Java resolves the
         * name to the class, so the qualified and unqualified spellings in the accessors mean the
         * same type.
         */
        ArrayList<team_details> team_details;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getNo_of_qual() {
            return no_of_qual;
        }

        public void setNo_of_qual(String no_of_qual) {
            this.no_of_qual = no_of_qual;
        }

        public PointsTableData.team_details getTeamObject() {
            return teamObject;
        }

        public void setTeamObject(team_details teamObject) {
            this.teamObject = teamObject;
        }

        public ArrayList<PointsTableData.team_details> getTeam_details() {
            return team_details;
        }

        /**
         * Stores the caller's list itself, so later edits to it are visible through
         * getTeam_details.
         */
        public void setTeam_details(ArrayList<PointsTableData.team_details> team_details) {
            this.team_details = team_details;
        }

        /**
         * Creates an empty row. team_details is an inner class of PointsTableData,
         * not of groups, so the new row's enclosing instance is the table that owns this group.
         */
        public  void  createTeamObject(){teamObject=new team_details();}
    }

    /**
     * groupsObject is null until this runs or setGroupsObject is called, so run this before
     * groupsObject.createTeamObject to avoid a NullPointerException.
     */
    public void  createGroupsObject(){groupsObject=new groups();}

    /**
     * One team's row. Every figure is stored as the text given, so sorting rows by points or
     * matches as strings compares characters, putting "10" before "9".
     */
    public class team_details
    {
        public String team_name;
        public String team_short_name;
        public String team_id;
        public String matches_played;
        public String matches_won;
        public String matches_lost;
        public String matches_tied;
        public String matches_nr;
        public String matches_drawn;
        /**
         * net_runrate and quotient are stored as supplied; neither is derived from the for and
         * against runs and overs below.
         */
        public String net_runrate;
        public String total_points;
        public String quotient;
        public String for_runs;
        /**
         * Overs are kept as text, so partial overs pass through unparsed and nothing checks them.
         */
        public String for_overs;
        public String for_wkts_lost;
        public String against_runs;
        public String against_overs;
        public String against_wkts_taken;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_short_name() {
            return team_short_name;
        }

        public void setTeam_short_name(String team_short_name) {
            this.team_short_name = team_short_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getMatches_played() {
            return matches_played;
        }

        public void setMatches_played(String matches_played) {
            this.matches_played = matches_played;
        }

        public String getMatches_won() {
            return matches_won;
        }

        public void setMatches_won(String matches_won) {
            this.matches_won = matches_won;
        }

        public String getMatches_lost() {
            return matches_lost;
        }

        public void setMatches_lost(String matches_lost) {
            this.matches_lost = matches_lost;
        }

        public String getMatches_tied() {
            return matches_tied;
        }

        public void setMatches_tied(String matches_tied) {
            this.matches_tied = matches_tied;
        }

        public String getMatches_nr() {
            return matches_nr;
        }

        public void setMatches_nr(String matches_nr) {
            this.matches_nr = matches_nr;
        }

        public String getMatches_drawn() {
            return matches_drawn;
        }

        public void setMatches_drawn(String matches_drawn) {
            this.matches_drawn = matches_drawn;
        }

        public String getNet_runrate() {
            return net_runrate;
        }

        public void setNet_runrate(String net_runrate) {
            this.net_runrate = net_runrate;
        }

        public String getTotal_points() {
            return total_points;
        }

        public void setTotal_points(String total_points) {
            this.total_points = total_points;
        }

        public String getQuotient() {
            return quotient;
        }

        public void setQuotient(String quotient) {
            this.quotient = quotient;
        }

        public String getFor_runs() {
            return for_runs;
        }

        public void setFor_runs(String for_runs) {
            this.for_runs = for_runs;
        }

        public String getFor_overs() {
            return for_overs;
        }

        public void setFor_overs(String for_overs) {
            this.for_overs = for_overs;
        }

        public String getFor_wkts_lost() {
            return for_wkts_lost;
        }

        public void setFor_wkts_lost(String for_wkts_lost) {
            this.for_wkts_lost = for_wkts_lost;
        }

        public String getAgainst_runs() {
            return against_runs;
        }

        public void setAgainst_runs(String against_runs) {
            this.against_runs = against_runs;
        }

        public String getAgainst_overs() {
            return against_overs;
        }

        public void setAgainst_overs(String against_overs) {
            this.against_overs = against_overs;
        }

        public String getAgainst_wkts_taken() {
            return against_wkts_taken;
        }

        public void setAgainst_wkts_taken(String against_wkts_taken) {
            this.against_wkts_taken = against_wkts_taken;
        }
    }
}
