/*
 * Shows player records in two fixed tabs, batting and bowling. init sets up the toolbar titled
 * "Records" and builds a ViewPager whose adapter gives each tab a PlayerRecordsFragment. The
 * fragment's "type" argument is the tab index as a string. A TabLayout mirrors the pager with
 * custom tab views, a banner ad fills the ad layout, and back navigation returns RESULT_OK with
 * "refresh" set to "0".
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
import com.aldalia.cric.live.score.fragment.PlayerRecordsFragment;
import com.aldalia.cric.live.score.utils.AdManager;

import java.util.Random;

public class PlayerRecordActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPagerAdapter adapter;
    /**
     * Tab labels. Index 0 maps to type "0" and index 1 to type "1" in getItem, and their length
     * gives the page count.
     */
    public static String Title[] = {"BATTING", "BOWLING"};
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
        // Gives the toolbar TextView that shows the activity title the regular font at size 16;
        // only the first match is changed.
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
        getSupportActionBar().setTitle("Records");
        toolbar.setNavigationOnClickListener(new NavigationClickListener());

        viewPager = findViewById(R.id.viewpager);
        // With two pages, a limit of 2 keeps both fragments in memory whichever tab is showing.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = findViewById(R.id.tabs_view);
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            // Marks the first custom tab view selected so the batting tab starts highlighted.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        adBar = findViewById(R.id.adlayout);
        AdManager adManager = new AdManager();
        adManager.facebookadBanner(PlayerRecordActivity.this, adBar);

        Random random = new Random();
        random.nextInt(2);
    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        View getTabView(int position) {
            // Inflates custom_tabview with no parent and labels it from Title, so position must be
            // 0 or 1.
            View tab = LayoutInflater.from(PlayerRecordActivity.this).inflate(R.layout.custom_tabview, null);
            TextView tv = tab.findViewById(R.id.txt_title);
            tv.setText(Title[position]);
            return tab;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The type string is the tab index: "0" for batting and "1" for bowling. Any other
            // position would leave the bundle empty.
            if (position == 0) {
                bundle.putString("type", "0");

            } else if (position == 1) {
                bundle.putString("type", "1");
            }
            // One fragment class serves both tabs; only the bundle's type tells them apart.
            PlayerRecordsFragment playerRecordsFragment = new PlayerRecordsFragment(PlayerRecordActivity.this);
            playerRecordsFragment.setArguments(bundle);
            return playerRecordsFragment;
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }

    /**
     * Sends RESULT_OK with refresh "0" back to the caller, then closes this screen.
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
