/*
 * Drives the app under Robolectric through its series screens: Browse Series from the more menu, a
 * series opened from a match's INFO tab, its stats tables, points table and team squads, and the
 * player screens they start. Every test first calls AppRun.serve, then moves on by tapping rows
 * found by their text and waiting up to WAIT for expected text. The helpers chain: seriesFromMatch
 * reaches a series screen, statTable goes on from it to one stat's table, and started checks what
 * a screen launched next. Assertions search AppRun.texts, where the screen's texts follow each
 * other separated by newlines, so the order of rows and columns matters.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Spinner;

import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.activity.CricLiveMatchActivity;
import com.aldalia.cric.live.score.activity.CricMatchTeamActivity;
import com.aldalia.cric.live.score.activity.MatchesScheduleActivity;
import com.aldalia.cric.live.score.activity.PlayerStatsDetailActivity;
import com.aldalia.cric.live.score.fragment.PointsTableFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SeriesTest {

    /**
     * Milliseconds each waitForText call may take before its assertion fails.
     */
    private static final long WAIT = 15000;
    /**
     * Titles as shown on home rows; this match's series has id 2637 and type ODI, and the T20
     * match's series has id 2652, as the tests assert.
     */
    private static final String ODI_MATCH = "IND vs AUS . Southern Cross ODI Series 2026";
    private static final String T20_MATCH = "NZ vs ENG . Winter T20 Cup 2026";

    /** Home → the match whose row shows this title → INFO → the Series row, tapped after beforeTap runs. */
    private static Activity seriesFromMatch(String matchTitle, String seriesName, Runnable beforeTap) throws Exception {
        Activity main = AppRun.launch();
        assertTrue(AppRun.waitForText(main, matchTitle, WAIT));
        AppRun.tap(AppRun.viewWithText(main, matchTitle));
        Activity match = AppRun.follow(main);
        ((TabLayout) match.findViewById(R.id.tabs_view)).getTabAt(0).select();
        assertTrue(AppRun.waitForText(match, seriesName, WAIT));
        // beforeTap runs once the row is visible but before the tap, so a test can hold tasks or
        // go offline just as the series screen starts.
        beforeTap.run();
        AppRun.tap(AppRun.viewWithText(match, seriesName));
        return AppRun.follow(match);
    }

    /**
     * Tab 1 of the series screen is STATS; tapping a stat's row opens its table screen, which is
     * returned.
     */
    private static Activity statTable(Activity series, String stat) throws Exception {
        ((TabLayout) series.findViewById(R.id.tabs_view)).getTabAt(1).select();
        assertTrue(AppRun.waitForText(series, stat, WAIT));
        AppRun.tap(AppRun.viewWithText(series, stat));
        return AppRun.follow(series);
    }

    private static Intent started(Activity from, Class<?> type) {
        // Robolectric removes the start it returns, so each call sees the next one; with none left
        // it gives null, and the line below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void browseSeriesListsTheFirstSeriesMatchesAndOpensOne() throws Exception {
        AppRun.serve();
        Activity browse = AppRun.follow(AppRun.moreRow("Browse Series"));
        assertTrue(AppRun.waitForText(browse, "3rd ODI . Southern Cross ODI Series 2026", WAIT));
        String texts = AppRun.texts(browse);
        assertTrue(texts.contains("Southern Cross ODI Series 2026\n3rd ODI"));
        assertTrue(texts.contains("4th ODI . Southern Cross ODI Series 2026"));
        // Four series in the dropdown; the next test selects indexes 0 to 3.
        assertEquals(4, ((Spinner) browse.findViewById(R.id.snr_dropdown)).getCount());

        AppRun.tap(AppRun.viewWithText(browse, "3rd ODI . Southern Cross ODI Series 2026"));
        assertEquals("20001", started(browse, CricLiveMatchActivity.class).getStringExtra("id"));
    }

    @Test
    public void browseSeriesShowsEachChosenSeriesAfterAnEmptyOneAndTheFirstAgain() throws Exception {
        AppRun.serve();
        Activity browse = AppRun.follow(AppRun.moreRow("Browse Series"));
        assertTrue(AppRun.waitForText(browse, "3rd ODI . Southern Cross ODI Series 2026", WAIT));
        Spinner spinner = browse.findViewById(R.id.snr_dropdown);
        // Index 3 is a series with no matches, which must show the empty message.
        spinner.setSelection(3);
        assertTrue(AppRun.waitForText(browse, "No matches yet", WAIT));
        spinner.setSelection(1);
        assertTrue(AppRun.waitForText(browse, "1st Test . Northern Trophy Test Series 2026", WAIT));
        // Leaving the empty series must hide its message again.
        assertTrue(!AppRun.texts(browse).contains("No matches yet"));
        spinner.setSelection(0);
        assertTrue(AppRun.waitForText(browse, "3rd ODI . Southern Cross ODI Series 2026", WAIT));

        // Two series picked one after the other: both loads finish before either is shown.
        AppRun.holdTasks();
        spinner.setSelection(1);
        // A condition that never holds makes waitFor simply wait out its timeout, here 100 ms.
        AppRun.waitFor(() -> false, 100);
        spinner.setSelection(2);
        AppRun.waitFor(() -> false, 100);
        AppRun.leaveAndReturn(browse);
        Thread.sleep(2000);
        // Index 2 was picked last, so its T20 match must be shown; 200 ms later the Test match of
        // index 1 must still not have replaced it.
        assertTrue(AppRun.waitForText(browse, "1st T20 . Winter T20 Cup 2026", WAIT));
        AppRun.waitFor(() -> false, 200);
        assertTrue(!AppRun.texts(browse).contains("1st Test"));
    }

    @Test
    public void infoSeriesRowOpensTheSeriesScreenWithItsTabs() throws Exception {
        AppRun.serve();
        Activity series = seriesFromMatch(ODI_MATCH, "Southern Cross ODI Series 2026", () -> { });
        // The INFO tab's Series row opens MatchesScheduleActivity.
        assertTrue(series instanceof MatchesScheduleActivity);
        assertTrue(AppRun.waitForText(series, "Australia chase steady after India post 280 in Wellington", WAIT));
        assertEquals("Southern Cross ODI Series 2026", ((AppCompatActivity) series).getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(series).contains("NEWS\nSTATS\nPOINTS TABLE"));
        // The series screen gets the series id and match type as intent extras.
        assertEquals("2637", series.getIntent().getStringExtra("seriesId"));
        assertEquals("ODI", series.getIntent().getStringExtra("matchType"));

        ((TabLayout) series.findViewById(R.id.tabs_view)).getTabAt(2).select();
        assertTrue(AppRun.waitForText(series, "Points table not available", WAIT));
    }

    @Test
    public void statOpensItsTableWhichSwitchesTypeAndOpensAPlayer() throws Exception {
        AppRun.serve();
        Activity table = statTable(seriesFromMatch(ODI_MATCH, "Southern Cross ODI Series 2026", () -> { }), "Most Runs");
        assertTrue(table instanceof PlayerStatsDetailActivity);
        assertTrue(AppRun.waitForText(table, "Sam Doyle", WAIT));
        // Rows follow the header Player, Mat, Inns, Runs, Avg; Sam Doyle's 88 runs in 2 innings
        // give the average 44.00.
        assertTrue(AppRun.texts(table).contains("Player\nMat\nInns\nRuns\nAvg\nSam Doyle\n2\n2\n88\n44.00\nLiam Hartley"));

        ((Spinner) table.findViewById(R.id.snr_dropdown)).setSelection(1);
        assertTrue(AppRun.waitForText(table, "Wkts", WAIT));
        // Econ ends the header and 5.05 ends Lachlan Price's row.
        assertTrue(AppRun.texts(table).contains("Econ\nLachlan Price\n2\n20.0\n5\n5.05\nTom Kerrigan"));
        assertTrue(!AppRun.texts(table).contains("Sam Doyle"));

        AppRun.tap(AppRun.viewWithText(table, "Tom Kerrigan"));
        Intent player = started(table, AllPlayerDetailActivity.class);
        // The player intent carries the player's id and the table's series id.
        assertEquals("1107", player.getStringExtra("playerId"));
        assertEquals("2637", player.getStringExtra("seriesId"));

        // A load that fails shows the no-data panel; the next one that loads shows its table again.
        try {
            // Requests matching the most-runs path fail, so reselecting index 0 must show the
            // no-data panel.
            AppRun.failRequests("/statistics/mostRuns/");
            ((Spinner) table.findViewById(R.id.snr_dropdown)).setSelection(0);
            assertTrue(AppRun.waitForText(table, "No information available", WAIT));
        } finally {
            // Normal serving is restored even when the assertion above fails.
            AppRun.failRequests(null);
        }
        ((Spinner) table.findViewById(R.id.snr_dropdown)).setSelection(1);
        assertTrue(AppRun.waitForText(table, "Lachlan Price", WAIT));
        assertTrue(!AppRun.texts(table).contains("No information available"));
    }

    @Test
    public void squadLeftWhileLoadingLoadsOnReturn() throws Exception {
        AppRun.serve();
        Activity series = seriesFromMatch(T20_MATCH, "Winter T20 Cup 2026", () -> { });
        ((TabLayout) series.findViewById(R.id.tabs_view)).getTabAt(2).select();
        assertTrue(AppRun.waitForText(series, "Group A", WAIT));
        // India is a row of the T20 series' points table.
        AppRun.tap(AppRun.viewWithText(series, "India"));
        // The squad screen opened by the tap is left while its data loads; it must still fill in
        // once it is back.
        Activity squad = AppRun.followLeavingWhileLoading(series);
        assertTrue(AppRun.waitForText(squad, "Arjun Mehra", WAIT));
    }

    @Test
    public void pointsTableTeamOpensItsSquadAndAPlayer() throws Exception {
        AppRun.serve();
        Activity series = seriesFromMatch(T20_MATCH, "Winter T20 Cup 2026", () -> { });
        ((TabLayout) series.findViewById(R.id.tabs_view)).getTabAt(2).select();
        assertTrue(AppRun.waitForText(series, "Group A", WAIT));
        // Worked rows: New Zealand won 3 of 3 for 6 points and India 2 of 3 for 4, while England's
        // 1 point comes from its 1 no result.
        assertTrue(AppRun.texts(series).contains("Group A\nP\nW\nL\nNR\nPts\nNRR\nNew Zealand\n3\n3\n0\n0\n6\n+1.204\nIndia\n3\n2\n1\n0\n4\n+0.655\n"
                + "Group B\nP\nW\nL\nNR\nPts\nNRR\nEngland\n3\n0\n2\n1\n1\n-0.418\nAustralia"));

        AppRun.tap(AppRun.viewWithText(series, "India"));
        Activity squad = AppRun.follow(series);
        // A team row opens CricMatchTeamActivity titled with the series name, players grouped
        // under role headers.
        assertTrue(squad instanceof CricMatchTeamActivity);
        assertTrue(AppRun.waitForText(squad, "Arjun Mehra", WAIT));
        assertEquals("Winter T20 Cup 2026", ((AppCompatActivity) squad).getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(squad).contains("BATSMEN\nArjun Mehra\nRohan Iyer"));

        AppRun.tap(AppRun.viewWithText(squad, "Rohan Iyer"));
        Intent player = started(squad, AllPlayerDetailActivity.class);
        // Rohan Iyer's id, with the T20 series id 2652 passed on from the squad.
        assertEquals("1002", player.getStringExtra("playerId"));
        assertEquals("2652", player.getStringExtra("seriesId"));
    }

    @Test
    public void seriesLeftWhileLoadingLoadsOnReturn() throws Exception {
        AppRun.serve();
        // Tasks are held just before the series row is tapped, so the screen starts with its loads
        // pending; after leaving and returning, both the points table and the stats tab must still
        // fill.
        Activity series = seriesFromMatch(T20_MATCH, "Winter T20 Cup 2026", AppRun::holdTasks);
        AppRun.leaveAndReturn(series);
        ((TabLayout) series.findViewById(R.id.tabs_view)).getTabAt(2).select();
        assertTrue(AppRun.waitForText(series, "Group A", WAIT));
        ((TabLayout) series.findViewById(R.id.tabs_view)).getTabAt(1).select();
        assertTrue(AppRun.waitForText(series, "Most Runs", WAIT));
    }

    @Test
    public void offlineScreensSayThereIsNoConnection() throws Exception {
        AppRun.serve();
        // The app goes offline just before the series screen is opened.
        Activity series = seriesFromMatch(T20_MATCH, "Winter T20 Cup 2026", AppRun::offline);
        assertTrue(AppRun.texts(AppRun.follow(AppRun.moreRow("Browse Series"))).contains("No internet connection"));
        // The points table page must already be in the fragment manager though its tab was never
        // selected; otherwise the AssertionError below ends the test.
        for (Fragment page : ((FragmentActivity) series).getSupportFragmentManager().getFragments()) {
            if (page instanceof PointsTableFragment) {
                TextView message = page.getView().findViewById(R.id.txt_no_data);
                assertEquals("No internet connection", message.getText().toString());
                // The view holding the message must be visible, not only the message text.
                assertEquals(View.VISIBLE, ((View) message.getParent()).getVisibility());
                return;
            }
        }
        throw new AssertionError("no points table");
    }
}
