/*
 * Sets its layout, installs the layout's toolbar as the action bar with an up arrow and a title,
 * and closes with RESULT_OK when that arrow is tapped.
 */
package com.aldalia.cric.live.score.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aldalia.cric.live.score.R;

/**
 * Screen that shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // init runs after setContentView because findViewById looks for the toolbar in that
        // layout; called before it, the lookup would return null.
        init();
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Privacy Policy");
        }

        // A click listener on the toolbar's navigation icon handles the up arrow directly.
        toolbar.setNavigationOnClickListener(new BackClickListener());
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Back returns RESULT_OK with no data intent.
            setResult(RESULT_OK);
            finish();
        }
    }
}
