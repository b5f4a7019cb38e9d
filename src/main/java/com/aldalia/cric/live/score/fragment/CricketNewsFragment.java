/*
 * Shows a paged news list in a RecyclerView. init checks the connection and fetches page 1. A
 * scroll listener asks for the next page when the last row comes into view, gated by the loading
 * flag. Each fetch runs a new GetMatchData, which reads the page over HTTP on a worker thread.
 * Back on the main thread, it parses the news_list array into NewsObjData rows appended to
 * newsDataArrayList. Page 1 creates the adapter, later pages notify it, and page_no_search moves
 * on only after a non-empty page.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalia.cric.live.score.Model.NewsObjData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.CricketNewsAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CricketNewsFragment extends Fragment  {

    /**
     * These are static, so one value is shared by every instance of this fragment. The last
     * newInstance call, or an onCreate with arguments, sets it for all of them.
     */
    static  String seriesNum, type;
    RecyclerView newsList;

    GetMatchData getMatchData = null;
    View view;
    CricketNewsAdapter newsListAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    Activity activity;
    TextView tvNoData;
    Boolean isInternetPresent = false;
    LinearLayout lout_main, loutNoData;
    ConnectionDetector cd;
    /**
     * Backing list handed to the adapter on page 1. Later pages are appended to this same list, so
     * the adapter shows them once it is notified.
     */
    ArrayList<NewsObjData> newsDataArrayList = new ArrayList<>();
    String lastid;
    /**
     * Next page to request, starting at 1. onPreExecute and onPostExecute also read it to tell
     * whether the answer is the first page, which works because it only goes up after a page has
     * been appended.
     */
    int page_no_search = 1;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Gate for scroll paging. It is cleared before a request and set again after a non-empty page
     * is appended, a page fails to parse, or a scroll finds no connection, so one scroll triggers
     * at most one request. An empty page leaves it cleared, and further scrolling requests nothing.
     */
    private boolean loading = true;
    public CricketNewsFragment() {
    }

    @SuppressLint("ValidFragment")
    public CricketNewsFragment(Activity activity){
        this.activity = activity;
    }
    /**
     * Writes content and seriesnum into the static fields, not into arguments. The activity given
     * here is replaced in onAttach by the context the fragment is attached to.
     */
    @SuppressLint("ValidFragment")
    public static CricketNewsFragment newInstance(String content, String seriesnum, Activity activity) {
        CricketNewsFragment fragment = new CricketNewsFragment(activity);
        type = content;
        seriesNum = seriesnum;
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context replaces any activity passed to the constructor. The connection
        // check, adapter and resources all use this value.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are set, they override what newInstance wrote into the static fields.
        if (getArguments() != null) {
            seriesNum = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_new, container, false);
        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(activity);
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = view.findViewById(R.id.progressBar);
        newsList = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        newsList.setLayoutManager(mLayoutManager);
        // A fresh list and counter for each new view, so rows from an earlier view are not carried
        // over.
        newsDataArrayList = new ArrayList<>();
        page_no_search = 1;

        tvNoData = view.findViewById(R.id.txt_no_data);

        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);

        if (isInternetPresent) {
            getData(page_no_search);
        } else {
            // Without a connection no request is made and only the no-data layout is shown. The
            // scroll listener below is still added.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));

        }
        newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();



                    if (loading) {
                        // Example: 5 rows visible, the first at position 6, 11 rows in all. Then 5
                        // + 6 >= 11, so the last row is on screen and the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;

                            if (page_no_search != -1) {
                                // The connection is checked again on each paging attempt instead
                                // of relying on the result from init.
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    getData(page_no_search);
                                } else {
                                    loading = true;
                                    Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }

                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
    }





    private void getData(int pageno) {
        if (pageno == 0)
            progressBar.setVisibility(View.VISIBLE);

        // The page number is appended to the path, so page 2 ends the path with /page/2.
        String url = "http://mapps.cricbuzz.com/cbzios/news/index/page/"+ pageno;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // cancel(true) keeps onPostExecute from running, so a cancelled page is never appended.
        // A new view starts again from page 1, as onCreateView calls init.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

            if (page_no_search == 1)
                progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();

            // A failed request is only logged; the read below then decides what is returned.
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Starts empty, so a failed read returns an empty string. The JSONObject constructor
            // in onPostExecute then throws, and the catch block handles it.
            String[] response = {};
            try {
                response = HttpUtility.readMultipleLinesRespone();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined without separators, which still leaves valid JSON text.
            for (String line : response) {
                sb.append(line);
            }
            HttpUtility.disconnect();
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {

            if (page_no_search == 1)
                progressBar.setVisibility(View.GONE);

            try {
                JSONObject jsonObj = null;
                jsonObj = new JSONObject(result);
                JSONArray jsonArray;
                // If the key is missing, nothing is added and loading stays false, so later
                // scrolls request no more pages.
                if (jsonObj.has("news_list")) {
                    jsonArray = jsonObj.getJSONArray("news_list");
                    if (page_no_search != 1) {
                        // On later pages, a trailing null row, if there is one, is removed and the
                        // adapter told before the new rows are added.
                        if (newsDataArrayList.get(newsDataArrayList.size() - 1) == null) {
                            newsDataArrayList.remove(newsDataArrayList.size() - 1);
                            newsListAdapter.notifyItemRemoved(newsDataArrayList.size());
                        }
                    }
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject nwsobj = jsonArray.getJSONObject(i);
                            NewsObjData newsObjData = new NewsObjData();
                            newsObjData.setId(nwsobj.getString("id"));
                            // Every parsed news item gets view type 1.
                            newsObjData.setType(1);
                            lastid = nwsobj.getString("id");
                            newsObjData.setHeadline(nwsobj.getString("headline"));
                            newsObjData.setIntro(nwsobj.getString("summary"));

                            newsObjData.setPublishTime(nwsobj.getString("timestamp"));
                            newsObjData.setStoryType(nwsobj.getString("story_type"));
                            newsObjData.setSource(nwsobj.getString("source"));

                            newsObjData.setImageUrl(nwsobj.getString("image"));
                            newsDataArrayList.add(newsObjData);
                        }
                        if (page_no_search == 1) {
                            // extra row of view type 2 after the first news item
                            NewsObjData newsObjDat = new NewsObjData();
                            newsObjDat.setType(2);
                            newsDataArrayList.add(1, newsObjDat);
                            // Example: a first page of 10 items gives 11 rows, with the type 2 row
                            // at index 1. The adapter is created only here, and later pages notify
                            // this instance.
                            newsListAdapter = new CricketNewsAdapter(activity, newsDataArrayList);
                            newsList.setAdapter(newsListAdapter);
                        } else {
                            newsListAdapter.notifyDataSetChanged();
                        }
                        loading = true;
                        // After page 1 is shown this becomes 2, which the next qualifying scroll
                        // passes to getData.
                        page_no_search++;

                    }

                }
            } catch (Exception e) {
                // A first page that can't be read shows the no-data message. On a later page the
                // items already added are shown, and the next scroll asks for the page again.
                if (page_no_search == 1) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
                } else {
                    newsListAdapter.notifyDataSetChanged();
                    loading = true;
                }
            }
        }
    }

}
