/*
 * Shows one news article: the banner image is loaded from a name passed in the "ImageUrl" extra,
 * and when a connection is present the article JSON for the "Imageid" extra is fetched on a
 * background task that fills the headline and adds one table row per story paragraph. onCreate
 * hands all setup to init, which prepares the toolbar and views, starts the fetch and then
 * requests the ad banner. getData opens a progress dialog that onPostExecute dismisses. The
 * running task is kept in a field so onDestroy can cancel it.
 */
package com.aldalia.cric.live.score.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.AdManager;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.aldalia.cric.live.score.utils.HttpUtility;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CricketNewsDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    String newsId;
    ImageView ivBannerImage;
    ProgressDialog pd;
    TableLayout tabInfo;
    TextView tvTitle;
    Handler second;

    LinearLayout adBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_news_detail);
        init();
    }

    public void init() {

        // Connectivity is checked once, here; the result decides whether getData runs, and nothing
        // retries it later.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Finds the toolbar's TextView whose text equals the activity title and gives it the asset
        // font at 16 sp; the loop stops at the first match.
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
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new BackClickListener());

        // A missing extra gives null, which string concatenation turns into "null" at the end of
        // the request URL.
        newsId = getIntent().getStringExtra("Imageid");

        ivBannerImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.txt_title);
        tabInfo = findViewById(R.id.tbl_tab_view);

        // The banner is requested whatever the connectivity; DiskCacheStrategy.ALL keeps both the
        // downloaded and the resized image, so a repeat visit can load from disk.
        Glide.with(this)
                .load("http://img.cricketcb.com/i/news/fth/" + getIntent().getStringExtra("ImageUrl"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivBannerImage);

        // Offline, only a toast appears: the headline and table stay empty, while the ad banner
        // below is still requested.
        if (isInternetPresent)
            getData();
        else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }


        adBar=findViewById(R.id.adlayout);
        AdManager aManager = new AdManager();
        aManager.facebookadBanner(this, adBar);
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            setResult(RESULT_OK);
            finish();
        }
    }

    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    private void getData() {

        // The last argument makes the dialog non-cancelable, so it blocks the screen until
        // onPostExecute dismisses it.
        pd = ProgressDialog.show(this, "", "Loading...", true, false);
        getNewsDetail = new GetNewsDetail();
        // An AsyncTask instance can be executed only once, so each call builds a new one; the URL
        // reaches doInBackground as urls[0].
        getNewsDetail.execute("http://mapps.cricbuzz.com/cricbuzz-android/news/details-html/" + newsId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished fetch when the screen is destroyed. A cancelled AsyncTask skips
        // onPostExecute, so no views are updated after that; a screen only left still loads.
        if (getNewsDetail != null && getNewsDetail.getStatus() != AsyncTask.Status.FINISHED)
            getNewsDetail.cancel(true);
    }

    GetNewsDetail getNewsDetail = null;

    /**
     * Takes the URL and returns the raw response body as one string, which onPostExecute parses on
     * the UI thread.
     */
    private class GetNewsDetail extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... urls) {


            StringBuilder sb = new StringBuilder();
            try {

                // A failed request is only logged, and reading is still attempted afterwards.
                HttpUtility.sendGetRequest(urls[0]);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // If reading throws, this empty array remains, so the loop appends nothing and the
            // result is an empty string.
            String[] response = new String[0];

            try {
                response = HttpUtility.readMultipleLinesRespone();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Lines are joined with no separator, so ["{\"hline\":", "\"A\"}"] becomes
            // {"hline":"A"}, which is still valid JSON.
            for (String line : response) {
                sb.append(line);
            }

            // Reached after either IOException, since both are caught above.
            HttpUtility.disconnect();
            return sb.toString();

        }

        @Override
        protected void onPostExecute(String result) {

            pd.dismiss();
            try {

                // An empty result makes the JSONObject constructor throw, which lands in the catch
                // and shows the no-information toast.
                JSONObject webObject = new JSONObject(result);

                // An empty object "{}" leaves the screen blank without any toast.
                if (webObject.length() > 0) {

                    // getString and getJSONArray throw when the key is absent, so the story rows
                    // are skipped and the toast shows.
                    tvTitle.setText(webObject.getString("hline"));
                    JSONArray story = webObject.getJSONArray("story");

                    if (story != null && story.length() > 0) {
                        for (int i = 0; i < story.length(); i++) {

                            TableRow tr = (TableRow) LayoutInflater.from(CricketNewsDetailActivity.this).inflate(R.layout.row_news_description, null);
                            final TextView tvDescription = tr.findViewById(R.id.txt_description_detail);

                            // Each entry is HTML. fromHtml decodes entities and drops markup, and
                            // the regex removes any tags the decoding exposes, for example
                            // "&lt;b&gt;Win" becomes "<b>Win" and then "Win".
                            tvDescription.setText(Html.fromHtml(story.get(i).toString()).toString().replaceAll("\\<.*?\\>", ""));
                            // The row id is the story index, so the third paragraph gets id 2.
                            tr.setId(i);
                            tabInfo.addView(tr);
                        }
                    }

                }
            } catch (Exception e) {

                // Any failure here, parsing or a missing key, ends in the toast; rows added before
                // the failure stay in the table.
                e.getMessage();
                Toast.makeText(CricketNewsDetailActivity.this, getResources().getString(R.string.no_information_available), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
