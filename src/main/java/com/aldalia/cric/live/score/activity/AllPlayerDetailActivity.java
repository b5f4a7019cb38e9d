/*
 * Shows one player's details as five swipeable tabs: info, batting, bowling, career and news. init
 * reads the player id, series id and series name from the launching Intent, styles the toolbar,
 * and attaches a pager adapter that builds one fragment per tab. Each fragment gets its own
 * argument Bundle carrying the ids that tab needs. Both the batting and bowling tabs use
 * PlayerBattingFragment and differ only in the type argument. Pressing the toolbar's back arrow
 * closes the screen and returns RESULT_OK with a refresh extra of "0".
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.TextView;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.CricketNewsFragment;
import com.aldalia.cric.live.score.fragment.PlayerBattingFragment;
import com.aldalia.cric.live.score.fragment.PlayerCareerFragment;
import com.aldalia.cric.live.score.fragment.PlayerInfoFragment;
import com.aldalia.cric.live.score.utils.AdManager;

public class AllPlayerDetailActivity extends AppCompatActivity {
    /**
     * The length of this array sets the number of tabs in getCount, and its order has to match the
     * position checks in getItem.
     */
    public static String[] Title = new String[]{"INFO", "BATTING", "BOWLING", "CAREER", "NEWS"};
    ViewPagerAdapter adapter;
    Toolbar toolbar;
    /**
     * Copied from Intent extras in init; an extra the caller left out stays null and is passed on
     * to the fragments as null.
     */
    String playerId, seriesId, seriesName;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmatch_commen);
        // Builds the whole screen right after the layout is set, because every view lookup in init
        // needs that layout.
        init();
    }

    public void init() {
        seriesId = getIntent().getStringExtra("seriesId");
        playerId = getIntent().getStringExtra("playerId");
        seriesName = getIntent().getStringExtra("seriesName");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        // Finds the toolbar TextView whose text equals the activity title, gives it the regular
        // asset font at 16sp, and stops at the first match. This runs before the title is replaced
        // below, so it matches the activity's own title.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16f);
                    break;
                }
            }
        }
        // The title is replaced only after the font pass, so the styled TextView keeps its font
        // and shows the app name.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives RESULT_OK together with refresh set to "0".
                Intent returnIntent = new Intent();
                returnIntent.putExtra("refresh", "0");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });


        viewPager = findViewById(R.id.viewpager);
        // The limit equals the tab count of 5, so once pages are created the pager keeps the
        // neighbouring ones instead of destroying them.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        tabLayout = findViewById(R.id.tabs_view);
        // Scrollable mode lets all five labels fit even on narrow screens.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);

            // Swaps each tab's default label for the inflated custom view so the labels use the
            // custom_tabview layout.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            // Marks the first tab's custom view as selected so it starts with the selected styling
            // before the user touches a tab.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);

        }
        // Loads a banner ad into the adlayout container.
        new AdManager().facebookadBanner(AllPlayerDetailActivity.this, findViewById(R.id.adlayout));

    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Inflates with a null parent because the view is handed to the tab, which attaches it
         * later; the label comes from Title at the same position.
         */
        View getTabView(int position) {
            View view = LayoutInflater.from(AllPlayerDetailActivity.this).inflate(R.layout.custom_tabview, null);
            TextView tv = view.findViewById(R.id.txt_title);
            tv.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int position) {

            // Info and career take only playerId. Batting and bowling also take the series id and
            // name. News uses the key id instead of playerId.
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);
                Fragment playerInfoFragment = new PlayerInfoFragment(AllPlayerDetailActivity.this);
                playerInfoFragment.setArguments(bundle);
                return playerInfoFragment;
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", seriesId);
                bundle.putString("playerId", playerId);
                bundle.putString("seriesName", seriesName);
                // The type value "bat" here and "bow" below is what sets the batting tab apart
                // from the bowling tab, since both use the same fragment class.
                bundle.putString("type", "bat");
                Fragment playerBattingFragment = new PlayerBattingFragment(AllPlayerDetailActivity.this);
                playerBattingFragment.setArguments(bundle);
                return playerBattingFragment;
            } else if (position == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", seriesId);
                bundle.putString("playerId", playerId);
                bundle.putString("seriesName", seriesName);
                bundle.putString("type", "bow");
                Fragment playerBowlingFragment = new PlayerBattingFragment(AllPlayerDetailActivity.this);
                playerBowlingFragment.setArguments(bundle);
                return playerBowlingFragment;
            } else if (position == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);
                Fragment playerCareerFragment = new PlayerCareerFragment(AllPlayerDetailActivity.this);
                playerCareerFragment.setArguments(bundle);
                return playerCareerFragment;
            } else if (position == 4) {
                Bundle bundle = new Bundle();
                bundle.putString("id", playerId);
                bundle.putString("type", "player");
                Fragment playerNewsFragment = new CricketNewsFragment(AllPlayerDetailActivity.this);
                playerNewsFragment.setArguments(bundle);
                return playerNewsFragment;
            }
            // Only reached for a position outside 0 to 4, which getCount rules out.
            return null;

        }

        @Override
        public int getCount() {
            return Title.length;

        }


    }
}
