/*
 * Shows a cricket match's live commentary screen: a score header, batsman and bowler tables and a
 * paged list of commentary lines, or a countdown to the start when the match is not yet live.
 * onCreate copies the match fields from the fragment arguments, and 1.5 seconds after each resume
 * init looks up the views and, depending on state, asks getData for the first page. Each request
 * runs in a GetMatchData task whose onPostExecute parses the JSON, fills liveCommDatas and
 * partnershipDataArrayList and installs a new adapter, or starts a countdown that ticks once a
 * second. The scroll listener requests later pages and appends them to the same list, with
 * page_no_search and loading tracking which page comes next and whether a request may start. A
 * 6-second timer reloads the first page for in-progress matches, and onPause stops the pending
 * init, the running task and both timers.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.LiveCommData;
import com.aldalia.cric.live.score.Model.PartnershipData;
import com.aldalia.cric.live.score.Model.Player;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.LiveCommentryAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.HttpUtility;
import com.aldalia.cric.live.score.utils.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Keeps all screen state in instance fields that the lifecycle methods, timer tasks, scroll
 * listener and request task share. Timer ticks switch to the UI thread before they touch this
 * state, and AsyncTask runs onPreExecute and onPostExecute on the UI thread as well.
 */
public class LiveCommentryFragment extends Fragment {

    /**
     * This list is static, so every instance of this fragment shares it. Each first page adds the
     * players it lists that are not already present under Player.equals, and nothing here removes
     * them.
     */
    public static ArrayList<Player> playerArrayList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    /**
     * A new adapter is created on each first page of a live match, and the field is null until
     * then.
     */
    LiveCommentryAdapter liveCommListAdapter;
    RecyclerView listLiveComm;
    ProgressBar progressBar, toolbar_progress_bar;
    LinearLayout lout_main, loutNoData, lout_team2,lout_withining, lout_withoutining;
    TextView tvNoData, tvTitle, tvruns, tvTitle1, tvruns1, tvday, tvCRR, tvTime, tvRemainingTime,
            tvteam1ining, tvteam2ining, tvCrrlable;


    /**
     * The root view is inflated in onCreateView, and init searches it for the other views.
     */
    View view;
    ConnectionDetector connectionDetector;
    /**
     * Holds the result of the last connectivity check. init, the timers and the scroll listener
     * check again, but the refresh button only reads the stored value.
     */
    Boolean isInternetPresent = false;

    /**
     * These are views in the host activity's toolbar, not in this fragment's layout; updateToolbar
     * finds them.
     */
    Toolbar toolbar;
    RelativeLayout lout_progressbar;
    RelativeLayout lout_refresh;
    ImageView toolbar_refresh;
    /**
     * Number of the next page to request. At 0 the next request loads the first page, with header,
     * scores and tables, and replaces the adapter; each parsed page that has commentary lines adds
     * one. init, the refresh timer and the refresh button reset it to 0.
     */
    int page_no_search = 0;

    /**
     * The scroll listener fills these from the layout manager on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * True when the scroll listener may request the next page. It becomes false when a page
     * request starts, and true again after a live first page is shown, after a later page with
     * lines is added, or after a parse failure.
     */
    private boolean loading = true;
    /**
     * Items given to the adapter. Type 0 is put first on live first pages, types 1 and 3 are text
     * lines without and with a ball number, type 2 is an over summary, and a trailing null is a
     * loading placeholder. Refreshes swap in a new list before the request, and the first page
     * then gives that list to a new adapter.
     */
    ArrayList<LiveCommData> liveCommDatas;
    /**
     * Holds batsman rows, then a label row, then bowler rows, all as PartnershipData with bowler
     * values stored in the batting fields. It is rebuilt on each first page.
     */
    ArrayList<PartnershipData> partnershipDataArrayList;
    /**
     * Month names indexed from zero, so the date methods add one to the calendar month and then
     * index with month - 1.
     */
    String[] month = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * These fields come from the fragment arguments. state chooses init's first action, time is
     * the start in seconds since the epoch, status "sched" chooses how that time is formatted and
     * counted down, and datapath and matchId build the request URLs.
     */
    String state, score1, score2, status, seriesid, time, datapath, timeDiff, team1, team2, matchId;
    /**
     * Ticks once a second while the match waits to start. onPause cancels and nulls it, and a tick
     * cancels it once the start time has passed.
     */
    Timer countdownTimer;
    /**
     * Reloads the first page every 6 seconds for in-progress matches; only init creates it.
     */
    Timer refreshTimer;
    /**
     * Posts the delayed init, and onPause removes anything still queued on it.
     */
    Handler initHandler = new Handler();
    /**
     * Used for views, resources, toolbar lookups and runOnUiThread. The one-argument constructor
     * sets it, and onAttach sets it again.
     */
    Activity activity;

