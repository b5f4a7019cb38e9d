/*
 * Shows the two teams of one match as two fixed tabs, both using MatchTeamOneFragment. init
 * unpacks ids, toolbar titles, the starting tab index and three serialized lists from the
 * launching Intent. It writes the two team names into the static Title array before the tabs are
 * built, so the tab labels show those names. The adapter then gives each fragment the same
 * argument keys, filled with that tab's team id and squad plus the shared player list. The back
 * arrow returns RESULT_OK with refresh "0".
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

import com.aldalia.cric.live.score.Model.Player;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.MatchTeamOneFragment;

import java.util.ArrayList;

public class BothTeamxiActivity extends AppCompatActivity {
    /**
     * Static and changed by init, so the two default entries only show until the first launch
     * overwrites them with the team names.
     */
    public static String[] Title = new String[]{"INDIA", "SRI LANKA"};
    ViewPagerAdapter adapter;
    Toolbar toolbar;
    /**
     * Replaced in init by lists read from the Intent bundles; these initial empty lists are
     * discarded.
     */
    ArrayList<Player> player = new ArrayList<>();
    ArrayList<String> team1_squad = new ArrayList<>();
    ArrayList<String> team2_squad = new ArrayList<>();
    String matchId, seriesId, toolbarName, team1Id, team2Id, toolbarName1, toolbarName2;
    int pos;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmatch_commen);
        init();
    }

    public void init() {
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        matchId = getIntent().getStringExtra("matchId");
        seriesId = getIntent().getStringExtra("seriesId");
        toolbarName = getIntent().getStringExtra("toolbarName");
        toolbarName1 = getIntent().getStringExtra("toolbarName1");
        toolbarName2 = getIntent().getStringExtra("toolbarName2");
        // Index of the tab to open on; it defaults to 0 and must be 0 or 1, because there are only
        // two tabs.
        pos = getIntent().getIntExtra("pos", 0);

        // The caller must supply three bundle extras: array with player, array1 with team1, and
        // array2 with team2. Each bundle is used without a null check, and the lists are unchecked
        // casts from serialized data.
        Bundle bundle = getIntent().getBundleExtra("array");
        player = (ArrayList<Player>) bundle.getSerializable("player");

        Bundle bundle1 = getIntent().getBundleExtra("array1");
        team1_squad = (ArrayList<String>) bundle1.getSerializable("team1");

        Bundle bundle2 = getIntent().getBundleExtra("array2");
        team2_squad = (ArrayList<String>) bundle2.getSerializable("team2");

        // Has to run before the adapter and getTabView read Title, or the tabs would show the old
        // names.
        Title[0] = toolbarName1;
        Title[1] = toolbarName2;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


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
        // The screen title comes from the toolbarName extra, set after the font pass so the styled
        // TextView is the one that shows it.
        getSupportActionBar().setTitle(toolbarName);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("refresh", "0");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });


        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 equals the tab count, so neither team fragment is destroyed while the user
        // swipes.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        tabLayout = findViewById(R.id.tabs_view);
        // Fixed mode splits the width evenly between the two team tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));

                }
            }
            // Gives tab 0 its selected look first; the select call below then moves the selection
            // to pos.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);

        }

        // Opens on the requested team tab. For example, pos 1 shows the second team when the
        // screen opens.
        tabLayout.getTabAt(pos).select();

    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Inflates the custom tab layout with no parent and labels it from Title, which by now
         * holds the two team names.
         */
        View getTabView(int position) {
            View view = LayoutInflater.from(BothTeamxiActivity.this).inflate(R.layout.custom_tabview, null);
            TextView tv = view.findViewById(R.id.txt_title);
            tv.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int position) {

            // Both positions build the same fragment type with identical keys. The second tab puts
            // team2Id under team1Id and the second squad under team1, so the fragment reads one
            // set of keys for either team. The full player list goes under play in both.
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("matchId", matchId);
                bundle.putString("team1Id", team1Id);
                bundle.putString("seriesId", seriesId);
                bundle.putSerializable("team1", team1_squad);
                bundle.putSerializable("play", player);

                MatchTeamOneFragment team1Fragment = new MatchTeamOneFragment(BothTeamxiActivity.this);
                team1Fragment.setArguments(bundle);
                return team1Fragment;
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("matchId", matchId);
                bundle.putString("team1Id", team2Id);
                bundle.putString("seriesId", seriesId);
                bundle.putSerializable("team1", team2_squad);
                bundle.putSerializable("play", player);

                MatchTeamOneFragment team2Fragment = new MatchTeamOneFragment(BothTeamxiActivity.this);
                team2Fragment.setArguments(bundle);
                return team2Fragment;
            }

            // Only reached for a position other than 0 or 1, which getCount rules out.
            return null;

        }

        @Override
        public int getCount() {
            return Title.length;

        }


    }

}
