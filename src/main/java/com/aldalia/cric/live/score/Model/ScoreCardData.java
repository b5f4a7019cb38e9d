/*
 * Models one innings of a scorecard: team name, score, totals, an extras breakdown and a list of
 * Child sections. Each Child holds lists of batting, bowling, fall-of-wicket and power-play rows.
 * ExtraData is a static nested class built through its constructor, while Child and the four row
 * types are inner classes tied to a ScoreCardData instance. The constructors create the Child list
 * and each Child's four lists, so those getters return empty lists until replaced. The create
 * methods only fill working slots with empty objects; nothing here adds them to any list.
 */
package com.aldalia.cric.live.score.Model;

import java.util.ArrayList;

public class ScoreCardData {
    public String TeamName;

    public String score;
    public String inningsId;
    /**
     * The only private field; reach it through getInnDesc and setInnDesc.
     */
    private String innDesc;
    /**
     * score and totalruns are separate strings; nothing here checks one against the other or
     * against the extras.
     */
    public String totalruns;

    /**
     * Stays null until setExtraData runs; there is no create method for it because the ExtraData
     * constructor takes all six values up front.
     */
    public ExtraData extraData;


    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }
    /**
     * Package-private and filled in by the constructor, so getChildArrayList starts out returning
     * an empty list; setChildArrayList can swap in any list, null included.
     */
    ArrayList<Child> childArrayList;

    public ScoreCardData() {
        childArrayList = new ArrayList<>();
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getInningsId() {
        return inningsId;
    }

    public void setInningsId(String inningsId) {
        this.inningsId = inningsId;
    }

    public String getInnDesc() {
        return innDesc;
    }

    public void setInnDesc(String innDesc) {
        this.innDesc = innDesc;
    }

    public String getTotalruns() {
        return totalruns;
    }

    public void setTotalruns(String totalruns) {
        this.totalruns = totalruns;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this scorecard.
     */
    public ArrayList<Child> getChildArrayList() {
        return childArrayList;
    }

    public void setChildArrayList(ArrayList<Child> childArrayList) {
        this.childArrayList = childArrayList;
    }

    /**
     * Working slot; null until createChildObject runs, and each later call replaces it.
     */
    public ScoreCardData.Child child;

    /**
     * The new Child comes with four empty lists and is bound to this ScoreCardData; it is not
     * added to childArrayList here.
     */
    public void createChildObject() {
        child = new Child();
    }

    /**
     * Static nested class, so unlike the other nested types it needs no ScoreCardData instance to
     * be constructed.
     */
    public static class ExtraData {
        public String total;
        public String byes;
        public String legByes;
        public String wides;
        public String noBalls;

        public String penalty;


        /**
         * The arguments come in the order total, byes, legByes, wides, noBalls, penalty; all six
         * are strings, so passing two in swapped order still compiles. Nothing checks that total
         * equals the sum of the parts.
         */
        public ExtraData(String total, String byes, String legByes, String wides, String noBalls, String penalty) {
            this.total = total;
            this.byes = byes;
            this.legByes = legByes;
            this.wides = wides;
            this.noBalls = noBalls;
            this.penalty = penalty;
        }

        public String getNoBalls() {
            return noBalls;
        }

        public void setNoBalls(String noBalls) {
            this.noBalls = noBalls;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getByes() {
            return byes;
        }

        public void setByes(String byes) {
            this.byes = byes;
        }

        public String getPenalty() {
            return penalty;
        }

        public void setPenalty(String penalty) {
            this.penalty = penalty;
        }

        public String getWides() {
            return wides;
        }

        public void setWides(String wides) {
            this.wides = wides;
        }

        public String getLegByes() {
            return legByes;
        }

        public void setLegByes(String legByes) {
            this.legByes = legByes;
        }

    }

    /**
     * One section of the innings; an inner class, so each instance keeps a reference to its
     * ScoreCardData.
     */
    public class Child {

        ArrayList<bastmanData> bastmanDataArrayList;
        ArrayList<bowlerData> bowlerDataArrayList;
        ArrayList<powerPlayData> powerPlayDataArrayList;
        ArrayList<wicketData> wicketDataArrayList;

        /**
         * Working slots filled by the create methods below; each stays null until its create
         * method runs.
         */
        public bowlerData bowlerData;
        public bastmanData bastmanData;
        public wicketData wicketData;
        public powerPlayData powerPlayData;


        /**
         * Starts all four lists empty so rows can be added at once without a null check.
         */
        public Child() {
            bastmanDataArrayList = new ArrayList<>();
            bowlerDataArrayList = new ArrayList<>();
            powerPlayDataArrayList = new ArrayList<>();
            wicketDataArrayList = new ArrayList<>();
        }

        /**
         * The row types are inner classes of ScoreCardData, not of Child, so each new row is bound
         * to the ScoreCardData that owns this Child. It replaces the previous bastmanData, which
         * survives only if it was already put in a list.
         */
        public void createBatsObject() {
            bastmanData = new bastmanData();
        }

        public void createBowlsObject() {
            bowlerData = new bowlerData();
        }

        public void createWicketObject() {
            wicketData = new wicketData();
        }

        /**
         * Replaces powerPlayData with a fresh empty row; an earlier row survives only if it was
         * already added to a list.
         */
        public void createPwerplayObject() {
            powerPlayData = new powerPlayData();
        }


        public ArrayList<bastmanData> getBastmanDataArrayList() {
            return bastmanDataArrayList;
        }

        public void setBastmanDataArrayList(ArrayList<bastmanData> bastmanDataArrayList) {
            this.bastmanDataArrayList = bastmanDataArrayList;
        }

        public ArrayList<bowlerData> getBowlerDataArrayList() {
            return bowlerDataArrayList;
        }

        public void setBowlerDataArrayList(ArrayList<bowlerData> bowlerDataArrayList) {
            this.bowlerDataArrayList = bowlerDataArrayList;
        }

        public ArrayList<wicketData> getWicketDataArrayList() {
            return wicketDataArrayList;
        }

        public void setWicketDataArrayList(ArrayList<wicketData> wicketDataArrayList) {
            this.wicketDataArrayList = wicketDataArrayList;
        }

        public ArrayList<powerPlayData> getPowerPlayDataArrayList() {
            return powerPlayDataArrayList;
        }

        public void setPowerPlayDataArrayList(ArrayList<powerPlayData> powerPlayDataArrayList) {
            this.powerPlayDataArrayList = powerPlayDataArrayList;
        }

    }

    /**
     * One batter's line; runs, balls and strikeRate are separate strings, so the strike rate is
     * stored as given, not computed from runs and balls.
     */
    public class bastmanData {
        public String batName;
        public String outDesc;
        public String runs;
        public String balls;

        public String fours;

        public String sixes;

        public String strikeRate;

        /**
         * wicketData also has a String batId, so rows of the two types can be compared by this
         * value.
         */
        public String batId;

        public String getBatName() {
            return batName;
        }

        public void setBatName(String batName) {
            this.batName = batName;
        }

        public String getOutDesc() {
            return outDesc;
        }

        public void setOutDesc(String outDesc) {
            this.outDesc = outDesc;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getBalls() {
            return balls;
        }

        public void setBalls(String balls) {
            this.balls = balls;
        }

        public String getFours() {
            return fours;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public String getSixes() {
            return sixes;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }

        public String getStrikeRate() {
            return strikeRate;
        }

        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }

        public String getBatId() {
            return batId;
        }

        public void setBatId(String batId) {
            this.batId = batId;
        }
    }

    /**
     * One bowler's figures; overs stays text, so a value such as 3.4 is never parsed as a decimal
     * here.
     */
    public class bowlerData {
        public String bowlName;

        public String overs;
        public String maidens;
        public String runs;
        public String wickets;
        /**
         * Economy as supplied; nothing here derives it from runs and overs.
         */
        public String economy;
        public String bowlerId;

        public String getBowlName() {
            return bowlName;
        }

        public void setBowlName(String bowlName) {
            this.bowlName = bowlName;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getMaidens() {
            return maidens;
        }

        public void setMaidens(String maidens) {
            this.maidens = maidens;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getWickets() {
            return wickets;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public String getEconomy() {
            return economy;
        }

        public void setEconomy(String economy) {
            this.economy = economy;
        }

        public String getBowlerId() {
            return bowlerId;
        }

        public void setBowlerId(String bowlerId) {
            this.bowlerId = bowlerId;
        }
    }

    /**
     * One fall-of-wicket entry holding the batter's name and id, the wicket number, the over and
     * wktRuns, all as strings.
     */
    public class wicketData {
        public String batName;
        public String wktNbr;

        public String wktOver;

        public String wktRuns;

        public String batId;

        public String getBatId() {
            return batId;
        }

        public void setBatId(String batId) {
            this.batId = batId;
        }

        public String getBatName() {
            return batName;
        }

        public void setBatName(String batName) {
            this.batName = batName;
        }

        public String getWktNbr() {
            return wktNbr;
        }

        public void setWktNbr(String wktNbr) {
            this.wktNbr = wktNbr;
        }

        public String getWktOver() {
            return wktOver;
        }

        public void setWktOver(String wktOver) {
            this.wktOver = wktOver;
        }

        public String getWktRuns() {
            return wktRuns;
        }

        public void setWktRuns(String wktRuns) {
            this.wktRuns = wktRuns;
        }
    }

    /**
     * One power-play span from ppOversFrom to ppOversTo, with its type and runs scored; nothing
     * checks that the start comes before the end.
     */
    public class powerPlayData {

        public String ppId;
        public String ppOversFrom;
        public String ppOversTo;
        public String ppType;
        public String runsScored;

        public String getPpId() {
            return ppId;
        }

        public void setPpId(String ppId) {
            this.ppId = ppId;
        }

        public String getPpOversFrom() {
            return ppOversFrom;
        }

        public void setPpOversFrom(String ppOversFrom) {
            this.ppOversFrom = ppOversFrom;
        }

        public String getPpOversTo() {
            return ppOversTo;
        }

        public void setPpOversTo(String ppOversTo) {
            this.ppOversTo = ppOversTo;
        }

        public String getPpType() {
            return ppType;
        }

        public void setPpType(String ppType) {
            this.ppType = ppType;
        }

        public String getRunsScored() {
            return runsScored;
        }

        public void setRunsScored(String runsScored) {
            this.runsScored = runsScored;
        }
    }

}
