/*
 * Robolectric test that launches the app, checks that the first screen is MainActivity titled with
 * the app name and showing a Matches label, and checks that the Home fragment fills the fl_layout
 * container. It then taps four bottom-bar items in turn and checks which fragment class fills the
 * container after each tap, ending back on Home.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.aldalia.cric.live.score.activity.MainActivity;
import com.aldalia.cric.live.score.fragment.CricketNewsFragment;
import com.aldalia.cric.live.score.fragment.HomeFragment;
import com.aldalia.cric.live.score.fragment.MatchesFragment;
import com.aldalia.cric.live.score.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Looks the fragment up by its container id, so the checks see whatever page the last tap put
     * there; an empty container gives null, which fails the instanceof check or throws on
     * getClass.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_layout);
    }

    @Test
    public void startsOnHomeAndEachBottomItemSwapsItsFragmentIn() throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals(activity.getString(R.string.app_name), ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(activity).contains("Matches"));
        assertTrue(shown(activity) instanceof HomeFragment);

        // The arrays pair up by index: tapping items[i] must leave fragments[i] in the container.
        int[] items = {R.id.action_item2, R.id.action_item3, R.id.action_item5, R.id.action_item1};
        Class<?>[] fragments = {MatchesFragment.class, CricketNewsFragment.class, SettingFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            AppRun.tap(activity.findViewById(items[i]));
            assertEquals(fragments[i], shown(activity).getClass());
        }
    }
}
