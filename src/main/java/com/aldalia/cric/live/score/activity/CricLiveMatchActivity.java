/*
 * Shows one match in five swipeable tabs: info, live commentary, scorecard, overs and highlights.
 * The data comes from strings in the launching Intent plus the two static team lists. init reads
 * the extras into fields, styles the toolbar, binds a FragmentStatePagerAdapter to a ViewPager and
 * TabLayout, opens on the live tab and loads a native banner ad. getItem copies the fields each
 * tab needs into a Bundle, and the page listener fetches the shown fragment back through
 * instantiateItem to refresh its toolbar text. teamId and teamName must be set before the activity
 * starts, because the highlights tab reads them.
 */
package com.aldalia.cric.live.score.activity;

import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.LiveCommentryFragment;
import com.aldalia.cric.live.score.fragment.LiveMatchInfoFragment;
import com.aldalia.cric.live.score.fragment.MatchHighLightsFragment;
import com.aldalia.cric.live.score.fragment.MatchOverFragment;
import com.aldalia.cric.live.score.fragment.MatchScoreCardFragment;
import com.aldalia.cric.live.score.utils.AdManager;

import java.util.ArrayList;
import java.util.Random;

public class CricLiveMatchActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * These lists are static, so they are shared by every instance of this activity. The caller
     * sets them before starting it; an empty teamId tells the highlights tab that the match has
     * not started.
     */
    public static ArrayList<String> teamId, teamName;
    Toolbar toolbar;
    TextView tvappName;
    Handler second;
    ViewPagerAdapter adapter;
    /**
     * Match data copied from Intent extras in init; getStringExtra gives null for an absent key,
     * and that null is passed to the fragments unchanged.
     */
    String datapath, team1Id, team1, team2Id, team2, id, score1, score2, status, time, seriesid, state;
    /**
     * Tab labels, in the same order as the positions handled by getItem and onPageSelected; its
     * length (5) sets both the page count and the offscreen limit.
     */
    public static String[] Title = {"INFO", "LIVE", "SCORECARD", "OVERS", "HIGHLIGHTS"};
    NativeAdLayout adBar;

    /**
     * Stores the caller's list reference as is; getItem(4) bundles it for the highlights tab.
     */
    public static void setTeamId(ArrayList<String> team) {
        teamId = team;
    }


    /**
     * Stored as is, like setTeamId, and bundled with it for the highlights tab.
     */
    public static void setTeamName(ArrayList<String> name) {
        teamName = name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cric_live_match);
        init();
    }

    public void init() {
        datapath = getIntent().getStringExtra("datapath");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        team1 = getIntent().getStringExtra("team1");
        team2 = getIntent().getStringExtra("team2");
        id = getIntent().getStringExtra("id");
        score1 = getIntent().getStringExtra("score1");
        score2 = getIntent().getStringExtra("score2");
        status = getIntent().getStringExtra("status");
        time = getIntent().getStringExtra("time");
        seriesid = getIntent().getStringExtra("seriesid");
        state=getIntent().getStringExtra("state");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

/////////toolbar title////////////////////////////
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Finds the toolbar TextView whose text equals the activity title and gives it the asset
        // font at size 16; the loop stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }

        tvappName = findViewById(R.id.txt_app_name);
        // Concatenating with "" turns a missing "name" extra into the text null on screen.
        tvappName.setText("" + getIntent().getStringExtra("name"));


        // The navigation icon finishes with a result instead of the default up behaviour.
        toolbar.setNavigationOnClickListener(new CricLiveMatchActivity.BackClickListener());

/////////////////viewpager//////////////////////////////////
        viewPager = findViewById(R.id.viewpager);
        // With a limit of 5 and only 5 pages, every page stays alive from any position, so swiping
        // away never destroys a fragment and instantiateItem later returns the live instance.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager != null)
            viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs_view);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (tabLayout != null) {
            // This creates one tab per adapter page; the loop below then gives each tab a custom
            // view labelled from Title.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(adapter.getTabView(i));
            }
            // Marks the INFO custom view as selected, so its selected state shows before the
            // switch below.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }
        // Opens on LIVE (position 1). The page listener is added only on the next line, so this
        // first switch does not call the live fragment's updateToolbar.
        tabLayout.getTabAt(1).select();
        viewPager.addOnPageChangeListener(new PageChangeListener());

        adBar = findViewById(R.id.native_banner_ad_container);
        AdManager adManager = new AdManager();
        adManager.facebookBannerNative(this, adBar);
    }


    /**
     * Builds each tab's fragment on demand, passing the activity to its constructor and the match
     * data as arguments. Positions outside 0–4 return null, but getCount keeps the pager within
     * 0–4.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Inflates the shared custom_tabview layout and sets its title to Title[position].
         */
        View getTabView(int position) {
            View view = LayoutInflater.from(CricLiveMatchActivity.this).inflate(R.layout
                    .custom_tabview, null);
            TextView txt_title = view.findViewById(R.id.txt_title);
            txt_title.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh Bundle on every call; each branch puts only the keys its fragment reads.
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putString("id", id);
                bundle.putString("datapath", datapath);
                LiveMatchInfoFragment tab1 = new LiveMatchInfoFragment(CricLiveMatchActivity.this);
                tab1.setArguments(bundle);
                return tab1;
            } else if (position == 1) {
                bundle.putString("id", id);
                bundle.putString("score1", score1);
                bundle.putString("score2", score2);
                bundle.putString("status", status);
                bundle.putString("team1", team1);
                bundle.putString("team2", team2);
                bundle.putString("seriesid", seriesid);
                bundle.putString("time", time);
                bundle.putString("state",state);
                bundle.putString("datapath",datapath);
                // timeDiff is read straight from the Intent here, since init keeps no field for
                // it.
                bundle.putString("timeDiff",getIntent().getStringExtra("timeDiff"));
                LiveCommentryFragment tab2 = new LiveCommentryFragment(CricLiveMatchActivity.this);
                tab2.setArguments(bundle);
                return tab2;


            }
            else if (position == 2) {
                bundle.putString("id", id);
                bundle.putString("seriesid",seriesid);
                bundle.putString("datapath",datapath);

                MatchScoreCardFragment tab3 = new MatchScoreCardFragment(CricLiveMatchActivity.this);
                tab3.setArguments(bundle);
                return tab3;
            }
            else if (position==3) {
                bundle.putString("id", id);
                bundle.putString("score1", score1);
                bundle.putString("score2", score2);
                bundle.putString("status", status);
                bundle.putString("seriesid",seriesid);
                bundle.putString("state",state);
                bundle.putString("team1Id",team1Id);
                bundle.putString("team2Id",team2Id);
                bundle.putString("team1",team1);
                bundle.putString("team2",team2);
                MatchOverFragment tab4 = new MatchOverFragment(CricLiveMatchActivity.this);
                tab4.setArguments(bundle);
                return tab4;
            }
            else if (position == 4) {
                // Needs teamId set through setTeamId before this tab is built, because size() is
                // called on it.
                Log.d("TAG", "getItem:live match " + teamId.size());
                bundle.putStringArrayList("teamId", teamId);
                bundle.putStringArrayList("teamName", teamName);
                bundle.putString("datapath", datapath);
                bundle.putString("team1", team1);
                bundle.putString("team2", team2);
                bundle.putString("id", id);
                MatchHighLightsFragment tab5 = new MatchHighLightsFragment(CricLiveMatchActivity.this);
                tab5.setArguments(bundle);
                return tab5;
            }
            return null;
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }

    /**
     * On each selection it gets the fragment for the current item through instantiateItem, which
     * returns the already-created page, and casts it by position. Every tab except LIVE gets a
     * title such as "IND v AUS" built from team1 and team2; LIVE's updateToolbar takes no
     * argument.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                if (viewPager.getAdapter() != null) {
                    LiveMatchInfoFragment tab1 = (LiveMatchInfoFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, viewPager.getCurrentItem());
                    tab1.updateToolbar(team1 + " v " + team2);

                }

            } else if (position == 1) {
                if (viewPager.getAdapter() != null) {
                    LiveCommentryFragment tab2 = (LiveCommentryFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, viewPager.getCurrentItem());
                    tab2.updateToolbar();

                }
            } else if (position == 2) {
                if (viewPager.getAdapter() != null) {
                    MatchScoreCardFragment tab3 = (MatchScoreCardFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, viewPager.getCurrentItem());
                    tab3.updateToolbar(team1 + " v " + team2);
                    Random random = new Random();
                    // r is 1 or 2 with equal chance, so an ad is shown on about half of the
                    // switches to the scorecard tab.
                    int r = 1 + random.nextInt(2);
                    if (r == 2) {
                        AdManager.showAds();
                    }
                }
            }
            else if (position ==3) {
                if (viewPager.getAdapter() != null) {
                    MatchOverFragment tab4 = (MatchOverFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, viewPager.getCurrentItem());
                    tab4.updateToolbar(team1 + " v " + team2);
                }
            } else if (position == 4) {
                    if (viewPager.getAdapter() != null) {
                        MatchHighLightsFragment tab5 = (MatchHighLightsFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, viewPager.getCurrentItem());
                        tab5.updateToolbar(team1 + " v " + team2);

                    }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Returns RESULT_OK with refresh set to "0" to the caller, then closes the screen.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }
}
