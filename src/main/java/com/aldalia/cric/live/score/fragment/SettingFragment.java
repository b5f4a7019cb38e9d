/*
 * Builds a menu screen of ten tappable rows, each opening another screen or an outside page.
 * onCreateView inflates the layout, init looks up the rows in it, and clickEvent then attaches one
 * listener per row, so the three must run in that order on the same inflated view. Every listener
 * starts its target with the shared activity field as context, and four of them also call
 * AdManager.showAds right after starting their screen. The rating row goes through Rate, which
 * hands a store page address to whatever app handles plain view intents.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AppAboutActivity;
import com.aldalia.cric.live.score.activity.MatchScheduleSortTypeActivity;
import com.aldalia.cric.live.score.activity.OptionActivity;
import com.aldalia.cric.live.score.activity.PlayerIccRankingActivity;
import com.aldalia.cric.live.score.activity.PlayerRecordActivity;
import com.aldalia.cric.live.score.activity.SearchPlayerActivity;
import com.aldalia.cric.live.score.activity.SearchSeriesActivity;
import com.aldalia.cric.live.score.activity.SuggetionActivity;
import com.aldalia.cric.live.score.activity.TweetsActivity;
import com.aldalia.cric.live.score.utils.AdManager;

/**
 * setting page
 */
public class SettingFragment extends Fragment {
    /**
     * Context for every Intent started by this fragment; the one-argument constructor sets it, and
     * onAttach sets it again, also when the system recreates the fragment.
     */
    Activity activity;
    /**
     * Menu rows found in init; each stays null until onCreateView runs, and an id missing from the
     * layout leaves its field null, so clickEvent would then throw a NullPointerException.
     */
    LinearLayout lout_browse_series, lout_browse_player, lout_Schedule, lout_quotes, lout_ranking, lout_records, lout_rate, lout_feedback, lout_setting, lout_about;
    /**
     * Root view inflated in onCreateView; init looks up every row only inside it.
     */
    View view;

    /**
     * No-argument constructor the system uses when it recreates the fragment; activity is then set
     * only by onAttach.
     */
    public SettingFragment() {
    }


    /**
     * The lint check is suppressed because this constructor takes a parameter; the value it stores
     * is not kept across recreation and is replaced in onAttach.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    /**
     * Passes the activity through the constructor rather than through arguments, so nothing about
     * it is restored from a Bundle.
     */
    public static SettingFragment newInstance(Activity activity) {
        return new SettingFragment(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the parent container adds the returned view itself.
        view = inflater.inflate(R.layout.frag_setting, container, false);
        // init must run after inflation because every lookup reads from view.
        init();
        return view;
    }

    public void init() {
        lout_browse_series = view.findViewById(R.id.llayout_search_series);
        lout_browse_player = view.findViewById(R.id.llayout_search_player);
        lout_Schedule = view.findViewById(R.id.llayout_match_schedule);
        lout_quotes = view.findViewById(R.id.llayout_tweets);
        lout_ranking = view.findViewById(R.id.llayout_playerss_ranking);
        lout_records = view.findViewById(R.id.llayout_records);
        lout_rate = view.findViewById(R.id.llayout_rate_app);
        lout_feedback = view.findViewById(R.id.llayout_suggestion);
        lout_setting = view.findViewById(R.id.llayout_setting_app);
        lout_about = view.findViewById(R.id.llayout_about_us);
        // Listeners are attached only after all ten lookups, since clickEvent reads every row
        // field.
        clickEvent();
    }

    public void clickEvent() {
        lout_browse_series.setOnClickListener(new SearchSeriesClickListener());
        lout_browse_player.setOnClickListener(new SearchPlayerClickListener());
        lout_Schedule.setOnClickListener(new ScheduleClickListener());
        lout_quotes.setOnClickListener(new TweetsClickListener());
        lout_ranking.setOnClickListener(new RankingClickListener());
        lout_records.setOnClickListener(new RecordsClickListener());
        lout_rate.setOnClickListener(new RateClickListener());
        lout_feedback.setOnClickListener(new SuggestionClickListener());
        lout_setting.setOnClickListener(new OptionClickListener());
        // The about row uses an inline listener instead of a named inner class, with the same
        // effect of starting one activity from activity.
        lout_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, AppAboutActivity.class));
            }
        });
    }

    public void Rate() {
        // Appends the running package name as the id query value; for a package named a.b the
        // string ends in id=a.b.
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        // No target class is set, so the system picks an installed app that can view this address.
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    class SearchSeriesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, SearchSeriesActivity.class));
        }
    }

    class SearchPlayerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, SearchPlayerActivity.class));
        }
    }

    class ScheduleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, MatchScheduleSortTypeActivity.class));
            // showAds runs right after startActivity returns; the same pairing is used only in the
            // ranking, records and option listeners.
            AdManager.showAds();
        }
    }

    class TweetsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, TweetsActivity.class));
        }
    }

    class RankingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, PlayerIccRankingActivity.class));
            AdManager.showAds();
        }
    }


    class RecordsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, PlayerRecordActivity.class));
            AdManager.showAds();
        }
    }

    class RateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Delegates to Rate, so the store address is built from the package name at click
            // time.
            Rate();
        }
    }

    class SuggestionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, SuggetionActivity.class));
        }
    }

    class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activity, OptionActivity.class));
            AdManager.showAds();
        }
    }


}
