/*
 * Four public text fields, each also with a getter and setter. Nothing is checked or defaulted, so
 * each field stays null until set.
 */
package com.aldalia.cric.live.score.Model;

/**
 * One player search result.
 */
public class SerarchPlayerData {
    public String fullName;
    public String id;
    public String team;
    public String teamId;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