    /**
     * Converts a duration in milliseconds to countdown text and leaves out leading units that are
     * zero. For example, 3,725,000 ms is 1 hour, 2 minutes and 5 seconds, giving "1h: 02min: 05s";
     * 65,000 ms gives "1min: 05s"; and 9,000 ms gives ":09s". Hours are not capped at 24, and any
     * fraction of a second is dropped.
     */
    public static String msToString(long duration) {
        long millis = duration;
        long second = (millis / 1000) % 60;
        long minute = (millis / (1000 * 60)) % 60;
        long hour = millis / (1000 * 60 * 60);

        String time = "";

        String paddedMinute = (minute == 0) ? "00" : ((minute < 10) ? "0" + String.valueOf(minute) : String.valueOf(minute));
        String paddedSecond = (second == 0) ? "00" : ((second < 10) ? "0" + String.valueOf(second) : String.valueOf(second));
        if (hour > 0) {
            time = hour + "h: " + paddedMinute + "min: " + paddedSecond + "s";
        } else if (minute > 0) {
            time = minute + "min: " + paddedSecond + "s";
        } else {
            time = ":" + paddedSecond + "s";
        }
        return time;
    }


    /**
     * Lets the caller pass the activity directly. activity is set again in onAttach, so an
     * instance that the framework re-creates through the empty constructor still gets its
     * activity.
     */
    @SuppressLint("ValidFragment")
    public LiveCommentryFragment(Activity activity) {
        this.activity = activity;

    }
    public LiveCommentryFragment() {
        // Required empty public constructor
    }

    /**
     * The context is cast to Activity, so a host that is not an Activity makes this throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Copies the match fields from the arguments bundle under keys such as id, state, score1,
     * status, time, team1 and team2. Without arguments every field stays null, and init returns
     * right after it looks up the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            matchId = getArguments().getString("id");
            state = getArguments().getString("state");
            score1 = getArguments().getString("score1");
            score2 = getArguments().getString("score2");
            status = getArguments().getString("status");
            seriesid = getArguments().getString("seriesid");
            time = getArguments().getString("time");
            datapath = getArguments().getString("datapath");
            timeDiff = getArguments().getString("timeDiff");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_commentry, container, false);

        // init uses this detector without a null check, so init must run after onCreateView has
        // created it.
        connectionDetector = new ConnectionDetector(activity);

        // Views are not looked up until init runs 1.5 seconds after the fragment resumes. Until
        // then, fields such as progressBar, lout_main and listLiveComm are still null.
        return view;

    }

    /**
     * Runs init on the main thread through initHandler. onPause removes it if the delay has not
     * yet passed.
     */
    class InitRunnable implements Runnable {
        @Override
        public void run() {
            init();
        }
    }

    /**
     * Finds the toolbar's progress and refresh views in the host activity, shows their containers
     * and connects the refresh icon to RefreshClickListener. The host must be an AppCompatActivity
     * for the cast. When there is no support action bar the method does nothing, and the toolbar
     * fields stay unset.
     */
    public void updateToolbar() {

        if (((AppCompatActivity) activity).getSupportActionBar() != null) {


            toolbar = (Toolbar) ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
            lout_progressbar = activity.findViewById(R.id.rl_progressbar);
            lout_progressbar.setVisibility(View.VISIBLE);
            lout_refresh = activity.findViewById(R.id.rlayout_reload);
            lout_refresh.setVisibility(View.VISIBLE);
            toolbar_refresh = activity.findViewById(R.id.img_tb_refresh);
            toolbar_progress_bar = activity.findViewById(R.id.tb_progress_bar);
            toolbar_refresh.setOnClickListener(new RefreshClickListener());
        }
    }

