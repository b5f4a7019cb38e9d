/*
 * Shows one schedule category as swipeable tabs, one per filter in the "filter" extra, with each
 * page a ScheduleDetailFragment given the category id plus that filter's id, position and title.
 * init reads the extras first because the pager, the adapter count and the tab titles all come
 * from filterArrayList. It then attaches the adapter, links the TabLayout, swaps in custom tab
 * views and opens the second tab before requesting the ad banner.
 */
package com.aldalia.cric.live.score.activity;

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

import com.aldalia.cric.live.score.Model.ScheduleData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.fragment.ScheduleDetailFragment;
import com.aldalia.cric.live.score.utils.AdManager;

import java.util.ArrayList;

public class MatchScheduleSortActivity extends AppCompatActivity {

    String id;
    Toolbar toolbar;
    private ViewPager viewPager;
    Handler second;
    String title;
    ViewPagerAdapter adapter;
    ArrayList<ScheduleData.filter> filterArrayList;

    private TabLayout tabLayout;
    LinearLayout adBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmatch_commen);
        init();
    }

    public void init() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // The extra must hold an ArrayList of ScheduleData.filter; its size is read a few lines
        // below.
        filterArrayList = (ArrayList<ScheduleData.filter>) getIntent().getSerializableExtra("filter");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                final Typeface typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (t.getText().equals(getTitle())) {
                    t.setTypeface(typeFace);
                    t.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new BackClickListener());


        viewPager = findViewById(R.id.viewpager);
        // Setting the limit to the number of filters keeps every page alive; with 3 filters the
        // limit is 3, so switching tabs never destroys a page.
        viewPager.setOffscreenPageLimit(filterArrayList.size());
        adapter = new ViewPagerAdapter(getSupportFragmentManager());


        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = findViewById(R.id.tabs_view);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page; as getPageTitle is not
            // overridden, the text comes only from the custom views set next.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(adapter.getTabView(i));
            }

            // Marks the first tab's custom view as selected so its selected-state styling shows
            // before any tab change.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }
        // Opens on the second tab, which requires at least two filters.
        tabLayout.getTabAt(1).select();


        adBar=findViewById(R.id.adlayout);
        AdManager aManager=new AdManager();
        aManager.facebookadBanner(this,adBar);
    }

    //adapter

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Builds a tab view whose only text is the title of the filter at the same position as the
         * page.
         */
        View getTabView(final int position) {

            View tab = LayoutInflater.from(MatchScheduleSortActivity.this).inflate(R.layout.custom_tabview, null);
            TextView tabTitle = tab.findViewById(R.id.txt_title);
            tabTitle.setText(filterArrayList.get(position).getTitle());

            return tab;
        }

        /**
         * FragmentStatePagerAdapter calls this whenever a page has no live fragment, so each call
         * returns a new fragment with its own argument bundle.
         */
        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            // The page's filter is identified by the filter id and position under the keys
            // "filter_id" and "pos", beside the category "id".
            bundle.putString("filter_id", filterArrayList.get(position).getId());
            bundle.putInt("pos", position);
            bundle.putString("filter_name", filterArrayList.get(position).getTitle());

            ScheduleDetailFragment tabFragment = new ScheduleDetailFragment(MatchScheduleSortActivity.this);

            tabFragment.setArguments(bundle);
            return tabFragment;
        }

        @Override
        public int getCount() {
            // The page count is the filter count, so tabs, pages and offscreen limit all match.
            return filterArrayList.size();
        }
    }

    /*  adapter end    */


    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Closes the screen reporting RESULT_OK with no extras.
            setResult(RESULT_OK);
            finish();
        }
    }
}
