/*
 * Shows ICC rankings in three tabs for TEST, ODI and T20I. init sets up the toolbar with a fixed
 * title, then builds a ViewPager whose adapter gives each tab a RankingFragment. The fragments
 * share the same request URL and differ only in the "type" argument. A TabLayout mirrors the pager
 * with custom tab views, a banner ad is loaded into the ad layout, and back navigation returns
 * RESULT_OK with "refresh" set to "0".
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.aldalia.cric.live.score.fragment.RankingFragment;
import com.aldalia.cric.live.score.utils.AdManager;

import java.util.Random;

public class PlayerIccRankingActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPagerAdapter adapter;
    /**
     * Tab labels. Their order must match the type strings chosen in getItem, and their count sets
     * the number of pages.
     */
    public static String Title[] = {"TEST", "ODI", "T20I"};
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
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Restyles the toolbar TextView whose text equals the activity title with the regular font
        // at size 16, stopping at the first match.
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
        // Replaces the toolbar title after the font loop has matched on the activity's own title.
        getSupportActionBar().setTitle("ICC Ranking");
        toolbar.setNavigationOnClickListener(new NavigationClickListener());

        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 with three pages keeps all ranking fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = findViewById(R.id.tabs_view);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {
            // Creates one tab per page, then swaps in the inflated custom views. Tab 0's view is
            // flagged selected because no selection callback has fired yet.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        // Loads a banner ad into the adlayout container through AdManager.
        adBar = findViewById(R.id.adlayout);
        AdManager adManager = new AdManager();
        adManager.facebookadBanner(PlayerIccRankingActivity.this, adBar);

        Random random = new Random();
        random.nextInt(2);

    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Inflates custom_tabview with the application context and no parent, then sets txt_title
         * to Title[position].
         */
        View getTabView(int position) {
            View tab = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tabview, null);
            TextView tv = tab.findViewById(R.id.txt_title);
            tv.setText(Title[position]);
            return tab;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Every page gets the same URL; only type differs. Position 0 gets "TEST", 1 gets
            // "ODI" and 2 gets "T20" (the label reads "T20I"). Any other position would get an
            // empty bundle.
            if (position == 0) {
               bundle.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                bundle.putString("type", "TEST");

            } else if (position == 1) {
                bundle.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                bundle.putString("type", "ODI");
            } else if (position == 2) {
                bundle.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                bundle.putString("type", "T20");
            }
            // The fragment is built with the activity as a constructor argument, and its bundle is
            // attached before the pager adds it.
            RankingFragment rankingFragment = new RankingFragment(PlayerIccRankingActivity.this);
            rankingFragment.setArguments(bundle);
            return rankingFragment;
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }

    /**
     * Reports RESULT_OK with refresh "0" to the caller and finishes.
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

    class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run as well, after adBar is
            // shown for message code 121.
            if (msg.what == 121) {
                adBar.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

}
