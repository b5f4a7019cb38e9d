/*
 * Groups one match's identifiers with three nested parts: a header of match facts, a mini
 * scorecard and two team descriptions, all held as text. A caller fills it by calling
 * createHeader, CreateMiniscore, createTeam1 and createTeam2, then setting values on those parts
 * through their getters or fields. Until a create method or setter runs, each part is null and its
 * getter returns null. The nested classes are static, so LiveMatchData can reuse the Team type
 * without a FeaturedMatchData instance. Every field is public, so getters and direct field access
 * reach the same values.
 */
package com.aldalia.cric.live.score.Model;

public class FeaturedMatchData {
    /**
     * The only numeric field here; nothing in this class restricts its values, so any meaning of
     * particular numbers lives with the code that sets and reads it.
     */
    public int type;
    public String matchId;
    public String seriesId;
    public String seriesName;
    /**
     * RecentMatchData adds a separate data_path field, and setting one of the two does not change
     * the other, so a reader must use the one the writer filled.
     */
    public String dataPath;
    public Header header;
    public Miniscore miniscoreObject;
    public Team team1Object;
    public Team team2Object;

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

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Miniscore getMiniscoreObject() {
        return miniscoreObject;
    }

    public void setMiniscoreObject(Miniscore miniscoreObject) {
        this.miniscoreObject = miniscoreObject;
    }

    public Team getTeam1Object() {
        return team1Object;
    }

    public void setTeam1Object(Team team1Object) {
        this.team1Object = team1Object;
    }

    public Team getTeam2Object() {
        return team2Object;
    }

    public void setTeam2Object(Team team2Object) {
        this.team2Object = team2Object;
    }

    /**
     * Each create method replaces the part with a new empty object, so calling it after the part
     * was filled discards those values; call it once, before setting the part's fields.
     */
    public void createHeader() {
        header = new Header();
    }

    /**
     * Follows the same replace-on-call rule as createHeader, for the mini scorecard.
     */
    public void CreateMiniscore() {
        miniscoreObject = new Miniscore();
    }

    /**
     * Team 1 and team 2 get separate Team objects, so filling one never shows through the other.
     */
    public void createTeam1() {
        team1Object = new Team();
    }

    public void createTeam2() {
        team2Object = new Team();
    }

    /**
     * Static nested, so code outside this class can also make one with new
     * FeaturedMatchData.Header(). Times and counts stay as received text, so any arithmetic on
     * them needs parsing first.
     */
    public static class Header {
        public String start_time;
        public String end_time;
        public String timeDiff;
        public String startdt;
        public String stTme;
        public String stTmeGMT;
        public String mnum;
        public String type;
        public String mchDesc;
        public String mchState;
        public String TW;
        public String decisn;
        public String grnd;
        public String vzone;
        public String vcity;
        public String vcountry;
        public String status;
        public String addnStatus;
        public String MOM;
        public String noOfIngs;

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

        public String getTimeDiff() {
            return timeDiff;
        }

        public void setTimeDiff(String timeDiff) {
            this.timeDiff = timeDiff;
        }

        /**
         * From here, several fields such as startdt, stTme, stTmeGMT and mnum have setters but no
         * getters, so they are read through the public fields.
         */
        public void setStartdt(String startdt) {
            this.startdt = startdt;
        }

        public void setStTme(String stTme) {
            this.stTme = stTme;
        }

        public void setStTmeGMT(String stTmeGMT) {
            this.stTmeGMT = stTmeGMT;
        }

        public void setMnum(String mnum) {
            this.mnum = mnum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMchDesc() {
            return mchDesc;
        }

        public void setMchDesc(String mchDesc) {
            this.mchDesc = mchDesc;
        }

        public String getMchState() {
            return mchState;
        }

        public void setMchState(String mchState) {
            this.mchState = mchState;
        }

        public void setTW(String TW) {
            this.TW = TW;
        }

        public void setDecisn(String decisn) {
            this.decisn = decisn;
        }

        public void setGrnd(String grnd) {
            this.grnd = grnd;
        }

        public void setVzone(String vzone) {
            this.vzone = vzone;
        }

        public void setVcity(String vcity) {
            this.vcity = vcity;
        }

        public void setVcountry(String vcountry) {
            this.vcountry = vcountry;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAddnStatus(String addnStatus) {
            this.addnStatus = addnStatus;
        }

        public void setMOM(String MOM) {
            this.MOM = MOM;
        }

        public void setNoOfIngs(String noOfIngs) {
            this.noOfIngs = noOfIngs;
        }
    }

    /**
     * Scores, overs and rates are kept as strings, so comparing or summing them needs parsing;
     * text that is not numeric makes Integer.parseInt or Double.parseDouble throw
     * NumberFormatException.
     */
    public static class Miniscore {
        public String batteamid;
        public String batteamscore;
        public String bowlteamid;
        public String bowlteamscore;
        public String overs;
        public String bowlteamovers;
        public String rrr;
        public String crr;
        public String cprtshp;
        public String prevOvers;
        public String lWkt;
        public String oversleft;

        public String getBatteamid() {
            return batteamid;
        }

        public void setBatteamid(String batteamid) {
            this.batteamid = batteamid;
        }

        public String getBatteamscore() {
            return batteamscore;
        }

        public void setBatteamscore(String batteamscore) {
            this.batteamscore = batteamscore;
        }

        /**
         * Like rrr, crr, cprtshp, prevOvers, lWkt and oversleft below, bowlteamid has a setter
         * only, so those fields are read through the public fields.
         */
        public void setBowlteamid(String bowlteamid) {
            this.bowlteamid = bowlteamid;
        }

        public String getBowlteamscore() {
            return bowlteamscore;
        }

        public void setBowlteamscore(String bowlteamscore) {
            this.bowlteamscore = bowlteamscore;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getBowlteamovers() {
            return bowlteamovers;
        }

        public void setBowlteamovers(String bowlteamovers) {
            this.bowlteamovers = bowlteamovers;
        }

        public void setRrr(String rrr) {
            this.rrr = rrr;
        }

        public void setCrr(String crr) {
            this.crr = crr;
        }

        public void setCprtshp(String cprtshp) {
            this.cprtshp = cprtshp;
        }

        public void setPrevOvers(String prevOvers) {
            this.prevOvers = prevOvers;
        }

        public void setlWkt(String lWkt) {
            this.lWkt = lWkt;
        }

        public void setOversleft(String oversleft) {
            this.oversleft = oversleft;
        }
    }

    /**
     * LiveMatchData also uses this type for its team1Object and team2Object, so a change here
     * affects both models.
     */
    public static class Team {
        public String id;
        public String name;
        public String fName;
        public String sName;
        public String flag;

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

        /**
         * getfName and getsName keep the lower-case letter after get, matching the field names
         * fName and sName.
         */
        public String getfName() {
            return fName;
        }

        public void setfName(String fName) {
            this.fName = fName;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