    /**
     * Runs init 1.5 seconds after each resume: it loads the first page again and starts the timers
     * that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHandler.postDelayed(new InitRunnable(), 1500);
    }

    /**
     * Stops a pending init, the running request and both timers so nothing keeps polling or
     * updating views while the fragment is paused. The timers are set to null so later null
     * checks skip them.
     */
    @Override
    public void onPause() {
        // Passing null removes every queued callback and message, including an InitRunnable that
        // has not run yet.
        initHandler.removeCallbacksAndMessages(null);
        if (getMatchData != null) {
            if (getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
                // cancel(true) stops this task's onPostExecute from running, because AsyncTask
                // calls onCancelled instead, so a late result cannot touch the views.
                getMatchData.cancel(true);
            }
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (refreshTimer != null) {

            refreshTimer.cancel();
            refreshTimer = null;
        }


        super.onPause();

    }


    /**
     * Looks up all views, sets up the list, resets paging, then acts on state. Upcoming shows the
     * not-started text and sends no request. Preview and Toss load the first page with display 11
     * so the countdown can start. Any other state loads with display 10 and adds the scroll
     * listener. Without a connection the no-internet text shows instead. Because init runs on
     * every resume, it builds a new layout manager and starts again from page 0.
     */
    public void init() {
        // Connectivity is checked once here, and every branch below uses that result.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);


        lout_withining = view.findViewById(R.id.layout_with_inning);
        lout_withoutining = view.findViewById(R.id.layout_without_inning);
        updateToolbar();
        listLiveComm = view.findViewById(R.id.rl_live_Commen);
        tvTitle = view.findViewById(R.id.txt_title);
        tvruns = view.findViewById(R.id.txt_runs);
        tvTitle1 = view.findViewById(R.id.txt_title_one);
        tvruns1 = view.findViewById(R.id.txt_runsone);
        tvday = view.findViewById(R.id.txt_day);
        tvCRR = view.findViewById(R.id.txt_c_runrate);
        tvTime = view.findViewById(R.id.txt_time);
        tvRemainingTime = view.findViewById(R.id.txt_remaing_time);
        tvteam1ining = view.findViewById(R.id.txt_team_firstining);
        tvteam2ining = view.findViewById(R.id.txt_team_two_inning);
        tvCrrlable= view.findViewById(R.id.txt_current_rate);


        mLayoutManager = new LinearLayoutManager(activity);
        listLiveComm.setLayoutManager(mLayoutManager);
        page_no_search = 0;


        lout_team2 = view.findViewById(R.id.layout_team_two);


        // Without a state argument nothing is requested and no scroll listener is added.
        if (state == null) {
            return;
        }
        if (state.equalsIgnoreCase("Upcoming")) {
            progressBar.setVisibility(View.GONE);
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
        } else if (state.equalsIgnoreCase("Preview") || state.equalsIgnoreCase("Toss")) {
            if (isInternetPresent) {
                liveCommDatas = new ArrayList<>();
                // display 11 tells onPostExecute to show the start time and start the countdown,
                // and refresh 0 uses the progress bar in the page rather than the toolbar spinner.
                getData(page_no_search, 11, 0);
            } else {
                progressBar.setVisibility(View.GONE);
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
            }
        } else {
            if (isInternetPresent) {
                liveCommDatas = new ArrayList<>();
                getData(page_no_search, 10, 0);
                // Unlike the checks above, this one is case-sensitive. Only the exact value
                // "inprogress" gets automatic reloading, every 6 seconds after a 6-second delay,
                // and only while the Auto refresh setting is on (an empty stored value).
                if (state.equals("inprogress") && Utils.getFromUserDefaults(activity, Constant.DATA_REFRESH).equals("")) {
                    RefreshTimerTask refreshTimerTask = new RefreshTimerTask();
                    refreshTimer = new Timer();
                    refreshTimer.schedule(refreshTimerTask, 6000, 6000);
                }

            } else {
                progressBar.setVisibility(View.GONE);
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
            }

            // Clearing the listeners first stops repeated resumes from stacking listeners that
            // would each request pages.
            listLiveComm.clearOnScrollListeners();
            listLiveComm.addOnScrollListener(new ScrollListener());
        }

    }

    /**
     * Runs on the Timer's own thread, so it moves the work to the UI thread, where the views and
     * liveCommDatas are changed.
     */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new RefreshRunnable());
        }

        class RefreshRunnable implements Runnable {
            @Override
            public void run() {

                // A tick that comes while a page is still loading is skipped, so that page is not
                // read as a first page or added to a list that the adapter does not hold.
                if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
                    return;
                }
                if (connectionDetector != null) {
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                }
                // A new list and page 0 make the result a fresh first page that replaces the
                // adapter instead of being appended.
                liveCommDatas = new ArrayList<LiveCommData>();
                page_no_search = 0;
                if (connectionDetector != null) {
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                }
                if (isInternetPresent) {
                    getData(page_no_search, 10, 0);
                }
            }
        }
    }

    /**
     * Requests the next page when the user scrolls down and the last row comes into view, once the
     * previous page has finished.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) //check for scroll down
            {
                // For example, with 5 rows on screen starting at position 15 of 20 items, 5 + 15 =
                // 20 reaches the total, so the next page is requested.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // loading is set to false here and back to true once a page has been parsed or has
                // failed to parse. This stops further scroll events from firing duplicate requests
                // while one is in flight.
                if (loading) {
                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        if (page_no_search != -1) {
                            // A null entry is appended as a loading row, and onPostExecute removes
                            // it before it adds the page's lines.
                            liveCommDatas.add(null);
                            liveCommListAdapter.notifyItemInserted(liveCommDatas.size() - 1);
                            if (connectionDetector != null) {
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                            }
                            if (isInternetPresent) {
                                getData(page_no_search, 10, 0);
                            } else {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts a GetMatchData task and stores it in getMatchData, which onPause and the refresh tick
     * check. Every caller passes page_no_search as id: 0 selects the first-page commentary file
     * under datapath, and any other value selects the paged endpoint with page_no_search and
     * matchId. display 11 requests the countdown when the match is not live, and refresh 12 shows
     * the toolbar spinner instead of the page progress bar.
     */
    private void getData(int id, int display, int refresh) {

        String url;
        if (id == 0) {
            if (refresh == 12) {
                toolbar_refresh.setVisibility(View.GONE);
                toolbar_progress_bar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            url = "http://mapps2.cricbuzz.com/cbzandroid/3.0/match/" + datapath + "commentary.json";
        } else {
            url = "http://mapps.cricbuzz.com/cbzandroid/1.0/fullComm.php?fileno=" + page_no_search + "&matchPath=" + matchId;
        }

        getMatchData = new GetMatchData(display, refresh);
        getMatchData.execute(url);

    }

    /**
     * Reloads the first page with the toolbar spinner (refresh 12) and display 11. It uses
     * isInternetPresent from the last connectivity check and does not check again.
     */
    class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isInternetPresent) {
                liveCommDatas = new ArrayList<LiveCommData>();
                page_no_search = 0;
                getData(page_no_search, 11, 12);
            } else {
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Builds start-time text from a timestamp in seconds in the device's default time zone. The
     * text has the day, the month name, HOUR_OF_DAY and the minute padded to two digits, unpadded
     * seconds, and AM or PM from the calendar. For example, 5 March at 14:07:09 gives "5 March .
     * 14 :07 :9 PM". Any exception returns an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            // The timestamp is in seconds, so it is multiplied by 1000 to give the milliseconds
            // that Date expects.
            java.util.Date date = new java.util.Date(timestamp * 1000);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date);
            int hours = calendar1.get(Calendar.HOUR_OF_DAY);
            int minute = calendar1.get(Calendar.MINUTE);
            int amPm = calendar1.get(Calendar.AM_PM);
            int month = calendar1.get(Calendar.MONTH);
            month = month + 1;
            int d = calendar1.get(Calendar.DATE);
            int second = calendar1.get(Calendar.SECOND);
            String hour1 = String.valueOf(hours);
            String minute1 = String.valueOf(minute);
            if (hours < 10) {
                hour1 = "0" + hours;
            }
            if (minute < 10) {
                minute1 = "0" + minute;
            }

            String result;
            // Calendar.AM_PM is 1 for hours from noon onward, which picks the PM suffix.
            if (amPm == 1) {
                result = d + " " + this.month[month - 1] + " . " + hour1 + " :" + minute1 + " :" + second + " PM";
            } else {
                result = d + " " + this.month[month - 1] + " . " + hour1 + " :" + minute1 + " :" + second + " AM";
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Formats a timestamp in seconds, then parses the text back using a pattern that has no
     * seconds field. The result therefore always ends in ":00", as in "5 March - 09:07:00 PM".
     * Noon and midnight show as "12". On a ParseException the result is an empty string.
     */
    private String getDate1(long timestamp) {
        String updateDate = "";
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        String formattedDate;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        formattedDate = sdf.format(new java.util.Date(timestamp * 1000));
        java.util.Date date = new java.util.Date();
        try {
            date = sdf.parse(formattedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int em = calendar.get(Calendar.MONTH);
            em = em + 1;
            int d = calendar.get(Calendar.DATE);
            int h = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
            int m = calendar.get(Calendar.MINUTE);
            int s = calendar.get(Calendar.SECOND);
            int amPm = calendar.get(Calendar.AM_PM);
            String amPmText = amPm == 0 ? "AM" : "PM";
            String hors = String.valueOf(h);
            if (h < 10) {
                hors = "0" + h;
            }
            String min = String.valueOf(m);
            if (m < 10) {
                min = "0" + m;
            }
            String sec = String.valueOf(s);
            if (s < 10) {
                sec = "0" + s;
            }
            updateDate = d + " " + month[em - 1] + " - " + hors + ":" + min + ":" + sec + " " + amPmText;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return updateDate;
    }

    /**
     * Holds the most recently started task; a task it replaces is no longer tracked.
     */
    GetMatchData getMatchData = null;

    /**
     * Fetches one page off the main thread and applies it on the main thread. display and refresh
     * come from getData, and onPostExecute changes display to 11 when the first page reports
     * Preview or Toss.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        int display, refresh;

        public GetMatchData(int display, int refresh) {
            this.display = display;
            this.refresh = refresh;
        }

        @Override
        protected void onPreExecute() {
            // For first pages this repeats getData's spinner choice. Later pages already show the
            // null loading row, so nothing happens for them here.
            if (page_no_search != 0) {
            } else {
                if (refresh == 12) {
                    toolbar_refresh.setVisibility(View.GONE);
                    toolbar_progress_bar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Calls HttpUtility's static methods in the order send, read lines, disconnect, and
            // joins the lines with no separator. If reading throws, response still holds params,
            // so the URL itself is returned; the JSON parse in onPostExecute then throws and the
            // JSONException branch runs.
            StringBuilder result = new StringBuilder();
            String[] response = params;
            try {
                String url = params[0];
                HttpUtility.sendGetRequest(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String res : response) {
                result.append(res);
            }
            HttpUtility.disconnect();

            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // page_no_search is read when the task finishes, not when it started. For a first page
            // this turns off whichever spinner getData turned on.
            if (page_no_search == 0) {
                if (refresh == 12) {
                    toolbar_refresh.setVisibility(View.VISIBLE);
                    toolbar_progress_bar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // For a later page, removes the trailing null loading row that the scroll listener
            // added and tells the adapter about the removal at that row's old index.
            if (page_no_search != 0) {
                if (liveCommDatas.size() > 0 && liveCommDatas.get((liveCommDatas.size() - 1)) == null) {
                    liveCommDatas.remove(liveCommDatas.size() - 1);
                    liveCommListAdapter.notifyItemRemoved(liveCommDatas.size());
                }
            }
            try {

                // An empty response shows the not-started text.
                if (result.length() > 0) {
                    if (page_no_search == 0) {

                        // The tables are rebuilt on every first page.
                        partnershipDataArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.length() > 0) {
                            // The match state in the response decides how the first page is shown,
                            // not the state argument. Without a header, mchState stays empty and
                            // the page is handled as live.
                            String mchState = "";
                            if (jsonObject.has("header")) {
                                JSONObject objHeader = jsonObject.getJSONObject("header");
                                if (objHeader.length() > 0) {
                                    tvday.setText(objHeader.getString("status"));
                                    mchState = objHeader.getString("mchState");
                                }
                            }

                            if (jsonObject.has("players")) {
                                JSONArray playerArray = jsonObject.getJSONArray("players");
                                if (playerArray.length() > 0) {
                                    for (int p = 0; p < playerArray.length(); p++) {
                                        JSONObject objPlayer = playerArray.getJSONObject(p);
                                        Player player = new Player();
                                        player.setId(objPlayer.getString("id"));
                                        player.setfName(objPlayer.getString("fName"));
                                        player.setName(objPlayer.getString("name"));
                                        player.setRole(objPlayer.getString("role"));
                                        // A player the shared list already holds under
                                        // Player.equals is not added again, so repeated first
                                        // pages do not grow the list with copies.
                                        if (!playerArrayList.contains(player)) {
                                            playerArrayList.add(player);
                                        }
                                    }
                                }
                            }
                            // Notifies receivers registered for the action OverData through
                            // LocalBroadcastManager that a first page has been read; the extra
                            // holds a fixed string.
                            Intent intent = new Intent("OverData");
                            // You can also include some extra data.
                            intent.putExtra("key", "My Data");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                            // For Upcoming, the not-started text shows and control falls through
                            // to the display check below.
                            if (mchState.equalsIgnoreCase("Upcoming")) {

                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                            } else if (mchState.equalsIgnoreCase("Preview") || mchState.equalsIgnoreCase("Toss")) {

                                // Preview or Toss shows the layout without innings and sets
                                // display to 11, so the countdown below starts whatever value
                                // getData passed.
                                lout_withining.setVisibility(View.GONE);
                                lout_withoutining.setVisibility(View.VISIBLE);
                                display = 11;

                            } else {
                                // Any other state is treated as live: this fills the score header
                                // and tables, adds the commentary lines, installs a new adapter
                                // and returns, so the countdown block below is skipped.
                                if (jsonObject.has("miniscore")) {
                                    JSONObject objScore = jsonObject.getJSONObject("miniscore");
                                    if (objScore.length() > 0) {
                                        // The batting team's name goes beside the batting score.
                                        boolean team2Bats = objScore.getString("batteamid").equals(jsonObject.getJSONObject("team2").getString("id"));
                                        tvTitle.setText(team2Bats ? team2 : team1);
                                        tvruns.setText(objScore.getString("batteamscore"));
                                        tvTitle1.setText(team2Bats ? team1 : team2);
                                        tvruns1.setText(objScore.getString("bowlteamscore"));

                                        tvCrrlable.setVisibility(View.VISIBLE);
                                        tvCRR.setText(objScore.getString("crr"));
                                    }
                                }
                                if (jsonObject.has("batsmen")) {
                                    JSONArray playerArray = jsonObject.getJSONArray("batsmen");
                                    if (playerArray.length() > 0) {
                                        // A type-0 item goes to index 0, before the commentary
                                        // lines added later in this pass. It is added only when
                                        // the batsmen array is not empty.
                                        LiveCommData partnershipData1 = new LiveCommData();
                                        partnershipData1.setType(0);

                                        liveCommDatas.add(0, partnershipData1);

                                        for (int i = 0; i < playerArray.length(); i++) {
                                            JSONObject jsonObject1 = playerArray.getJSONObject(i);
                                            PartnershipData partnershipData = new PartnershipData();
                                            partnershipData.setBatsmanId(jsonObject1.getString("batsmanId"));
                                            partnershipData.setsName(jsonObject1.getString("sName"));
                                            partnershipData.setRuns(jsonObject1.getString("runs"));
                                            partnershipData.setBallsFaced(jsonObject1.getString("ballsFaced"));
                                            partnershipData.setFours(jsonObject1.getString("fours"));
                                            partnershipData.setSixes(jsonObject1.getString("sixes"));
                                            // Strike rate is runs per 100 balls, rounded to two
                                            // decimals with a dot in any locale. For example, 45
                                            // runs from 30 balls gives 150.0, and no ball faced 0.
                                            float runs = Float.parseFloat(jsonObject1.getString("runs"));
                                            float ball = Float.parseFloat(jsonObject1.getString("ballsFaced"));
                                            float ssr = ball > 0 ? (runs / ball) * (float) 100 : 0;
                                            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            float sr = Float.valueOf(df.format(ssr));
                                            partnershipData.setSr(sr + "");
                                            partnershipDataArrayList.add(partnershipData);

                                        }
                                    }
                                }
                                // Label row between batsmen and bowlers. The batting fields hold
                                // the bowling column labels, so ballsFaced is overs, fours is
                                // maidens, sixes is wickets and sr is economy, the same mapping
                                // the bowler rows below use.
                                PartnershipData partnershipData = new PartnershipData();
                                partnershipData.setsName("Bowler");
                                partnershipData.setBallsFaced("O");
                                partnershipData.setFours("M");
                                partnershipData.setRuns("R");
                                partnershipData.setSixes("W");
                                partnershipData.setSr("ER");
                                partnershipData.setBatsmanId("B");

                                partnershipDataArrayList.add(partnershipData);
                                if (jsonObject.has("bowlers")) {
                                    JSONArray bowlArray = jsonObject.getJSONArray("bowlers");
                                    if (bowlArray.length() > 0) {

                                        for (int i = 0; i < bowlArray.length(); i++) {
                                            JSONObject bolwObj = bowlArray.getJSONObject(i);
                                            PartnershipData partnershipData1 = new PartnershipData();
                                            partnershipData1.setBatsmanId(bolwObj.getString("bowlerId"));
                                            partnershipData1.setsName(bolwObj.getString("sName"));
                                            partnershipData1.setRuns(bolwObj.getString("runs"));
                                            partnershipData1.setBallsFaced(bolwObj.getString("overs"));
                                            partnershipData1.setFours(bolwObj.getString("maiden"));
                                            partnershipData1.setSixes(bolwObj.getString("wkts"));
                                            float over = Float.valueOf(bolwObj.getString("overs"));
                                            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            float ov = Float.valueOf(df.format((int) over));
                                            over = over - ov;
                                            // overs like "3.4" mean 3 overs and 4 balls
                                            over = (ov * 6) + (over * 10);
                                            // Economy is runs per six balls. For example, 30 runs
                                            // in 3.4 overs is 3 * 6 + 4 = 22 balls, which gives
                                            // 8.18, and no ball bowled gives 0.
                                            float runs = Float.parseFloat(bolwObj.getString("runs"));
                                            float ssr = over > 0 ? (runs / over) * (float) 6 : 0;
                                            df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            float sr = Float.valueOf(df.format(ssr));
                                            partnershipData1.setSr(sr + "");
                                            partnershipDataArrayList.add(partnershipData1);

                                        }
                                    }
                                }
                                // Each line's type depends on its text and ball number. Non-empty
                                // commtxt with a ballno is type 3, non-empty commtxt without one
                                // is type 1, and empty commtxt is type 2, an over summary built
                                // from the other fields. On this first page, text has doubled
                                // spaces reduced to one and is trimmed.
                                if (jsonObject.has("commlines")) {
                                    JSONArray commArray = jsonObject.getJSONArray("commlines");
                                    if (commArray.length() > 0) {
                                        for (int c = 0; c < commArray.length(); c++) {
                                            LiveCommData commData = new LiveCommData();
                                            JSONObject objcomm = commArray.getJSONObject(c);
                                            commData.setEvent(objcomm.getString("event"));
                                            if (objcomm.has("ballno")) {
                                                commData.setBallno(objcomm.getString("ballno"));
                                            }
                                            if (objcomm.getString("commtxt").length() > 0) {
                                                if (objcomm.optString("ballno").length() > 0) {
                                                    commData.setCommtxt(objcomm.getString("commtxt").replace("  ", " ").trim());
                                                    commData.setType(3);
                                                } else {
                                                    commData.setCommtxt(objcomm.getString("commtxt").replace("  ", " ").trim());
                                                    commData.setType(1);
                                                }
                                                // A text line is skipped when the list already holds
                                                // an equal item under LiveCommData.equals; over
                                                // summaries are always added.
                                                if (!liveCommDatas.contains(commData)) {
                                                    liveCommDatas.add(commData);
                                                }

                                            } else {
                                                commData.setType(2);
                                                commData.setCommtxt(objcomm.getString("commtxt"));
                                                commData.setScore(objcomm.getString("score"));
                                                commData.setWkts(objcomm.getString("wkts"));
                                                // o_no is cut at the first dot and then increased by
                                                // one, so "12.6" is stored as "13".
                                                String ono = objcomm.getString("o_no");
                                                int oo = Integer.parseInt(ono.split("\\.", 2)[0]);
                                                commData.setO_no((oo + 1) + "");
                                                commData.setO_summary(objcomm.getString("o_summary"));
                                                commData.setRuns(objcomm.getString("runs"));
                                                commData.setBat_s_name(objcomm.getString("bat_s_name"));
                                                commData.setBat_s_runs(objcomm.getString("bat_s_runs"));
                                                commData.setBat_s_balls(objcomm.getString("bat_s_balls"));
                                                commData.setBat_ns_name(objcomm.getString("bat_ns_name"));
                                                commData.setBat_ns_runs(objcomm.getString("bat_ns_runs"));
                                                commData.setBat_ns_balls(objcomm.getString("bat_ns_balls"));
                                                commData.setBowl_name(objcomm.getString("bowl_name"));
                                                commData.setBowl_overs(objcomm.getString("bowl_overs"));
                                                commData.setBowl_maidens(objcomm.getString("bowl_maidens"));
                                                commData.setBowl_runs(objcomm.getString("bowl_runs"));
                                                commData.setBowl_wickets(objcomm.getString("bowl_wickets"));
                                                liveCommDatas.add(commData);
                                            }
                                        }
                                    }
                                }
                                // Each live first page gets a new adapter with the new list and
                                // tables. loading becomes true and page_no_search moves to 1, so
                                // the scroll listener can request the next page.
                                liveCommListAdapter = new LiveCommentryAdapter(activity, liveCommDatas, partnershipDataArrayList, seriesid);
                                listLiveComm.setAdapter(liveCommListAdapter);
                                loading = true;
                                page_no_search = page_no_search + 1;
                                return;

                            }
                        }
                        // Reached for Upcoming, Preview and Toss first pages and for an empty JSON
                        // object. The countdown starts only with display 11, which init and the
                        // refresh button pass and the Preview or Toss branch forces.
                        if (display == 11) {
                            // status "sched" uses getDateCurrentTimeZone, and any other value uses
                            // the minute-precision getDate1. time must parse as a long number of
                            // seconds.
                            if (status.equals("sched")) {
                                tvTime.setText("Starts on " + getDateCurrentTimeZone(Long.parseLong(time)));
                            } else {
                                tvTime.setText("Starts on " + getDate1(Long.parseLong(time)));
                            }
                            MyTimerTask myTimerTask = new MyTimerTask();
                            // Cancels a countdown left over from an earlier first page so that
                            // only one timer ticks.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            countdownTimer = new Timer();
                            countdownTimer.schedule(myTimerTask, 1000, 1000);
                        }
                    } else {
                        // For a later page only commlines is read, and each line is appended
                        // without the duplicate check. Missing ballno, o_summary and runs get
                        // placeholder values, and text is kept as received.
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.has("commlines")) {
                            JSONArray commArray = jsonObject.getJSONArray("commlines");
                            if (commArray.length() > 0) {
                                for (int c = 0; c < commArray.length(); c++) {
                                    LiveCommData commData = new LiveCommData();
                                    JSONObject objcomm = commArray.getJSONObject(c);
                                    commData.setEvent(objcomm.getString("event"));
                                    if (objcomm.has("ballno")) {
                                        commData.setBallno(objcomm.getString("ballno"));
                                    } else {
                                        commData.setBallno(" ");
                                    }


                                    if (objcomm.getString("commtxt").length() > 0) {
                                        if (objcomm.optString("ballno").length() > 0) {
                                            commData.setCommtxt(objcomm.getString("commtxt"));
                                            commData.setType(3);
                                        } else {
                                            commData.setCommtxt(objcomm.getString("commtxt"));
                                            commData.setType(1);
                                        }

                                    } else {
                                        commData.setType(2);
                                        commData.setCommtxt(objcomm.getString("commtxt"));
                                        commData.setScore(objcomm.getString("score"));
                                        commData.setWkts(objcomm.getString("wkts"));
                                        String ono = objcomm.getString("o_no");
                                        int oo = Integer.parseInt(ono.split("\\.", 2)[0]);
                                        commData.setO_no((oo + 1) + "");
                                        if (objcomm.has("o_summary")) {
                                            commData.setO_summary(objcomm.getString("o_summary"));
                                        } else {
                                            commData.setO_summary(" ");
                                        }
                                        if (objcomm.has("runs")) {
                                            commData.setRuns(objcomm.getString("runs"));
                                        } else {
                                            commData.setRuns("");
                                        }

                                        commData.setBat_s_name(objcomm.getString("bat_s_name"));
                                        commData.setBat_s_runs(objcomm.getString("bat_s_runs"));
                                        commData.setBat_s_balls(objcomm.getString("bat_s_balls"));
                                        commData.setBat_ns_name(objcomm.getString("bat_ns_name"));
                                        commData.setBat_ns_runs(objcomm.getString("bat_ns_runs"));
                                        commData.setBat_ns_balls(objcomm.getString("bat_ns_balls"));
                                        commData.setBowl_name(objcomm.getString("bowl_name"));
                                        commData.setBowl_overs(objcomm.getString("bowl_overs"));
                                        commData.setBowl_maidens(objcomm.getString("bowl_maidens"));
                                        commData.setBowl_runs(objcomm.getString("bowl_runs"));
                                        commData.setBowl_wickets(objcomm.getString("bowl_wickets"));

                                    }


                                    liveCommDatas.add(commData);

                                }
                                // The adapter exists only after a live first page; before then the
                                // lines wait in the list.
                                if (liveCommListAdapter != null)
                                    liveCommListAdapter.notifyDataSetChanged();
                                // loading and page_no_search move on only when the page had lines.
                                // After an empty page loading stays false, so scrolling requests
                                // no further pages until a first page is loaded again.
                                loading = true;
                                page_no_search = page_no_search + 1;
                            }
                        }
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                }

            } catch (JSONException e) {
                // A page that can't be read lets the next scroll ask for it again. A first load
                // that can't be read shows the no-data text.
                loading = true;
                if (liveCommListAdapter == null) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                }
            }
        }


    }

    /**
     * Ticks once a second on the countdown Timer's thread and moves each tick to the UI thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new TimerRunnable());
        }

        class TimerRunnable implements Runnable {
            @Override
            public void run() {
                // For "sched" matches the countdown targets the exact start timestamp. Once that
                // time has passed, the tick requests page page_no_search, which is the first page
                // while it is 0, and cancels the timer. Until then it shows the time left.
                if (status.equals("sched")) {
                    Calendar cal = Calendar.getInstance();
                    TimeZone tz = TimeZone.getDefault();
                    cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
                    Date startDate = new Date(Long.parseLong(time) * 1000);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    Log.e("cal", calendar.getTimeInMillis() + "");
                    long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
                    if ((System.currentTimeMillis()) > (calendar.getTimeInMillis())) {

                        if (connectionDetector != null) {
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                        }
                        if (isInternetPresent) {
                            getData(page_no_search, 10, 0);
                        }
                        try {
                            if (countdownTimer == null) {
                                return;
                            } else {
                                // cancel stops later ticks. The field keeps the cancelled Timer
                                // until onPause nulls it or a new countdown replaces it.
                                countdownTimer.cancel();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // For example, 90,000 ms left shows "1min: 30s".
                        tvRemainingTime.setText(msToString(diff));
                    }
                } else {
                    // Other statuses pass the start through the same minute-precision format and
                    // parse as getDate1, so the countdown targets the start of that minute: a
                    // start at 20:07:45 is counted down to 20:07:00. After that moment the page is
                    // requested and the timer cancelled, and a ParseException only prints its
                    // stack trace.
                    TimeZone tz = TimeZone.getDefault();
                    String formattedDate;
                    Calendar cal = Calendar.getInstance();
                    tz = cal.getTimeZone();
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "dd/MM/yyyy hh:mm a");
                    sdf.setTimeZone(tz);
                    java.util.Date startDate = new java.util.Date(Long.parseLong(time) * 1000);
                    formattedDate = sdf.format(startDate);
                    try {
                        startDate = sdf.parse(formattedDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startDate);
                        long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
                        if ((calendar.getTimeInMillis()) > System.currentTimeMillis()) {
                            tvRemainingTime.setText(msToString(diff));
                        } else {
                            if (connectionDetector != null) {
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                            }
                            if (isInternetPresent) {
                                getData(page_no_search, 10, 0);
                            }
                            if (countdownTimer != null)
                                countdownTimer.cancel();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
