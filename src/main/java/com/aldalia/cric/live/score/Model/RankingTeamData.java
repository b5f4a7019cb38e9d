/*
 * Holds one team's ranking entry as strings: id, name, current rank, rating and points, match
 * type, matches and last update time. It has no behaviour beyond its accessors and a toString that
 * prints all eight fields.
 */
package com.aldalia.cric.live.score.Model;

public class RankingTeamData {
    public String id;
    public String name;
    /**
     * Rank, rating and points are text, so sorting entries by these strings compares characters
     * and puts "10" before "9".
     */
    public String currentRank;
    public String currentRating;
    public String matchTypeId;
    public String matches;
    /**
     * Stored as the text given; no date parsing or format check happens here.
     */
    public String lastUpdatedOn;
    public String currentPoints;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }

    public String getMatchTypeId() {
        return matchTypeId;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    /**
     * Prints all eight fields in declaration order; a null field shows as the text null inside its
     * quotes.
     */
    @Override
    public String toString() {
        return "RankingTeamData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", currentRank='" + currentRank + '\'' +
                ", currentRating='" + currentRating + '\'' +
                ", matchTypeId='" + matchTypeId + '\'' +
                ", matches='" + matches + '\'' +
                ", lastUpdatedOn='" + lastUpdatedOn + '\'' +
                ", currentPoints='" + currentPoints + '\'' +
                '}';
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }
}
