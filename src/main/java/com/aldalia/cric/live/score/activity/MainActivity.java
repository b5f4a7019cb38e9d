/*
 * Hosts the app's main sections in a single container switched from a bottom navigation bar. init
 * styles the toolbar, puts a fresh home fragment in the container, wires the navigation listener
 * and requests a banner and an interstitial ad. Every selection builds a new fragment instance and
 * replaces the container's content under the tag "main", so the previous section's fragment is
 * removed rather than kept.
 */
package com.aldalia.cric.live.score.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.CricketNewsFragment;
import com.aldalia.cric.live.score.fragment.HomeFragment;
import com.aldalia.cric.live.score.fragment.MatchesFragment;
import com.aldalia.cric.live.score.fragment.SettingFragment;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.BottomNavigationViewHelper;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;


    /**
     * Holds the fragment last placed in the container; each navigation selection overwrites it.
     */
    Fragment selectedFragment = null;

    LinearLayout adBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    public void init() {

        // MODE_NIGHT_AUTO is a process-wide default that lets AppCompat switch between day and
        // night themes by time of day.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        // Same title styling as the other screens, but at 18 sp; the loop stops at the first
        // TextView whose text equals the activity title.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                final Typeface typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (t.getText().equals(getTitle())) {
                    t.setTypeface(typeFace);
                    t.setTextSize(18);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        BottomNavigationView navigation = findViewById(R.id.bottam_bar_navigation);

        // Any exception from the helper is ignored so that the screen still opens.
        try {
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } catch (Exception e) {

        }

        // init runs on every onCreate, including after a configuration change, so each new
        // activity instance starts again with a new home fragment.
        selectedFragment = HomeFragment.newInstance(MainActivity.this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_layout, selectedFragment, "main");
        fragmentTransaction.commit();

        navigation.setOnNavigationItemSelectedListener(new NavigationListener());

        adBar=findViewById(R.id.adlayout);
        AdManager aManager=new AdManager();
        aManager.facebookadBanner(this,adBar);
        AdManager.fbInterstial(this);
    }


    class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // An item id with no case leaves selectedFragment at its previous value, which is then
            // passed to replace.
            switch (item.getItemId()) {

                case R.id.action_item1:

                    selectedFragment = HomeFragment.newInstance(MainActivity.this);
                    break;


                case R.id.action_item2:
                    selectedFragment = MatchesFragment.newInstance(MainActivity.this);
                    break;

                case R.id.action_item3:


                    // The arguments "main" and "2637" are passed exactly as given; their meaning
                    // is defined by CricketNewsFragment.
                    selectedFragment = CricketNewsFragment.newInstance("main", "2637", MainActivity.this);
                    break;

                case R.id.action_item5:
                    selectedFragment = SettingFragment.newInstance(MainActivity.this);
                    break;

            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_layout, selectedFragment, "main");
            fragmentTransaction.commit();
            // Returning true makes the bar show the tapped item as selected.
            return true;
        }


    }
}
