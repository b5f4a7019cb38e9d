/*
 * Hosts two swipeable pages, a live list and a recent list, under a tab strip. The Title array
 * drives everything: the page count, the tab labels and, by index, which child fragment each page
 * holds. init wires the pager to an adapter built on the child fragment manager, then links the
 * tab strip to it and gives each tab a custom view. The attached activity is kept in a field and
 * used both for inflating the tab views and for building the pages.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalia.cric.live.score.R;

public class MatchesFragment extends Fragment {
    View view;
    /**
     * Its length sets the page count and the off-screen page limit, and index 0 is the live page.
     * Changing its size changes the number of tabs.
     */
    public static String[] Title = new String[]{"LIVE", "RECENT"};
    private TabLayout tabLayout;
    Activity activity;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;

    public MatchesFragment() {

    }

    @SuppressLint("ValidFragment")
    public MatchesFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passes the activity through, although onAttach replaces it with the attached context anyway.
     */
    public static MatchesFragment newInstance(Activity activity) {
        return new MatchesFragment(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_matche, container, false);
        init();
        return view;
    }

    public void init() {
        viewPager = view.findViewById(R.id.viewpager);
        // A limit equal to the page count (2 here) keeps both pages alive when swiping between
        // them, instead of re-creating the other one.
        viewPager.setOffscreenPageLimit(Title.length);
        // The child fragment manager is needed because the pages are fragments nested inside this
        // fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = view.findViewById(R.id.tabs_view);
        if (tabLayout != null) {
            // This creates one tab per adapter page. The loop then replaces each tab's default
            // look with an inflated view carrying the same title.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(adapter.getTabView(i));
            }
            // Marks the first tab's custom view as selected, so its selected look shows before any
            // tab change. This relies on at least one tab having a custom view.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        View getTabView(int position) {
            // Inflated with no parent, so layout params from the root of the tab layout file are
            // not applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.custom_tabview, null);
            TextView txt_title = view.findViewById(R.id.txt_title);
            txt_title.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the live list and any other position gives the recent list; each
            // call builds a new fragment.
            if (position == 0)
                return new LiveMatchFragment(activity);
            else {
                return new RecentMatchFragment(activity);

            }
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }
}
