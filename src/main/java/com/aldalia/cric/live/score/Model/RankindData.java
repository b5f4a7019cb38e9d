/*
 * A plain holder filled through setters; difference and highestRank have setters but no getters,
 * so they are read through their public fields.
 */
package com.aldalia.cric.live.score.Model;

/**
 * One entry of a player ranking list; every value is kept as text.
 */
public class RankindData {
    public String id;
    public String name;
    public String country;
    /**
     * Rank and rating are text, so String ordering puts "10" before "9"; parse them before sorting
     * or comparing by value.
     */
    public String currentRank;
    public String currentRating;
    /**
     * Also text, so matching it against a number means comparing string forms, and equals on "1"
     * and "01" gives false.
     */
    public String matchTypeId;
    public String avg;
    public String difference;
    /**
     * Stored as received; nothing here limits it to particular values.
     */
    public String trend;
    public String highestRank;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public void setHighestRank(String highestRank) {
        this.highestRank = highestRank;
    }
}
