/*
 * Holds one batsman's share of a partnership as strings: name, id, runs, balls faced, fours, sixes
 * and strike rate.
 */
package com.aldalia.cric.live.score.Model;

public class PartnershipData {
   /**
    * Every count is kept as text, so callers must parse it before doing arithmetic, and any field
    * may be null until set.
    */
   public String sixes;

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }
    public String fours;


    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String ballsFaced;

    public String getBallsFaced() {
        return ballsFaced;
    }

    public void setBallsFaced(String ballsFaced) {
        this.ballsFaced = ballsFaced;
    }

    public String runs;

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String sName;

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String batsmanId;

    public String getBatsmanId() {
        return batsmanId;
    }

    public void setBatsmanId(String batsmanId) {
        this.batsmanId = batsmanId;
    }

    /**
     * Strike rate as supplied; nothing here derives it from runs and ballsFaced.
     */
    public String sr;

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }
}
