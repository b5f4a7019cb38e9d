/*
 * Holds one schedule entry as twenty public String fields, filled either directly or through the
 * matching getters and setters. No method parses, validates or converts a value, so any number,
 * date or flag arrives here as raw text and is read back unchanged. toString lists every field in
 * declaration order for logging.
 */
package com.aldalia.cric.live.score.Model;

/**
 * Every field is public and starts as null, so a field that is never set reads back as null
 * through its getter.
 */
public class SettingScheduleData{

	/**
	 * The next twenty fields are all plain Strings, including ones that read like ids, dates or
	 * flags; callers must do any numeric, date or boolean interpretation themselves.
	 */
	public String matchid;
	public String seriesid;
	public String nxt_day;
	public String team1;
	public String team2;
	public String desc;
	public String tr;
	public String dom;
	public String strttm;
	public String strtdt;
	public String dt;
	public String ddt;
	public String ddtcode;
	public String daycode;
	public String vnu;
	public String mnth_yr;
	public String alert;
	public String result;
	/**
	 * Kept as text like the rest, so a check on it is a string comparison and not a boolean test.
	 */
	public String isTest;
	public String matchTypeId;

	/**
	 * String concatenation turns an unset field into the text null, so an empty object prints
	 * matchid='null', seriesid='null' and so on, with no exception.
	 */
	@Override
	public String toString() {
		return 
				"SettingScheduleData{" + 
						"matchid='" + matchid + '\'' +
						", seriesid='" + seriesid + '\'' +
						", nxt_day='" + nxt_day + '\'' +
						", team1='" + team1 + '\'' +
						", team2='" + team2 + '\'' +
						", desc='" + desc + '\'' +
						", tr='" + tr + '\'' +
						", dom='" + dom + '\'' +
						", strttm='" + strttm + '\'' +
						", strtdt='" + strtdt + '\'' +
						", dt='" + dt + '\'' +
						", ddt='" + ddt + '\'' +
						", ddtcode='" + ddtcode + '\'' +
						", daycode='" + daycode + '\'' +
						", vnu='" + vnu + '\'' +
						", mnth_yr='" + mnth_yr + '\'' +
						", alert='" + alert + '\'' +
						", result='" + result + '\'' +
						", isTest='" + isTest + '\'' +
						", matchTypeId='" + matchTypeId + '\'' +
						"}";
	}


	/**
	 * The accessors below only read or write the same-named public field, so writing the field
	 * directly and calling the setter have the same effect.
	 */
	public String getMatchid() {
		return matchid;
	}

	/**
	 * Any value is stored as given, including null or an empty string, with no trimming or checks.
	 */
	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getNxt_day() {
		return nxt_day;
	}

	public void setNxt_day(String nxt_day) {
		this.nxt_day = nxt_day;
	}

	public String getTeam1() {
		return team1;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}

	public String getTeam2() {
		return team2;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTr() {
		return tr;
	}

	public void setTr(String tr) {
		this.tr = tr;
	}

	public String getDom() {
		return dom;
	}

	public void setDom(String dom) {
		this.dom = dom;
	}

	public String getStrttm() {
		return strttm;
	}

	public void setStrttm(String strttm) {
		this.strttm = strttm;
	}

	public String getStrtdt() {
		return strtdt;
	}

	public void setStrtdt(String strtdt) {
		this.strtdt = strtdt;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getDdt() {
		return ddt;
	}

	public void setDdt(String ddt) {
		this.ddt = ddt;
	}

	public String getDdtcode() {
		return ddtcode;
	}

	public void setDdtcode(String ddtcode) {
		this.ddtcode = ddtcode;
	}

	public String getDaycode() {
		return daycode;
	}

	public void setDaycode(String daycode) {
		this.daycode = daycode;
	}

	public String getVnu() {
		return vnu;
	}

	public void setVnu(String vnu) {
		this.vnu = vnu;
	}

	public String getMnth_yr() {
		return mnth_yr;
	}

	public void setMnth_yr(String mnth_yr) {
		this.mnth_yr = mnth_yr;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getIsTest() {
		return isTest;
	}

	public void setIsTest(String isTest) {
		this.isTest = isTest;
	}

	public String getMatchTypeId() {
		return matchTypeId;
	}

	public void setMatchTypeId(String matchTypeId) {
		this.matchTypeId = matchTypeId;
	}
}
