/*
 * Lets the user search players by name and open one player's details. Each text change of two or
 * more characters, when a connection is present, goes to getDataSearch, which sends an Ion request
 * whose callback passes the JSON to displydata. displydata turns the "responseResults" array into
 * a new SearchPlayerAdpater on the AutoCompleteTextView and opens its drop-down. Picking a
 * suggestion clears the box and starts AllPlayerDetailActivity with that player's team id, player
 * id and full name; the toolbar back button finishes with RESULT_OK and a "refresh" extra of "0".
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.aldalia.cric.live.score.Model.BrowsePlayerData;
import com.aldalia.cric.live.score.Model.SerarchPlayerData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.SearchPlayerAdpater;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.SimpleDividerItemDecoration;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlayerActivity extends AppCompatActivity {
    Toolbar toolbar;

    TextView tvTeamName;
    TextView tvNoData;
    RecyclerView listLiveMatch;
    AutoCompleteTextView etBrowseSearch;
    LinearLayout lout_main, loutNoData, lout_searchview,adBar;
    ProgressBar progressBar;
    LinearLayoutManager mLayoutManager;
    SearchPlayerAdpater adapter;
    ConnectionDetector cd;
    /**
     * Checked again on every qualifying keystroke in SearchTextWatcher, so a connection regained
     * while typing is noticed.
     */
    Boolean isInternetPresent = false;
    ArrayList<BrowsePlayerData> browsePlayerDatas;
    /**
     * Recreated at the start of every displydata call; the adapter keeps the list it was built
     * with.
     */
    ArrayList<SerarchPlayerData> serarchPlayerDatas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_team);
        init();
    }

    public void init() {

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Finds the toolbar's title TextView by matching its text to the activity title and sets
        // the regular font at 16sp, before the title is replaced with "Browse Player".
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
        getSupportActionBar().setTitle("Browse Player");
        toolbar.setNavigationOnClickListener(new BackClickListener());
        tvNoData = findViewById(R.id.txt_no_data);
        lout_main = findViewById(R.id.layout_mainview);
        loutNoData = findViewById(R.id.layout_no_data);
        lout_searchview = findViewById(R.id.layout_searchview);
        lout_searchview.setVisibility(View.VISIBLE);
        listLiveMatch = findViewById(R.id.rv_live_match);
        tvTeamName = findViewById(R.id.txt_team_name);
        mLayoutManager = new LinearLayoutManager(this);
        listLiveMatch.addItemDecoration(new SimpleDividerItemDecoration(this));
        listLiveMatch.setLayoutManager(mLayoutManager);
        etBrowseSearch = findViewById(R.id.auto_txt_search);
        // Must run after etBrowseSearch is found, because it attaches the text watcher and the
        // item listener to that view.
        setAutoCompleteTextview();


        adBar = findViewById(R.id.adlayout);

        AdManager adManager = new AdManager();
        adManager.facebookadBanner(SearchPlayerActivity.this, adBar);
        Random rand = new Random();
        int n = rand.nextInt(2);

    }

    /**
     * Only attaches listeners; the first adapter is set in displydata, so the box offers no
     * suggestions until a response arrives.
     */
    public void setAutoCompleteTextview() {
        etBrowseSearch.addTextChangedListener(new SearchTextWatcher());
        etBrowseSearch.setOnItemClickListener(new SearchResultClickListener());
    }

    /**
     * Both lists and the adapter are replaced on every response with a result list, even an empty
     * one, so the drop-down never shows rows of an earlier search.
     */
    private void displydata(String jsonString) {
        serarchPlayerDatas = new ArrayList<>();
        browsePlayerDatas = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A response without "responseResults" changes nothing on screen, and the old adapter
            // and its suggestions stay.
            if (jsonObject.has("responseResults")) {

                JSONArray jsonArray = jsonObject.getJSONArray("responseResults");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each result must have the string fields fullName, id, teamName and
                        // teamId; a missing field throws, the empty catch below drops the whole
                        // response, and the box keeps its earlier adapter.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SerarchPlayerData serarchPlayerData = new SerarchPlayerData();
                        serarchPlayerData.setFullName(jsonObject1.getString("fullName"));
                        serarchPlayerData.setId(jsonObject1.getString("id"));
                        serarchPlayerData.setTeam(jsonObject1.getString("teamName"));
                        serarchPlayerData.setTeamId(jsonObject1.getString("teamId"));
                        serarchPlayerDatas.add(serarchPlayerData);
                    }
                }
                adapter = new SearchPlayerAdpater(this, R.layout.layout_custom_textview, R.id.tv_team_name, serarchPlayerDatas);
                etBrowseSearch.setAdapter(adapter);
                // Setting an adapter shows nothing by itself, so an answer with players is shown
                // here while the box holds enough text to search.
                if (serarchPlayerDatas.size() > 0 && etBrowseSearch.enoughToFilter()) {
                    etBrowseSearch.showDropDown();
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Uri.encode escapes the typed text, e.g. "ab c" is sent as "ab%20c". Every qualifying
     * keystroke starts its own request and cancels the earlier ones, so an older answer that
     * arrives last cannot replace the suggestions for the current text.
     */
    private void getDataSearch(String txt) {
        Ion.getDefault(this).cancelAll(this);
        // Ion.with(this) ties the request to this activity, which is the group that cancelAll
        // above stops.
        Ion.with(this)
                .load("http://m.cricbuzz.com/android/profiles/search?json=1&ipstrng=" + Uri.encode(txt))
                .asJsonObject()
                .setCallback(new SearchResultCallback());
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("refresh", "0");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Needs at least two characters: typing "a" sends nothing, while "ab" sends a search;
            // deleting back to one character leaves the last suggestions in the adapter.
            if (charSequence.toString().length() > 1) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    getDataSearch(charSequence.toString());
                } else {
                    // When offline, each qualifying keystroke shows a short toast and sends no
                    // request.
                    Toast.makeText(SearchPlayerActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    class SearchResultClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Clearing the text fires onTextChanged with an empty string, which is below the
            // two-character minimum, so no search starts.
            etBrowseSearch.setText("");
            Intent intent = new Intent(SearchPlayerActivity.this, AllPlayerDetailActivity.class);
            // Sends the team id under "seriesId", so this screen reuses the extras keys used by
            // the statistics screen.
            // The picked row is read from the adapter on show, which a response that fails to
            // parse does not replace.
            intent.putExtra("seriesId", "" + adapter.getItem(i).getTeamId());//Team Id
            intent.putExtra("playerId", "" + adapter.getItem(i).getId());//Player Id
            intent.putExtra("seriesName", adapter.getItem(i).getFullName());//Player Name
            startActivity(intent);

        }
    }

    class SearchResultCallback implements FutureCallback<JsonObject> {
        @Override
        public void onCompleted(Exception e, JsonObject result) {
            // Result and exception are checked separately: a non-null result is turned into text
            // and parsed again with org.json in displydata, while an exception is only logged and
            // leaves the current suggestions.
            if (result != null) {
                displydata(result.toString());
            }
            if (e != null) {
                Log.e("========", "onCompleted: " + e.getMessage());
            }
        }
    }
}
