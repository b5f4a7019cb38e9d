/*
 * Shows a feedback form and passes the typed message to an email app. On API levels below 23 the
 * email field is filled at once from the device's Google accounts. On API 23 and above it is
 * filled only once GET_ACCOUNTS is granted: either immediately, or later in
 * onRequestPermissionsResult after the request started by Grant_Permission. On submit the typed
 * address is checked before the text is handed to a mail app through a chooser.
 */
package com.aldalia.cric.live.score.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.Constant;

import java.util.Random;

public class SuggetionActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Ties the GET_ACCOUNTS request in Grant_Permission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    EditText etEmail, etText;
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        init();
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Feedback");
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        etEmail = findViewById(R.id.edt_email);
        etText = findViewById(R.id.edt_textview);
        tvSubmit = findViewById(R.id.txt_submit);
        tvSubmit.setOnClickListener(new SubmitClickListener());
        // Below API 23, permissions are granted at install, so the accounts can be read at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SetEmailAddress();
        } else {
            boolean isPermissionGranted = Grant_Permission();
            if (isPermissionGranted) {
                SetEmailAddress();
            }
        }
        Random randomGenerator = new Random();
        randomGenerator.nextInt(2);
    }

    class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // An empty email field makes the submit click do nothing, with no message. A filled
            // field must pass the address check and have non-empty text before sendEmail runs.
            if (etEmail.getText().length() != 0) {
                if (Constant.isValidEmailAddress(etEmail.getText().toString())) {
                    if (etText.getText().length() != 0) {
                        sendEmail(etText.getText().toString());
                    } else {
                        Toast.makeText(SuggetionActivity.this, "Please enter text!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SuggetionActivity.this, "Please enter valid Email address.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The mailto URI with ACTION_SENDTO limits the chooser to apps that handle mailto. The message
     * field is cleared after the attempt, even when no email app was found.
     */
    public void sendEmail(String textTobody) {
        String emailTo = "feedback@app.example";
        String encoded = Uri.encode(emailTo);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + encoded));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedbacks");
        emailIntent.putExtra(Intent.EXTRA_TEXT, textTobody);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email via..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SuggetionActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        etText.setText("");
    }

    /**
     * Each Google account overwrites the field, so the last one returned wins and the cursor ends
     * after its text. With no accounts the field is left as it was.
     */
    public void SetEmailAddress() {
        AccountManager manager = AccountManager.get(this);
        Account[] accounts = manager.getAccountsByType("com.google");
        for (Account account : accounts) {
            etEmail.setText(account.name);
            etEmail.setSelection(etEmail.getText().length());
        }
    }

    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only request code 1 with RESULT_OK closes this screen and passes RESULT_OK on to the
        // caller.
        if (responseCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Fills the email only when the single requested permission was granted. A denial
                // or a cancelled request, which gives an empty result array, changes nothing.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SetEmailAddress();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean Grant_Permission() {
        int hasAccount_PickPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS);
        if (hasAccount_PickPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_ASK_PERMISSIONS);
        return false;
    }
}
