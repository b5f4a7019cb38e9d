/*
 * Holds a MatchesList that carries only a series name. Because MatchesList is an inner class,
 * createMatchesList builds it through this instance and replaces any earlier one.
 */
package com.aldalia.cric.live.score.Model;

public class MatchesData {
    public MatchesList matchesList;

    public void createMatchesList() {
        matchesList = new MatchesList();
    }

    public class MatchesList {
        public String seriesName;

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
