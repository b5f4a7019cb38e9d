/*
 * Shows a list of quotes fetched as JSON from a remote endpoint, with a toolbar back button and a
 * banner ad. onCreate inflates the layout and calls init, which sets up the toolbar, checks
 * connectivity once, and then either starts getData or shows the no-internet message. getData
 * shows the progress bar and requests the JSON asynchronously with Ion. QuotesCallback passes the
 * result text, or an empty string when there is no result, to displydata. displydata hides the
 * progress bar and either fills quoteList and attaches a TweetsListAdapter or shows the
 * no-information message.
 */
package com.aldalia.cric.live.score.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.aldalia.cric.live.score.Model.SquadDetailData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.TweetsListAdapter;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TweetsActivity extends AppCompatActivity {

    RecyclerView quoteListView;
    LinearLayoutManager mLayoutManager;
    /**
     * Filled by displydata and recreated empty by each getData call, so a repeated fetch does not
     * add to old entries.
     */
    ArrayList<SquadDetailData> quoteList;
    TweetsListAdapter quoteListAdapter;
    ProgressBar progressBar;
    Handler second;
    TextView tvNoData;
    LinearLayout loutNoData;
    LinearLayout lout_main;
    ConnectionDetector cd;
    /**
     * Sampled once in init and not checked again, so a connection lost after start only shows up
     * as a request with no result.
     */
    Boolean isInternetPresent = false;

    Toolbar toolbar;
    LinearLayout adBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_new);
        init();
    }

    public void init(){

        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // Add Back Btn
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        }
        // Apply the custom font to the toolbar's title view
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                // Only the child whose text equals the activity title at this point is styled, and
                // the loop stops at the first match.
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(titleFont);
                    textView.setTextSize(16);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle("Quotes");

        toolbar.setNavigationOnClickListener(new NavigationClickListener());

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = findViewById(R.id.progressBar);

        quoteListView = findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(TweetsActivity.this);
        quoteListView.addItemDecoration(new SimpleDividerItemDecoration(this));
        quoteListView.setLayoutManager(mLayoutManager);
        tvNoData = findViewById(R.id.txt_no_data);
        lout_main = findViewById(R.id.layout_mainview);
        loutNoData = findViewById(R.id.layout_no_data);

        // Without a connection no request is made; the main layout is hidden and the no-data panel
        // shows the no-internet text instead.
        if (isInternetPresent) getData();
        else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_internet_connection));
        }

        adBar=findViewById(R.id.adlayout);
        AdManager manager=new AdManager();
        manager.facebookadBanner(TweetsActivity.this,adBar);
        new Random().nextInt(2);
    }

    class NavigationClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // RESULT_OK is set before finish so that a caller that started this activity for a
            // result receives it.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getData() {
        quoteList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        // The request runs asynchronously and its result arrives in QuotesCallback, whose call to
        // displydata is the only place the progress bar is hidden again.
        Ion.with(this)
                .load("" + Constant.QUOTE)
                .asJsonObject()
                .setCallback(new QuotesCallback());

    }

    private void displydata(String response) {
        progressBar.setVisibility(View.GONE);
        try {
            // Empty text is what the callback passes when the request has no result, so that case
            // ends in the no-information message.
            if (response.length() > 0) {
                JSONObject jsonObject = new JSONObject(response);
                // If the object has no quotes key, neither branch below runs: the progress bar is
                // hidden but neither a list nor a message is shown.
                if (jsonObject.has("quotes")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("quotes");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SquadDetailData squadDetailData = new SquadDetailData();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // For example, an entry with comment A and context B becomes an item
                            // with name A and role B; a missing key throws and is caught below.
                            squadDetailData.setName(jsonObject1.getString("comment"));
                            squadDetailData.setRole(jsonObject1.getString("context"));
                            quoteList.add(squadDetailData);
                        }
                        // The adapter is attached only after the whole array has been read, so an
                        // exception partway through leaves no list on screen, even for entries
                        // already added.
                        quoteListAdapter = new TweetsListAdapter(this, quoteList);
                        quoteListView.setAdapter(quoteListAdapter);
                    }
                    else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getResources().getString(R.string.no_information_available));
                    }
                }
            } else {
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.no_information_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class QuotesCallback implements FutureCallback<JsonObject> {
        @Override
        public void onCompleted(Exception e, JsonObject result) {
            // When the request fails, result is null and displydata gets an empty response, which
            // hides the progress bar and shows the no-information message.
            if (result != null) {
                displydata(result.toString());

            } else {
                displydata("");
            }
        }
    }

}
