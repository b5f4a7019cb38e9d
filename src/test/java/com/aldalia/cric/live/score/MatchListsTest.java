/*
 * Robolectric tests for the match lists: the Home list and the Live and Recent pages inside the
 * Matches tab. Each list is checked for the matches it shows and leaves out, and a tapped row must
 * start CricLiveMatchActivity with that match's extras. Other tests cover a list with no
 * connection and a list whose loading is held while the activity leaves and returns. The tall
 * screen qualifier lets more rows be laid out without scrolling; the clock is set before each
 * test, and the default time zone is reset after each one.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.aldalia.cric.live.score.activity.CricLiveMatchActivity;
import com.aldalia.cric.live.score.fragment.LiveMatchFragment;
import com.aldalia.cric.live.score.fragment.RecentMatchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** The Home tab and the Matches tab's Live and Recent pages, on the stand-in's matches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MatchListsTest {

    @Before
    public void serve() throws Exception {
        AppRun.serve();
        AppRun.startAtTwelve(26); // the preview's start
    }

    @After
    public void zone() {
        // Passing null returns the JVM to its own default zone.
        TimeZone.setDefault(null);
    }

    private static View page(Activity activity, Class<? extends Fragment> type) {
        // The Matches tab is the fragment tagged main, and its Live and Recent pages are its child
        // fragments; a page that is not attached yet gives null.
        Fragment matches = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("main");
        for (Fragment f : matches.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static Intent tapRow(Activity activity, View root, String text) {
        AppRun.tap(AppRun.viewWithText(root, text));
        // Robolectric records the started intent on the shadow; any target other than
        // CricLiveMatchActivity fails the check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CricLiveMatchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeListsTheServedMatchesAndATapOpensThatMatch() throws Exception {
        Activity activity = AppRun.launch();
        assertTrue(AppRun.waitForText(activity, "England won by 7 wkts", 15000));
        String shown = AppRun.texts(activity);
        assertTrue(shown.contains("IND vs AUS . Southern Cross ODI Series 2026"));
        assertTrue(shown.contains("145/3 (18.2)"));
        assertTrue(shown.contains("Australia need 136 runs in 190 balls"));
        // Start times show hour 12, which follows the clock set in serve.
        assertTrue(shown.contains(" - 12:"));

        // Tapping the row passes the match id, the series id, a data path equal to the id plus a
        // slash, and the status line as extras.
        Intent intent = tapRow(activity, activity.getWindow().getDecorView(), "ENG vs NZ . Northern Trophy Test Series 2026");
        assertEquals("20003", intent.getStringExtra("id"));
        assertEquals("2640", intent.getStringExtra("seriesid"));
        assertEquals("20003/", intent.getStringExtra("datapath"));
        assertEquals("England won by 7 wkts", intent.getStringExtra("status"));
    }

    @Test
    public void liveAndRecentPagesListTheirOwnMatches() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.tap(activity.findViewById(R.id.action_item2));
        // The two pages load independently, so the wait asks for each one's expected text before
        // either is read.
        assertTrue(AppRun.waitFor(() -> page(activity, LiveMatchFragment.class) != null
                && AppRun.texts(page(activity, LiveMatchFragment.class)).contains("4th ODI")
                && AppRun.texts(page(activity, RecentMatchFragment.class)).contains("England won by 7 wkts"), 15000));

        String live = AppRun.texts(page(activity, LiveMatchFragment.class));
        assertTrue(live.contains("3rd ODI"));
        // Each page lists only its own kind: the finished Test is left out of Live and the chase
        // in progress is left out of Recent.
        assertFalse(live.contains("England won by 7 wkts"));
        assertTrue(live.contains(" - 12:"));
        String recent = AppRun.texts(page(activity, RecentMatchFragment.class));
        assertTrue(recent.contains("Australia won by 5 wkts"));
        assertFalse(recent.contains("Australia need 136 runs in 190 balls"));

        Intent intent = tapRow(activity, page(activity, LiveMatchFragment.class), "Australia need 136 runs in 190 balls");
        assertEquals("20001", intent.getStringExtra("id"));
        // Recent is reached through its tab title in the Matches pager.
        AppRun.tap(AppRun.viewWithText(activity, "RECENT"));
        intent = tapRow(activity, page(activity, RecentMatchFragment.class), "Australia won by 5 wkts");
        assertEquals("20004", intent.getStringExtra("id"));
    }

    @Test
    public void offlineEachListSaysThereIsNoConnection() throws Exception {
        AppRun.offline();
        Activity activity = AppRun.launch();
        String noInternet = activity.getString(R.string.no_internet_connection);
        assertTrue(AppRun.texts(activity).contains(noInternet));
        AppRun.tap(activity.findViewById(R.id.action_item2));
        // The pause lets the Matches pages attach before they are read.
        AppRun.waitFor(() -> false, 200);
        assertTrue(AppRun.texts(page(activity, LiveMatchFragment.class)).contains(noInternet));
        assertTrue(AppRun.texts(page(activity, RecentMatchFragment.class)).contains(noInternet));
    }

    @Test
    public void listsLeftWhileLoadingLoadOnReturn() throws Exception {
        // Tasks are held so that the activity leaves before its load can finish; the list must
        // still fill in after the return.
        AppRun.holdTasks();
        Activity activity = AppRun.launch();
        AppRun.leaveAndReturn(activity);
        assertTrue(AppRun.waitForText(activity, "England won by 7 wkts", 15000));

        // Held again because the Matches tab starts its own loads when it is tapped.
        AppRun.holdTasks();
        AppRun.tap(activity.findViewById(R.id.action_item2));
        AppRun.leaveAndReturn(activity);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page(activity, LiveMatchFragment.class)).contains("4th ODI")
                && AppRun.texts(page(activity, RecentMatchFragment.class)).contains("England won by 7 wkts"), 15000));
    }
}
