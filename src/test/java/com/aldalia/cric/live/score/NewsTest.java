/*
 * Tests the news tab, the story detail screen and the Quotes screen, driving the app through the
 * AppRun helpers. Most tests call AppRun.serve first, then open a screen and poll the views for
 * known texts with a time limit. Paging is checked by scrolling the list and recording which page
 * numbers the app asks for, through a replaced JVM-wide ProxySelector. Offline and failing-request
 * cases are also checked, and so is the 12-hour date format of the adapter.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldalia.cric.live.score.activity.CricketNewsDetailActivity;
import com.aldalia.cric.live.score.activity.TweetsActivity;
import com.aldalia.cric.live.score.adapter.CricketNewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fixed 360 by 640 dp screen keeps the number of laid-out rows the same on every run, and the
 * scrolling and child lookups below depend on that number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewsTest {

    private static final String FIRST = "Australia chase steady after India post 280 in Wellington";
    private static final String LAST = "Southern Cross ODI Series schedule confirmed";

    /**
     * Serves the data, launches the app and taps the action_item3 menu item, then returns the main
     * activity showing the news tab. Callers must still wait for the list to fill.
     */
    private static Activity newsTab() throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        AppRun.tap(activity.findViewById(R.id.action_item3));
        return activity;
    }

    @Test
    public void newsTabShowsTheServedPageWithTheExtraRowAfterTheFirstStory() throws Exception {
        Activity activity = newsTab();
        assertTrue(AppRun.waitForText(activity, FIRST, 15000));
        String texts = AppRun.texts(activity);
        assertTrue(texts.contains("Match report"));
        assertTrue(texts.contains("Arjun Mehra's fifty lifted India to 280 for 8 before Australia reached 145 for 3 in the 19th over."));
        assertTrue(texts.contains("Lakeside Park ready for the 4th ODI"));
        RecyclerView list = activity.findViewById(R.id.rv_live_match);
        // Child 0 is the first row on screen, which holds the first story's date.
        TextView date = list.getChildAt(0).findViewById(R.id.txt_date_info);
        // Expects text such as "5 March - 12:05:00 PM": day, month name, a 12-hour time whose
        // seconds are always 00, and AM or PM.
        assertTrue(date.getText().toString().matches("\\d+ \\w+ - \\d\\d:\\d\\d:00 [AP]M"));
        // Five rows in all, with the extra row (view type 2) at position 1, straight after the
        // first story.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void tappingAStoryOpensItsHeadlineAndParagraphs() throws Exception {
        Activity activity = newsTab();
        assertTrue(AppRun.waitForText(activity, FIRST, 15000));
        AppRun.tap(AppRun.viewWithText(activity, FIRST));
        Activity detail = AppRun.follow(activity);
        assertTrue(detail instanceof CricketNewsDetailActivity);
        assertTrue(AppRun.waitForText(detail, "India won the toss at the Harbour Oval and chose to bat in the 3rd ODI.", 15000));
        String texts = AppRun.texts(detail);
        assertTrue(texts.contains(FIRST));
        assertTrue(texts.contains("Captain Arjun Mehra held the innings together as India finished on 280 for 8 from their 50 overs."));
        assertTrue(texts.contains("Australia reached 145 for 3 after 18.2 overs, needing 136 more from 190 balls."));
    }

    @Test
    public void storyLeftWhileLoadingLoadsOnReturn() throws Exception {
        Activity activity = newsTab();
        assertTrue(AppRun.waitForText(activity, FIRST, 15000));
        AppRun.tap(AppRun.viewWithText(activity, FIRST));
        // Differs from the previous test only in leaving the detail screen while its story is
        // loading. The paragraphs must still appear after the return.
        Activity detail = AppRun.followLeavingWhileLoading(activity);
        assertTrue(AppRun.waitForText(detail, "India won the toss at the Harbour Oval and chose to bat in the 3rd ODI.", 15000));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesAndStopsAfterTheEmptyOne() throws Exception {
        AppRun.serve();
        // ProxySelector.setDefault is JVM-wide, so the original is kept here and put back in the
        // finally block. Without that, later tests would run through this recorder.
        ProxySelector system = ProxySelector.getDefault();
        // select may run on whatever thread opens the connection while the test thread reads the
        // list, so a copy-on-write list is used.
        List<String> pages = new CopyOnWriteArrayList<>();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getPath().contains("/news/index/page/")) {
                    // Keeps only the last path segment. For example, ".../news/index/page/3" is
                    // recorded as "3".
                    pages.add(uri.getPath().replaceAll(".*/", ""));
                }
                // Each call is still passed to the saved selector, so requests reach the same
                // place as before.
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            Activity activity = newsTab();
            assertTrue(AppRun.waitForText(activity, FIRST, 15000));
            RecyclerView list = activity.findViewById(R.id.rv_live_match);
            // The expected row counts after pages 2, 3 and 4. Page 4 adds nothing, so the count
            // stays at 11.
            int[] counts = {9, 11, 11};
            for (int i = 0; i < counts.length; i++) {
                String page = String.valueOf(i + 2);
                int count = counts[i];
                // Scrolls up a little before jumping down, so that the list moves and reports a
                // scroll even when it already sits at the bottom.
                list.scrollBy(0, -100);
                list.scrollBy(0, 5000);
                assertTrue(AppRun.waitFor(() -> pages.contains(page) && list.getAdapter().getItemCount() == count, 10000));
            }
            // A condition that is never true turns waitFor into a plain pause, giving any further
            // page request time to be made.
            AppRun.waitFor(() -> false, 500);
            list.scrollBy(0, -100);
            list.scrollBy(0, 5000);
            AppRun.waitFor(() -> false, 500);
            // Exactly pages 1 to 4 were requested. The scroll after the empty page 4 must not ask
            // for a page 5.
            assertEquals(Arrays.asList("1", "2", "3", "4"), pages);
            assertEquals(11, list.getAdapter().getItemCount());
            assertTrue(AppRun.texts(activity).contains(LAST));
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void newsLoadsAfterLeavingWhileLoadingAndPagesOnAfterAScrollOffline() throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        // Tasks are held before the tap, so the news load is still pending when the screen is left
        // and must finish after the return.
        AppRun.holdTasks();
        AppRun.tap(activity.findViewById(R.id.action_item3));
        AppRun.leaveAndReturn(activity);
        assertTrue(AppRun.waitForText(activity, FIRST, 15000));

        RecyclerView list = activity.findViewById(R.id.rv_live_match);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before going offline so that it can be restored on the
        // shadow further down.
        NetworkInfo network = manager.getActiveNetworkInfo();
        AppRun.offline();
        // This scroll to the end happens without a network and must not stop paging later on.
        list.scrollBy(0, 5000);
        AppRun.waitFor(() -> false, 300);
        shadowOf(manager).setActiveNetworkInfo(network);
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        // Nine rows means page 2 was added once the network came back, the same count the paging
        // test sees after page 2.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 9, 10000));
    }

    @Test
    public void aFirstNewsPageThatCantBeReadShowsTheNoDataText() throws Exception {
        // Requests whose path holds this text fail until failRequests(null) clears it in the
        // finally block.
        AppRun.failRequests("/news/index/page/");
        try {
            Activity activity = newsTab();
            assertTrue(AppRun.waitForText(activity, "No information available", 15000));
        } finally {
            AppRun.failRequests(null);
        }
    }

    @Test
    public void moreQuotesListsTheServedQuotesWithTheirContext() throws Exception {
        AppRun.serve();
        Activity quotes = AppRun.follow(AppRun.moreRow("Quotes"));
        assertTrue(quotes instanceof TweetsActivity);
        assertTrue(AppRun.waitForText(quotes, "We know what a par score looks like here, and we trust our chasing game.", 15000));
        String texts = AppRun.texts(quotes);
        assertTrue(texts.contains("Quotes"));
        assertTrue(texts.contains("Sam Doyle, Australia captain, after the 2nd ODI"));
        assertTrue(texts.contains("Joe Carter, player of the match in the 1st Test"));

        try {
            AppRun.failRequests("/quotes");
            Activity failed = AppRun.follow(AppRun.moreRow("Quotes"));
            assertTrue(AppRun.waitForText(failed, "No information available", 15000));
            // The spinner must also be hidden after the failure, not left running under the
            // message.
            assertEquals(android.view.View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
        } finally {
            AppRun.failRequests(null);
        }
    }

    @Test
    public void offlineTheNewsTabAndQuotesShowTheNoInternetText() throws Exception {
        AppRun.offline();
        Activity activity = newsTab();
        // The short 2-second limit expects the offline text to appear without any request being
        // tried.
        assertTrue(AppRun.waitForText(activity, "No internet connection", 2000));
        Activity quotes = AppRun.follow(AppRun.moreRow("Quotes"));
        assertTrue(AppRun.waitForText(quotes, "No internet connection", 2000));
    }

    @Test
    public void newsTimeIsOnATwelveHourClock() {
        Calendar noon = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds, but dividing by 1000 drops them, because
        // getFullDate takes epoch seconds.
        noon.set(2026, Calendar.MARCH, 5, 12, 5, 0);
        // 12:05 at noon must read "12:05:00 PM", not 00 or 0, on the 12-hour clock.
        assertEquals("5 March - 12:05:00 PM", CricketNewsAdapter.getFullDate(noon.getTimeInMillis() / 1000));
    }
}
