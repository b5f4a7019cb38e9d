/*
 * Shows an About screen whose label reads the app name followed by the installed version name. The
 * toolbar back arrow closes the screen with RESULT_OK and no data.
 */
package com.aldalia.cric.live.score.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.aldalia.cric.live.score.R;

import java.util.Random;

public class AppAboutActivity extends AppCompatActivity {
    TextView tvappname;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        init();
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("About Us");
        }

        // Ends the screen with RESULT_OK and no result Intent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        tvappname = findViewById(R.id.txt_appname);
        try {
            // The version name comes from the package info of this app. For example, version 2.3
            // gives the label app name followed by (V 2.3).
            String versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            tvappname.setText(getResources().getString(R.string.app_name)+" (V " + versionName + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Random r = new Random();
        int i1 = r.nextInt(2);


    }
}
