/*
 * Tests the player search box, the player screen, the ICC rankings and the records screens,
 * starting each test from served data. Private helpers read the search drop-down through a hidden
 * field and type into it step by step. A page lookup finds a fragment's view by class and "type"
 * argument, and a peek reads the next started intent, so each test can check rows, player ids and
 * screen texts. Failing requests and offline cases check the fallback texts and toasts.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.fragment.PlayerCareerFragment;
import com.aldalia.cric.live.score.fragment.PlayerInfoFragment;
import com.aldalia.cric.live.score.fragment.RankingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PlayersTest {

    /**
     * Runs before each test, so every test starts from the same served data.
     */
    @Before
    public void serve() throws Exception {
        AppRun.serve();
    }

    /** The list of the search box's drop-down. */
    private static ListView popupList(AutoCompleteTextView box) {
        try {
            // The drop-down list is only reachable through the private mPopup field. Any
            // reflection failure becomes an AssertionError, so the test fails instead of having to
            // declare checked exceptions.
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            return ((ListPopupWindow) popup.get(box)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of the search box's drop-down, as the user sees them. */
    private static List<String> dropdown(AutoCompleteTextView box) {
        ListView list = popupList(box);
        List<String> rows = new ArrayList<>();
        // Only rows that are laid out are read, through their tv_team_name view. The result is
        // empty while the popup is hidden or has no list yet.
        for (int i = 0; box.isPopupShowing() && list != null && i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_team_name)).getText().toString());
        }
        return rows;
    }

    /** Types the rest of the text and waits for a drop-down of this many rows. */
    private static void type(AutoCompleteTextView box, String text, int rows) {
        // Appends only the part beyond the current length: with "Ha" in the box, type(box, "Har",
        // 5) appends "r". The text must begin with what the box already holds, and a shorter text
        // makes substring throw.
        box.append(text.substring(box.length()));
        // The result of the wait is not checked here. Callers assert the rows themselves, so a
        // timeout shows up as a wrong list.
        AppRun.waitFor(() -> box.isPopupShowing() && dropdown(box).size() == rows, 10000);
    }

    /** The first page of this class (and "type" argument, when not null). */
    private static View page(Activity activity, Class<?> type, String arg) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A null arg matches any fragment of the class. Otherwise the fragment must have
            // arguments, or getString is called on null.
            if (type.isInstance(f) && (arg == null || arg.equals(f.getArguments().getString("type")))) {
                return f.getView();
            }
        }
        return null;
    }

    private static Intent started(Activity activity) {
        // Peeking reads the next started intent without removing it from the shadow's queue.
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void browsePlayerListsThePlayersWhoseNamesHoldTheTextAndOpensThePickedOne() throws Exception {
        Activity search = AppRun.follow(AppRun.moreRow("Browse Player"));
        AutoCompleteTextView box = search.findViewById(R.id.auto_txt_search);
        // AutoCompleteTextView only shows its drop-down while both the box and its window have
        // focus, so window focus is given by hand before typing.
        search.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        assertTrue(AppRun.waitFor(box::hasWindowFocus, 1000));
        box.requestFocus();
        box.setText("Ha");
        // "Rohan Iyer" matches "Ha" through "ha" in Rohan, so matching ignores case and looks
        // anywhere in the name.
        assertTrue(AppRun.waitFor(() -> dropdown(box).contains("Rohan Iyer (India)"), 10000));
        type(box, "Har", 5);
        // "Har" keeps five names, Charlie Moss among them through "har" in Charlie. The rows stay
        // in the served order.
        assertEquals(Arrays.asList("Harsh Vora (India)", "Liam Hartley (Australia)", "Harry Wells (England)",
                "Charlie Moss (England)", "Tane Harris (New Zealand)"), dropdown(box));
        type(box, "Harr", 2);
        assertEquals(Arrays.asList("Harry Wells (England)", "Tane Harris (New Zealand)"), dropdown(box));

        ListView list = popupList(box);
        // Row 1 of the two remaining rows is Tane Harris, whose id 1302 must be in the started
        // intent.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Object picked = box.getAdapter();
        Intent intent = started(search);
        assertEquals(AllPlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1302", intent.getStringExtra("playerId"));

        // Picking a row puts its text in the box, which starts one more search: let it answer first.
        assertTrue(AppRun.waitFor(() -> box.getAdapter() != picked, 10000));
        // The adapter is replaced on each answer, so waiting for a new one shows that the "Harrz"
        // search has been answered before its empty drop-down is checked.
        Object shown = box.getAdapter();
        box.setText("Harrz");
        assertTrue(AppRun.waitFor(() -> box.getAdapter() != shown, 10000));
        assertEquals(Arrays.asList(), dropdown(box));
        Activity player = AppRun.follow(search);
        // The picked player's screen shows the country, has the name as its title, and shows "No
        // Data" where this player has nothing served.
        assertTrue(AppRun.waitForText(player, "New Zealand", 10000));
        assertEquals("Tane Harris", ((AppCompatActivity) player).getSupportActionBar().getTitle());
        assertTrue(AppRun.waitForText(player, "No Data", 5000));
    }

    @Test
    public void playerScreenShowsInfoBattingBowlingAndCareer() throws Exception {
        Activity ranking = AppRun.follow(AppRun.moreRow("ICC Ranking"));
        assertTrue(AppRun.waitForText(ranking, "Joe Carter", 10000));
        AppRun.tap(AppRun.viewWithText(ranking, "Joe Carter"));
        Activity player = AppRun.follow(ranking);
        // Expects text in this exact form, including the "vs" with no space and the double spaces
        // after the commas.
        assertTrue(AppRun.waitForText(player, "vsNew Zealand,  May 21, 2014,  River End, Leeds", 10000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(player).contains("Strike Rate") && AppRun.texts(player).contains("Economy"), 5000));
        assertEquals("Joe Carter", ((AppCompatActivity) player).getSupportActionBar().getTitle());
        String shown = AppRun.texts(player);
        // Each string is a label followed by its column values, one per line, as AppRun.texts
        // joins them. A "-" or "--" marks a missing value, and "Not played" marks a format never
        // played.
        for (String text : new String[]{
                "England , Yorkshire", "Born\nDec 30, 1992", "Bat\n1\n--\n--",                   // INFO
                "Batting\nTest\nODI\nT20", "Runs\n8020\n4630\n-", "Strike Rate\n54.90\n85.60\n-", // BATTING
                "Bowling\nTest\nODI\nT20", "Wickets\n30\n-\n-", "Best\n4/87\n-\n-",               // BOWLING
                "T20\nDebut\nNot played\nLast Played\nNot played"}) {                               // CAREER
            assertTrue(text, shown.contains(text));
        }
        // The player screen's NEWS tab must show the served news.
        AppRun.tap(AppRun.viewWithText(player, "NEWS"));
        assertTrue(AppRun.waitForText(player, "Australia chase steady after India post 280 in Wellington", 10000));
    }

    @Test
    public void rankingsListThePlayersOfEachFormatAndOpenThePlayer() throws Exception {
        Activity ranking = AppRun.follow(AppRun.moreRow("ICC Ranking"));
        // Pairs the "type" argument of each ranking page with the start of its expected list.
        String[][] lists = {{"TEST", "1\nJoe Carter\nEngland\n884\n2\nArjun Mehra\nIndia\n861\n3\nSam Doyle"},
                {"ODI", "1\nArjun Mehra\nIndia\n890\n2\nSam Doyle"}, {"T20", "1\nSam Doyle\nAustralia\n798\n2\nArjun Mehra"}};
        for (String[] list : lists) {
            // The format name is the failure message, so a timeout names the page that did not
            // fill.
            assertTrue(list[0], AppRun.waitFor(() -> AppRun.texts(page(ranking, RankingFragment.class, list[0])).contains(list[1]), 10000));
        }
        AppRun.tap(AppRun.viewWithText(ranking, "Arjun Mehra"));
        Intent intent = started(ranking);
        assertEquals(AllPlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping Arjun Mehra must open the player with id 1001.
        assertEquals("1001", intent.getStringExtra("playerId"));
    }

    @Test
    public void rankingCategoriesReloadTheListAndAnEmptyOneShowsItsText() throws Exception {
        Activity ranking = AppRun.follow(AppRun.moreRow("ICC Ranking"));
        assertTrue(AppRun.waitForText(ranking, "Joe Carter", 10000));
        // The tab reads "T20I", but its fragment's "type" argument is "T20".
        AppRun.tap(AppRun.viewWithText(ranking, "T20I"));
        View t20 = page(ranking, RankingFragment.class, "T20");
        // This category has no served rows, so the page shows its no-data text instead of the old
        // list.
        AppRun.tap(t20.findViewById(R.id.txt_ttweenty_match));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(t20).contains("No information available"), 10000));
        assertFalse(AppRun.texts(t20).contains("Sam Doyle"));

        AppRun.tap(t20.findViewById(R.id.txt_odi_match));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(t20).contains("Hamish Boult"), 10000));
        assertTrue(AppRun.texts(t20).contains("1\nHamish Boult\nNew Zealand\n712\n2\nRiley Stone"));
        assertFalse(AppRun.texts(t20).contains("No information available"));
        // Reloading a category on the T20 page must leave the TEST page's list as it was.
        View test = page(ranking, RankingFragment.class, "TEST");
        assertTrue(AppRun.texts(test).contains("Joe Carter"));

        // a category tapped while another still loads shows its own list only
        test.findViewById(R.id.txt_odi_match).performClick();
        test.findViewById(R.id.txt_ttweenty_match).performClick();
        Thread.sleep(1500); // both answers are in before the screen takes either
        // 402 and Nikhil Rao belong to the list of the category tapped last. Riley Stone's absence
        // shows that the answer for the category tapped first was dropped.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(test).contains("1\nHamish Boult\nNew Zealand\n402\n2\nNikhil Rao"), 10000));
        assertFalse(AppRun.texts(test).contains("Riley Stone"));
    }

    @Test
    public void screensLeftWhileLoadingLoadOnReturn() throws Exception {
        Activity main = AppRun.moreRow("ICC Ranking");
        // The ranking screen is left while it loads, and its list must appear after the return.
        // The player screen below is checked the same way.
        Activity ranking = AppRun.followLeavingWhileLoading(main);
        assertTrue(AppRun.waitForText(ranking, "Joe Carter", 10000));

        AppRun.tap(AppRun.viewWithText(ranking, "Joe Carter"));
        Activity player = AppRun.followLeavingWhileLoading(ranking);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(player).contains("Born\nDec 30, 1992") && AppRun.texts(player).contains("Runs\n8020")
                && AppRun.texts(player).contains("Wickets\n30") && AppRun.texts(player).contains("Last Played\nNot played"), 10000));
    }

    @Test
    public void recordsThatCannotLoadSayThereIsNoInformation() throws Exception {
        // Only the records request fails, and it is cleared again in the finally block.
        AppRun.failRequests("/top-stats");
        try {
            Activity records = AppRun.follow(AppRun.moreRow("Records"));
            assertTrue(AppRun.waitForText(records, "No information available", 10000));
        } finally {
            AppRun.failRequests(null);
        }
    }

    @Test
    public void recordsListTheTypesAndOpenTheirTablesAndPlayers() throws Exception {
        Activity records = AppRun.follow(AppRun.moreRow("Records"));
        assertTrue(AppRun.waitForText(records, "Most Wickets", 10000));
        // The record types are listed in this order.
        assertTrue(AppRun.texts(records).contains("Most Runs\nHighest Average\nMost Wickets\nBest Economy"));
        AppRun.tap(AppRun.viewWithText(records, "Most Runs"));
        Activity info = AppRun.follow(records);
        assertTrue(AppRun.waitForText(info, "Joe Carter", 10000));
        assertEquals("Most Runs", ((AppCompatActivity) info).getSupportActionBar().getTitle());
        String shown = AppRun.texts(info);
        // The table lists every format, each with its own header (M, I, R, Avg, SR) and rows.
        // Later checks find the ODI and T20 rows further down.
        assertTrue(shown.contains("All Series\nTEST\nODI\nT20I\nBatsmen\nM\nI\nR\nAvg\nSR\nJoe Carter\n96\n170\n8020\n52.10\n54.90\nSam Doyle"));
        assertTrue(shown.contains("Joe Carter\n120\n115\n4630\n46.30\n85.60\nArjun Mehra"));
        assertTrue(shown.contains("Sam Doyle\n60\n58\n1780\n35.60\n142.50\nArjun Mehra"));
        AppRun.tap(AppRun.viewWithText(info, "Joe Carter"));
        Intent intent = started(info);
        assertEquals(AllPlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping a row in the record table must open the player with id 1201.
        assertEquals("1201", intent.getStringExtra("playerId"));
    }

    @Test
    public void recordSeriesPickShowsOnlyThatSeriesFormatAndKeepsTheSeriesList() throws Exception {
        Activity records = AppRun.follow(AppRun.moreRow("Records"));
        assertTrue(AppRun.waitForText(records, "Best Economy", 10000));
        AppRun.tap(AppRun.viewWithText(records, "Most Wickets"));
        Activity info = AppRun.follow(records);
        assertTrue(AppRun.waitForText(info, "Riley Stone", 10000));
        assertTrue(AppRun.texts(info).contains("Bowler\nM\nO\nW\nEco\nBBw\nRiley Stone\n38\n1240.3\n160\n3.01\n7/41"));
        Spinner spinner = info.findViewById(R.id.snr_dropdown);

        // Entry 1 is one series. Its table has only the ODI format, so the TEST tab goes away, and
        // the all-series figure of 1240.3 overs must no longer be shown.
        spinner.setSelection(1);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("29.2"), 10000));
        String shown = AppRun.texts(info);
        assertTrue(shown.contains("Southern Cross ODI Series 2026\nODI\nBowler\nM\nO\nW\nEco\nBBw\nRiley Stone\n3\n29.2\n8\n4.64\n4/35\nNikhil Rao"));
        assertNull(AppRun.viewWithText(info, "TEST"));
        assertFalse(shown.contains("1240.3"));

        spinner.setSelection(2);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("Hamish Boult\n1\n41.0\n6"), 10000));
        assertNull(AppRun.viewWithText(info, "Riley Stone"));
        // Picking a series must keep all three entries in the spinner.
        assertEquals(3, spinner.getAdapter().getCount());

        spinner.setSelection(0);
        // Entry 0 brings back the all-series table.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("Riley Stone\n38\n1240.3"), 10000));
    }

    @Test
    public void offlineScreensShowTheirTexts() throws Exception {
        Activity ranking = AppRun.follow(AppRun.moreRow("ICC Ranking"));
        assertTrue(AppRun.waitForText(ranking, "Joe Carter", 10000));
        AppRun.tap(AppRun.viewWithText(ranking, "Joe Carter"));
        // The network is cut after the tap but before following, so the player screen opens
        // offline.
        AppRun.offline();
        Activity player = AppRun.follow(ranking);
        // A plain pause, as the never-true condition only waits out the time.
        AppRun.waitFor(() -> false, 500);
        // Each fragment must show the offline text and nothing else.
        assertEquals("No internet connection", AppRun.texts(page(player, PlayerInfoFragment.class, null)));
        assertEquals("No internet connection", AppRun.texts(page(player, PlayerCareerFragment.class, null)));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        Activity offlineRanking = AppRun.follow(AppRun.moreRow("ICC Ranking"));
        assertTrue(AppRun.texts(offlineRanking).contains("No internet connection"));
        Activity records = AppRun.follow(AppRun.moreRow("Records"));
        // The records screen reports offline only by a toast and must not list the record types.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.texts(records).contains("Most Runs"));
        Activity search = AppRun.follow(AppRun.moreRow("Browse Player"));
        // The toast record is cleared, so the toast checked next can only come from typing in the
        // box.
        ShadowToast.reset();
        ((AutoCompleteTextView) search.findViewById(R.id.auto_txt_search)).setText("Ha");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
