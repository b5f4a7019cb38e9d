/*
 * Shows one cricket series in three swipeable tabs: news, stats and points table. init reads the
 * series extras from the launching Intent and sets the toolbar title to the series name. It builds
 * a ViewPager whose adapter creates a fragment for each tab and passes the series id, plus the
 * extras that tab needs, as arguments. A TabLayout mirrors the pager using custom tab views. When
 * the "type" extra is "0", the screen opens on the points table. Back navigation returns RESULT_OK
 * with a "refresh" extra of "0".
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.CricketNewsFragment;
import com.aldalia.cric.live.score.fragment.PointsTableFragment;
import com.aldalia.cric.live.score.fragment.StatsFragment;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.Constant;

public class MatchesScheduleActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPagerAdapter adapter;
    /**
     * Tab labels. Their length sets the page count, the offscreen limit and the tab loop, so index
     * i here must match branch i in getItem.
     */
    public static String Title[] = {"NEWS", "STATS", "POINTS TABLE"};
    /**
     * Copied from the Intent in init. seriesId goes to every page, matchType only to stats,
     * tournament only to the points table, seriesName to the title, and type picks the starting
     * tab.
     */
    String type, seriesId, tournament, seriesName, matchType;
    Handler second;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    LinearLayout adBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmatch_commen);
        init();

    }

    public void init() {
        type = getIntent().getStringExtra("type");
        seriesId = getIntent().getStringExtra("seriesId");
        tournament = getIntent().getStringExtra("tournament");
        seriesName = getIntent().getStringExtra("seriesName");
        matchType = getIntent().getStringExtra("matchType");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Finds the toolbar TextView whose text equals the activity title, then gives it the font
        // asset named by R.string.font_regular at size 16. It stops at the first match.
        for (int i = 0, count = toolbar.getChildCount(); i < count; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                Typeface myFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(myFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        // Runs after the font loop, so that loop compared against the activity's own title and not
        // the series name.
        getSupportActionBar().setTitle(seriesName);
        toolbar.setNavigationOnClickListener(new NavigationClickListener());

        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 with three pages keeps every page's fragment alive from any position, so
        // swiping does not recreate them.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = findViewById(R.id.tabs_view);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {
            // Creates one tab per adapter page. Each tab then gets the custom view from
            // getTabView, and tab 0's view is marked selected so the first tab starts in its
            // selected state.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }
        // Only the exact string "0" jumps to index Title.length - 1 = 2, the points table; any
        // other value stays on news.
        if (type.equals("0")) {
            tabLayout.getTabAt(Title.length - 1).select();
        }

        adBar = findViewById(R.id.adlayout);
        AdManager adManager = new AdManager();
        adManager.facebookadBanner(MatchesScheduleActivity.this, adBar);

    }

    /**
     * Builds each page's fragment on demand with a fresh Bundle, so arguments are read from the
     * activity fields when the pager asks for that page.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Inflates custom_tabview with no parent and labels it Title[position]. position must lie
         * in 0..Title.length-1.
         */
        View getTabView(int position) {
            View tab = LayoutInflater.from(MatchesScheduleActivity.this).inflate(R.layout.custom_tabview, null);
            TextView tv = tab.findViewById(R.id.txt_title);
            tv.setText(Title[position]);
            return tab;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Position 0 is news, filtered by the series id and marked with type "schedule".
            if (position == 0) {
                bundle.putString("id", seriesId);
                bundle.putString("type", "schedule");
                CricketNewsFragment cricketNewsFragment = new CricketNewsFragment();
                cricketNewsFragment.setArguments(bundle);
                return cricketNewsFragment;
            } else if (position == 1) {

                bundle.putString("id", seriesId);
                bundle.putString("matchType", matchType);
                // The empty-string concatenation turns Constant.STATS into a String for the
                // bundle.
                bundle.putString("url", "" + Constant.STATS);
                StatsFragment statsFragment = new StatsFragment(MatchesScheduleActivity.this);
                statsFragment.setArguments(bundle);
                return statsFragment;
            } else if (position == 2) {
                bundle.putString("id", seriesId);
                bundle.putString("isTournament", tournament);
                PointsTableFragment pointsTableFragment = new PointsTableFragment(MatchesScheduleActivity.this);
                pointsTableFragment.setArguments(bundle);
                return pointsTableFragment;
            } else {
                // Reached only for positions past 2, which the pager asks for only if Title gains
                // entries without a matching branch here.
                return null;
            }
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }

    /**
     * Hands RESULT_OK and refresh "0" back to the caller, then closes.
     */
    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("refresh", "0");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
