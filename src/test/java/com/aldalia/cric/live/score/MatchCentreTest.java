/*
 * Robolectric tests that open a match from the Home list, switch between the match centre's tabs
 * and check the text each page shows once it has loaded. Pages are read as newline-joined text
 * with one extra newline appended, so assertions can match whole lines. Because pages fill in some
 * time after a tab is shown, checks poll with timeouts instead of reading once. Some tests send
 * the activity away and back, fail a request or change the locale or clock, and the teardown puts
 * the default zone and locale back after each test.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.activity.BothTeamxiActivity;
import com.aldalia.cric.live.score.fragment.LiveCommentryFragment;
import com.aldalia.cric.live.score.fragment.LiveMatchInfoFragment;
import com.aldalia.cric.live.score.fragment.MatchHighLightsFragment;
import com.aldalia.cric.live.score.fragment.MatchOverFragment;
import com.aldalia.cric.live.score.fragment.MatchScoreCardFragment;
import com.aldalia.cric.live.score.fragment.MatchTeamOneFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;
import java.util.TimeZone;


/** The match centre, opened from the Home list: its five tabs and the playing XI screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchCentreTest {

    /**
     * Each constant is the exact text of one Home row and so picks the match that open goes to: a
     * chase in progress, a finished Test and a fixture not yet started.
     */
    private static final String LIVE_ROW = "Australia need 136 runs in 190 balls";
    private static final String TEST_ROW = "England won by 7 wkts";
    private static final String PREVIEW_ROW = "AUS vs IND . Southern Cross ODI Series 2026";

    @After
    public void zone() {
        // Passing null returns the JVM to its own default zone, and the locale goes back to US
        // after scoresReadInACommaDecimalLocale switches it to Germany.
        TimeZone.setDefault(null);
        Locale.setDefault(Locale.US);
        AppRun.closeAll();
    }

    private static Activity open(String rowText) throws Exception {
        return open(rowText, false);
    }

    /** Taps the Home row that shows this text and opens the match centre it asks for, leaving it while its pages load if asked. */
    private static Activity open(String rowText, boolean leaveWhileLoading) throws Exception {
        AppRun.serve();
        Activity home = AppRun.launch();
        RecyclerView rows = home.findViewById(R.id.rv_layout_match_featured);
        // A RecyclerView only creates views for rows near the screen, so each poll scrolls the
        // featured list 100 pixels further until a view carrying the row text exists, for up to 15
        // seconds.
        assertTrue(AppRun.waitFor(() -> {
            rows.scrollBy(0, 100);
            return AppRun.viewWithText(home, rowText) != null;
        }, 15000));
        AppRun.tap(AppRun.viewWithText(home, rowText));
        // Most tests take the plain follow path; leaveWhileLoading selects the path used by the
        // test that checks pages left before they finish loading.
        if (!leaveWhileLoading) {
            return AppRun.follow(home);
        }
        return AppRun.followLeavingWhileLoading(home);
    }

    /** Taps the tab and returns the view of its page. */
    private static View tab(Activity activity, String title, Class<? extends Fragment> type) {
        AppRun.tap(AppRun.viewWithText(activity, title));
        // Searches every fragment the activity's manager holds rather than one container id, and
        // the first instance of the type wins.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Failing here names the page that is missing, where returning null would only surface
        // later as a NullPointerException inside a wait.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static boolean waitForText(View view, String text, long millis) {
        return AppRun.waitFor(() -> texts(view).contains(text), millis);
    }

    private static String texts(View view) {
        // The extra newline lets a check end on a full last line, so contains("Total\n162-3
        // (41.2)\n") still matches when Total's value is the final line shown.
        return AppRun.texts(view) + "\n";
    }

    /**
     * Counts only lines exactly equal to line, so a heading shown twice gives 2 while a longer
     * line such as "3rd Umpires" does not count towards "Umpires".
     */
    private static int count(String texts, String line) {
        int n = 0;
        for (String shown : texts.split("\n")) {
            n += shown.equals(line) ? 1 : 0;
        }
        return n;
    }

    /**
     * Scrolls to the bottom about once a second, as a user scrolls up and down again, until the
     * text shows. A reload of the newest overs can come between, and it starts the paging over.
     */
    private static boolean scrollUntil(ScrollView scroll, String text) {
        // A one-element array, because a lambda can only capture effectively final locals and this
        // counter must change between polls.
        int[] tick = {0};
        return AppRun.waitFor(() -> {
            if (texts(scroll).contains(text)) {
                return true;
            }
            // Only every 25th poll scrolls, starting with the first: ticks 0, 25, 50 and so on.
            // Jumping to the top first makes the move to the bottom a real change of position even
            // when the view already sits at the end.
            if (tick[0]++ % 25 == 0) {
                scroll.scrollTo(0, 0);
                // 100000 overshoots any content height; ScrollView clamps the position to its
                // bottom.
                scroll.scrollTo(0, 100000);
            }
            return false;
        }, 8000);
    }

    private static String text(View page, int id) {
        // The cast is unchecked, so id must name a TextView on that page.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the player id of the player screen that the tap asked for. */
    private static String playerOpenedBy(Activity activity, View view) {
        AppRun.tap(view);
        // Robolectric records started activities instead of running them, so the intent is read
        // from the shadow; an intent for any other screen fails the class name check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("playerId");
    }

    @Test
    public void infoShowsTheMatchAndATeamTapOpensItsPlayingXi() throws Exception {
        Activity activity = open(LIVE_ROW);
        View info = tab(activity, "INFO", LiveMatchInfoFragment.class);
        // The series name is the signal that the info page has filled in; the block from Venue to
        // Referee is then checked as consecutive lines.
        assertTrue(waitForText(info, "Southern Cross ODI Series 2026", 10000));
        String shown = texts(info);
        assertTrue(shown.contains("Venue\nWellington, New Zealand\nUmpires\nRod Mercer, Alan Finch\n3rd Umpires\nPeter Haines\nReferee\nColin Wray\n"));
        // Each heading must appear exactly once, so repeated info rows fail the test.
        assertEquals(1, count(shown, "Umpires"));
        assertEquals(1, count(shown, "Referee"));
        assertTrue(shown.contains("Ends\nBasin End, Hill End\n"));

        AppRun.tap(AppRun.viewWithText(info, "Australia"));
        Activity xi = AppRun.follow(activity);
        assertTrue(xi instanceof BothTeamxiActivity);
        // Tapping Australia must open the playing XI pager at position 1.
        assertEquals(1, ((ViewPager) xi.findViewById(R.id.viewpager)).getCurrentItem());
        View india = null;
        View australia = null;
        // The two team pages are told apart by their team1Id argument, 2 holding the India list
        // and 4 the Australia list, as the names each must contain confirm.
        for (Fragment f : ((FragmentActivity) xi).getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchTeamOneFragment && "2".equals(f.getArguments().getString("team1Id"))) {
                india = f.getView();
            } else if (f instanceof MatchTeamOneFragment && "4".equals(f.getArguments().getString("team1Id"))) {
                australia = f.getView();
            }
        }
        assertTrue(waitForText(australia, "Sam Doyle", 5000));
        assertTrue(texts(australia).contains("Sam Doyle\nBatsman\n"));
        assertFalse(texts(australia).contains("Arjun Mehra"));
        assertTrue(texts(india).contains("Arjun Mehra"));
        // The player id in the intent must be the one that belongs to the tapped name.
        assertEquals("1101", playerOpenedBy(xi, AppRun.viewWithText(australia, "Sam Doyle")));
    }

    @Test
    public void liveShowsTheBattingTeamsScoreAndCommentaryRefreshesAndPagesOlderLines() throws Exception {
        Activity activity = open(LIVE_ROW);
        View live = tab(activity, "LIVE", LiveCommentryFragment.class);
        assertTrue(waitForText(live, "Bhat to Grant, FOUR", 10000));
        // The batting side, AUS on 145/3, fills the first pair of score views, and the side that
        // batted first, IND on 280/8, fills the second.
        assertEquals("AUS", text(live, R.id.txt_title));
        assertEquals("145/3", text(live, R.id.txt_runs));
        assertEquals("IND", text(live, R.id.txt_title_one));
        assertEquals("280/8", text(live, R.id.txt_runsone));
        assertTrue(texts(live).contains("Mitchell Grant\n30 ( 19 )\n"));
        // An over summary reads its number, the runs taken, the balls in brackets and the score at
        // the end of the over.
        assertTrue(texts(live).contains("over no. 18\nRUNS - 10\n(1 4 1 1 L1 2)\n140/3\n"));

        // an in-progress match loads its commentary again by itself
        RecyclerView list = live.findViewById(R.id.rl_live_Commen);
        // A refresh shows up as a new adapter object, so a reference different from this one
        // proves the commentary was loaded again within 9 seconds.
        RecyclerView.Adapter first = list.getAdapter();
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != first, 9000));
        assertTrue(AppRun.waitFor(() -> texts(live).contains("Bhat to Grant, FOUR"), 3000));

        // scrolling to the end loads the older page
        assertFalse(texts(live).contains("Kulkarni to Archer, FOUR"));
        // Each poll scrolls 3000 pixels further so the list keeps reaching its end; the drinks
        // line takes more scrolling after the first older line has appeared.
        assertTrue(AppRun.waitFor(() -> {
            list.scrollBy(0, 3000);
            return texts(list).contains("Kulkarni to Archer, FOUR");
        }, 4000));
        assertTrue(AppRun.waitFor(() -> {
            list.scrollBy(0, 3000);
            return texts(list).contains("Drinks: Australia 103/3 after 14 overs");
        }, 4000));
    }

    @Test
    public void pagesLeftWhileLoadingLoadOnReturnAndLiveRefreshesAgainAfterALaterReturn() throws Exception {
        // Every tab must still fill in after the activity was sent away while its pages loaded.
        Activity activity = open(LIVE_ROW, true);
        assertTrue(waitForText(tab(activity, "INFO", LiveMatchInfoFragment.class), "Southern Cross ODI Series 2026", 10000));
        assertTrue(waitForText(tab(activity, "OVERS", MatchOverFragment.class), "Ov 16", 10000));
        assertTrue(waitForText(tab(activity, "HIGHLIGHTS", MatchHighLightsFragment.class), "Price to Joshi, OUT! Pranav Joshi c Hartley b Price 15(34)", 10000));
        View live = tab(activity, "LIVE", LiveCommentryFragment.class);
        assertTrue(waitForText(live, "Bhat to Grant, FOUR", 10000));

        RecyclerView list = live.findViewById(R.id.rl_live_Commen);
        // After a second absence the live page must swap in a new adapter again, so its automatic
        // refresh resumes after the return.
        AppRun.leaveAndReturn(activity);
        RecyclerView.Adapter shown = list.getAdapter();
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != shown, 9000));
    }

    @Test
    public void liveLeftBeforeItStartsLoadsNothingUntilTheReturn() throws Exception {
        Activity activity = open(LIVE_ROW);
        RecyclerView list = tab(activity, "LIVE", LiveCommentryFragment.class).findViewById(R.id.rl_live_Commen);
        AppRun.leave(activity);
        // The condition is never true, so this only lets 2.5 seconds pass while the activity is
        // away; the result is ignored.
        AppRun.waitFor(() -> false, 2500);
        // A null adapter shows that nothing was loaded while the activity was away.
        assertEquals(null, list.getAdapter());
        AppRun.comeBack(activity);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 5000));
    }

    @Test
    public void liveCommentaryThatCantBeReadSaysSo() throws Exception {
        // Requests for commentary.json fail for this test only; the finally block clears that even
        // when an assertion throws, so later tests get normal responses.
        AppRun.failRequests("commentary.json");
        try {
            View live = tab(open(LIVE_ROW), "LIVE", LiveCommentryFragment.class);
            assertTrue(waitForText(live, "No information available", 10000));
        } finally {
            AppRun.failRequests(null);
        }
    }

    @Test
    public void scoresReadInACommaDecimalLocale() throws Exception {
        // The German locale formats decimals with a comma; the batter line and the overs page must
        // still show just as they do in the US locale.
        Locale.setDefault(Locale.GERMANY);
        Activity activity = open(LIVE_ROW);
        View live = tab(activity, "LIVE", LiveCommentryFragment.class);
        assertTrue(waitForText(live, "Bhat to Grant, FOUR", 10000));
        assertTrue(texts(live).contains("Mitchell Grant\n30 ( 19 )\n"));
        View overs = tab(activity, "OVERS", MatchOverFragment.class);
        assertTrue(waitForText(overs, "Ov 16", 10000));
    }

    @Test
    public void aFinishedTestShowsEveryInningsAsASectionThatExpandsAndCollapses() throws Exception {
        Activity activity = open(TEST_ROW);
        View live = tab(activity, "LIVE", LiveCommentryFragment.class);
        // In the finished Test the winner, ENG on 162/3, takes the first score pair and NZ on
        // 305/10 the second.
        assertTrue(waitForText(live, "England win by 7 wickets", 10000));
        assertEquals("ENG", text(live, R.id.txt_title));
        assertEquals("162/3", text(live, R.id.txt_runs));
        assertEquals("NZ", text(live, R.id.txt_title_one));
        assertEquals("305/10", text(live, R.id.txt_runsone));
        // Kept so the last check can prove that no reload replaced the commentary.
        RecyclerView.Adapter loaded = ((RecyclerView) live.findViewById(R.id.rl_live_Commen)).getAdapter();

        View card = tab(activity, "SCORECARD", MatchScoreCardFragment.class);
        assertTrue(waitForText(card, "England 2nd Inn", 10000));
        String shown = texts(card);
        // Innings headers appear in playing order, and only the last innings, England's second,
        // starts expanded: a single Batsman heading appears and it follows that innings.
        assertTrue(shown.contains("England won by 7 wkts\nEngland 1st Inn\n342-10 (101.3)\nNew Zealand 1st Inn\n198-10 (64)\n"
                + "New Zealand 2nd Inn\n305-10 (98.4)\nEngland 2nd Inn\n162-3 (41.2)\nBatsman\n"));
        assertEquals(1, count(shown, "Batsman"));
        assertTrue(shown.contains("Total\n162-3 (41.2)\n"));
        assertEquals("1201", playerOpenedBy(activity, AppRun.viewWithText(card, "Joe Carter")));

        // The first tap expands that innings under its header, and a second tap collapses it so
        // its Total line is gone.
        AppRun.tap(AppRun.viewWithText(card, "New Zealand 2nd Inn"));
        assertTrue(texts(card).contains("New Zealand 2nd Inn\n305-10 (98.4)\nBatsman\n"));
        assertTrue(texts(card).contains("Total\n305-10 (98.4)\n"));
        AppRun.tap(AppRun.viewWithText(card, "New Zealand 2nd Inn"));
        assertFalse(texts(card).contains("Total\n305-10 (98.4)\n"));

        // a finished match does not reload its commentary
        assertSame(loaded, ((RecyclerView) live.findViewById(R.id.rl_live_Commen)).getAdapter());
    }

    @Test
    public void oversShowTheNewestOversAndOlderOnesOnScroll() throws Exception {
        Activity activity = open(LIVE_ROW);
        View overs = tab(activity, "OVERS", MatchOverFragment.class);
        assertTrue(waitForText(overs, "Ov 16", 10000));
        String shown = texts(overs);
        assertTrue(shown.contains("P'SHIP 47(34)\n"));
        assertTrue(shown.contains("Ov 19\n5 runs\nSameer Bhat to Ben Archer & Mitchell Grant\n1\n4\n"));
        // Only the newest overs load at first, so Ov 15 and earlier must come from paging.
        assertFalse(shown.contains("Ov 15"));

        ScrollView scroll = overs.findViewById(R.id.scrollOver);
        // The newlines keep Ov 10 to Ov 19 from matching. The chase pages back to its first over
        // before the innings before it appears, whose Ov 50 shows only after more scrolling.
        assertTrue(scrollUntil(scroll, "\nOv 1\n"));
        assertTrue(texts(overs).contains("Ov 13\n2 runs\nAditya Kulkarni to Cooper Nash & Mitchell Grant\n0\n1\n1\nW\n0\n0\n"));
        assertFalse(texts(overs).contains("Ov 50"));
        assertTrue(scrollUntil(scroll, "Ov 50"));
        assertTrue(texts(overs).contains("Ov 41\n10 runs\nLachlan Price to Pranav Joshi & Sameer Bhat\nW\n"));

        // a Test pages back through the follow-on innings as well
        View test = tab(open(TEST_ROW), "OVERS", MatchOverFragment.class);
        assertTrue(waitForText(test, "Ov 42", 10000));
        // The run count pins this over to the line that follows its header.
        assertTrue(scrollUntil(test.findViewById(R.id.scrollOver), "Ov 64\n4 runs\n"));
    }

    @Test
    public void highlightsShowTheLinesOfTheChosenInningsAndKind() throws Exception {
        Activity activity = open(LIVE_ROW);
        View page = tab(activity, "HIGHLIGHTS", MatchHighLightsFragment.class);
        assertTrue(waitForText(page, "Price to Joshi, OUT! Pranav Joshi c Hartley b Price 15(34)", 10000));
        Spinner innings = page.findViewById(R.id.spinner1);
        Spinner kind = page.findViewById(R.id.spinner2);
        // The innings spinner starts on IND and the kind spinner on its first entry, which lists
        // only the dismissal at 40.1.
        assertEquals("IND", innings.getSelectedItem());
        View table = page.findViewById(R.id.tbl_tab_view);
        assertEquals("40.1\nPrice to Joshi, OUT! Pranav Joshi c Hartley b Price 15(34)\n", texts(table));

        // Each row pairs the label at kind positions 1 to 3 with the exact table text it must
        // give: over, then line, newest first, so for sixes 49.4 comes before 40.6.
        String[][] expected = {
                {"Fours", "49.2\nPrice to Vora, FOUR\n"},
                {"Sixes", "49.4\nPrice to Bhat, SIX\n40.6\nPrice to Vora, SIX\n"},
                {"Others", "Innings break\nIndia finish on 280/8 from their 50 overs\n"}};
        for (int i = 0; i < expected.length; i++) {
            kind.setSelection(i + 1);
            // The pause lets the selection be handled and the table rebuilt before it is read.
            AppRun.waitFor(() -> false, 200);
            assertEquals(expected[i][0], kind.getSelectedItem());
            assertEquals(expected[i][1], texts(table));
        }
        kind.setSelection(0);
        innings.setSelection(1);
        AppRun.waitFor(() -> false, 200);
        assertEquals("AUS", innings.getSelectedItem());
        assertEquals("12.4\nKulkarni to Nash, OUT! Cooper Nash b Kulkarni 16(24)\n", texts(table));
    }

    @Test
    public void aMatchNotStartedShowsTheNotStartedTextAndItsStartTime() throws Exception {
        // Called before the match opens, so the clock is already set when the pages read the start
        // time.
        AppRun.startAtTwelve(26);
        Activity activity = open(PREVIEW_ROW);
        String notStarted = activity.getString(R.string.not_match_started);
        View live = tab(activity, "LIVE", LiveCommentryFragment.class);
        assertTrue(waitForText(live, "Starts on", 10000));
        assertTrue(text(live, R.id.txt_time).startsWith("Starts on"));
        // Only the hour is pinned: the time follows " - " as 12: and its minutes, so the check
        // does not depend on the minute.
        assertTrue(text(live, R.id.txt_time).contains(" - 12:"));
        // The countdown view fills in a little later, so it is polled instead of read once.
        assertTrue(AppRun.waitFor(() -> !text(live, R.id.txt_remaing_time).isEmpty(), 3000));
        View info = tab(activity, "INFO", LiveMatchInfoFragment.class);
        assertTrue(texts(info).contains("Toss\nMatch starts at 09:30 GMT\nVenue\nChristchurch, New Zealand\n"));
        // The ternary maps each page type to its tab title, and each page must show the
        // not-started string; the simple class name in the message tells which one failed.
        for (Class<? extends Fragment> type : new Class[]{MatchScoreCardFragment.class, MatchOverFragment.class, MatchHighLightsFragment.class}) {
            View page = tab(activity, type == MatchScoreCardFragment.class ? "SCORECARD" : type == MatchOverFragment.class ? "OVERS" : "HIGHLIGHTS", type);
            assertTrue(type.getSimpleName(), waitForText(page, notStarted, 5000));
        }
    }
}
