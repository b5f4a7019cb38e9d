/*
 * Holds one commentary entry: a type number, the ball and its text, the score and over summary,
 * and batting and bowling figures, all but type as strings. Equality and hashing look only at
 * type, ballno and commtxt, so two entries that differ only in score or figures count as the same
 * line.
 */
package com.aldalia.cric.live.score.Model;

public class LiveCommData {
    /**
     * Part of the identity below, so the same ball and text under a different type are distinct
     * entries.
     */
    public int type;
    public String event;
    public String ballno;
    public String commtxt;
    public String score;
    public String wkts;
    public String o_no;
    public String o_summary;
    public String runs;
    /**
     * The batting and bowling figures are text copied as given, and nothing here checks that runs
     * or balls are numeric.
     */
    public String bat_s_name;
    public String bat_s_runs;
    public String bat_s_balls;
    public String bat_ns_name;
    public String bat_ns_runs;
    public String bat_ns_balls;
    public String bowl_name;
    public String bowl_overs;
    public String bowl_maidens;
    public String bowl_runs;
    public String bowl_wickets;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBallno() {
        return ballno;
    }

    public void setBallno(String ballno) {
        this.ballno = ballno;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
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

    public String getO_no() {
        return o_no;
    }

    public void setO_no(String o_no) {
        this.o_no = o_no;
    }

    public String getO_summary() {
        return o_summary;
    }

    public void setO_summary(String o_summary) {
        this.o_summary = o_summary;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBat_s_name() {
        return bat_s_name;
    }

    public void setBat_s_name(String bat_s_name) {
        this.bat_s_name = bat_s_name;
    }

    public String getBat_s_runs() {
        return bat_s_runs;
    }

    public void setBat_s_runs(String bat_s_runs) {
        this.bat_s_runs = bat_s_runs;
    }

    public String getBat_s_balls() {
        return bat_s_balls;
    }

    public void setBat_s_balls(String bat_s_balls) {
        this.bat_s_balls = bat_s_balls;
    }

    public String getBat_ns_name() {
        return bat_ns_name;
    }

    public void setBat_ns_name(String bat_ns_name) {
        this.bat_ns_name = bat_ns_name;
    }

    public String getBat_ns_runs() {
        return bat_ns_runs;
    }

    public void setBat_ns_runs(String bat_ns_runs) {
        this.bat_ns_runs = bat_ns_runs;
    }

    public String getBat_ns_balls() {
        return bat_ns_balls;
    }

    public void setBat_ns_balls(String bat_ns_balls) {
        this.bat_ns_balls = bat_ns_balls;
    }

    public String getBowl_name() {
        return bowl_name;
    }

    public void setBowl_name(String bowl_name) {
        this.bowl_name = bowl_name;
    }

    public String getBowl_overs() {
        return bowl_overs;
    }

    public void setBowl_overs(String bowl_overs) {
        this.bowl_overs = bowl_overs;
    }

    public String getBowl_maidens() {
        return bowl_maidens;
    }

    public void setBowl_maidens(String bowl_maidens) {
        this.bowl_maidens = bowl_maidens;
    }

    public String getBowl_runs() {
        return bowl_runs;
    }

    public void setBowl_runs(String bowl_runs) {
        this.bowl_runs = bowl_runs;
    }

    public String getBowl_wickets() {
        return bowl_wickets;
    }

    public void setBowl_wickets(String bowl_wickets) {
        this.bowl_wickets = bowl_wickets;
    }

    /**
     * Two lines are equal when type, ball number and text match, so a commentary line repeated
     * in one response is listed once.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check is a shortcut, and instanceof is false for null, so equals(null)
        // returns false without a separate check.
        if (this == o) return true;
        if (!(o instanceof LiveCommData)) return false;
        LiveCommData d = (LiveCommData) o;
        // For example, two entries with type 1, ballno "12.3" and the same commtxt are equal even
        // when score is "85" on one and "86" on the other.
        return type == d.type && same(ballno, d.ballno) && same(commtxt, d.commtxt);
    }

    @Override
    public int hashCode() {
        // Folds the same three fields as equals with the usual 31 multiplier, counting null as 0,
        // so equal entries always get equal hashes. The fields are public and mutable, so changing
        // type, ballno or commtxt after an entry is added to a HashSet or HashMap leaves it under
        // the old hash, and lookups then miss it.
        int h = type;
        h = 31 * h + (ballno == null ? 0 : ballno.hashCode());
        return 31 * h + (commtxt == null ? 0 : commtxt.hashCode());
    }

    /**
     * Compares without throwing on null: two nulls match, and one null against a value does not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
