/*
 * Settings screen with four on/off toggles and a privacy policy link. init reads each stored flag
 * through Utils.getFromUserDefaults to pick its toggle drawable, then clickEvent attaches a
 * listener to each row. Each toggle listener flips its stored value between "" and "1" and swaps
 * the icon to match, so the stored value and the drawn icon stay in step. The privacy row opens
 * PrivacyPolicyActivity, and back navigation returns RESULT_OK with no data.
 */
package com.aldalia.cric.live.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.Utils;

import java.util.Random;

public class OptionActivity extends AppCompatActivity {
    /**
     * Clickable rows. A click anywhere on a row flips the setting whose icon sits inside it.
     */
    RelativeLayout lout_refresh, lout_allow_notification, lout_sound, lout_vibration, lout_privacy_policy;
    Toolbar toolbar;
    /**
     * Icons whose background drawable shows each setting's current state.
     */
    ImageView ivrefresh, ivAllowNotification, ivSound, ivVibration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_info);
        init();

    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Settings");
        }

        toolbar.setNavigationOnClickListener(new BackClickListener());

        lout_refresh = findViewById(R.id.rlayout_reload);
        lout_allow_notification = findViewById(R.id.rlayout_notification);
        lout_sound = findViewById(R.id.rlayout_sound);
        lout_vibration = findViewById(R.id.rlayout_vibration);
        lout_privacy_policy = findViewById(R.id.rlayout_privacy_policy);

        ivrefresh   = findViewById(R.id.img_reload);
        ivAllowNotification   = findViewById(R.id.img_notification);
        ivSound   = findViewById(R.id.img_sound);
        ivVibration   = findViewById(R.id.img_vibration);
        // An empty stored value shows ic_on_toggle and any other value shows ic_off_toggle. The
        // listeners use the same test, so the first paint agrees with later taps.
        ivrefresh.setBackgroundResource(Utils.getFromUserDefaults(this, Constant.DATA_REFRESH).equals("") ? R.drawable.ic_on_toggle : R.drawable.ic_off_toggle);
        ivAllowNotification.setBackgroundResource(Utils.getFromUserDefaults(this, Constant.ALLOW_NOTIFICATION).equals("") ? R.drawable.ic_on_toggle : R.drawable.ic_off_toggle);
        ivSound.setBackgroundResource(Utils.getFromUserDefaults(this, Constant.ALLOW_SOUND).equals("") ? R.drawable.ic_on_toggle : R.drawable.ic_off_toggle);
        ivVibration.setBackgroundResource(Utils.getFromUserDefaults(this, Constant.ALLOW_VIBRATION).equals("") ? R.drawable.ic_on_toggle : R.drawable.ic_off_toggle);

        // Must run after the findViewById calls above, because the listeners use the row and icon
        // fields.
        clickEvent();

    }

    public void clickEvent() {
        lout_refresh.setOnClickListener(new RefreshClickListener());
        lout_allow_notification.setOnClickListener(new NotificationClickListener());
        lout_sound.setOnClickListener(new SoundClickListener());
        lout_vibration.setOnClickListener(new VibrationClickListener());
        lout_privacy_policy.setOnClickListener(new PrivacyPolicyClickListener());

        Random random = new Random();
        random.nextInt(2);

    }

    /**
     * Returns RESULT_OK with no Intent extras and closes.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The setting is written before the icon changes, so reopening the screen shows the last tap.
     */
    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Trace: stored "" leads to saving "1" and showing the off icon; tap again, "1" is not
            // empty, so "" is saved and the on icon returns. Any non-empty value counts as off.
            if (Utils.getFromUserDefaults(OptionActivity.this, Constant.DATA_REFRESH).equals("")){
                Utils.saveToUserDefaults(OptionActivity.this, Constant.DATA_REFRESH, "1");
                ivrefresh.setBackgroundResource(R.drawable.ic_off_toggle);
            }else {
                Utils.saveToUserDefaults(OptionActivity.this, Constant.DATA_REFRESH, "");
                ivrefresh.setBackgroundResource(R.drawable.ic_on_toggle);
            }

        }
    }

    /**
     * Same flip as refresh, applied to the Constant.ALLOW_NOTIFICATION key and its icon.
     */
    class NotificationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Utils.getFromUserDefaults(OptionActivity.this, Constant.ALLOW_NOTIFICATION).equals("")){
                Utils.saveToUserDefaults(OptionActivity.this, Constant.ALLOW_NOTIFICATION, "1");
                ivAllowNotification.setBackgroundResource(R.drawable.ic_off_toggle);
            }else {
                Utils.saveToUserDefaults(OptionActivity.this, Constant.ALLOW_NOTIFICATION, "");
                ivAllowNotification.setBackgroundResource(R.drawable.ic_on_toggle);
            }
        }
    }

    /**
     * Same flip, applied to the Constant.ALLOW_SOUND key and ivSound.
     */
    class SoundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Utils.getFromUserDefaults(OptionActivity.this, Constant.ALLOW_SOUND).equals("")){
                Utils.saveToUserDefaults(OptionActivity.this, Constant.ALLOW_SOUND, "1");
                ivSound.setBackgroundResource(R.drawable.ic_off_toggle);
            }else {
                Utils.saveToUserDefaults(OptionActivity.this, Constant.ALLOW_SOUND, "");
                ivSound.setBackgroundResource(R.drawable.ic_on_toggle);
            }
        }
    }

    /**
     * Same flip, applied to the Constant.ALLOW_VIBRATION key and ivVibration.
     */
    class VibrationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Utils.getFromUserDefaults(OptionActivity.this, Constant.ALLOW_VIBRATION).equals("")){
                Utils.saveToUserDefaults(OptionActivity.this, Constant.ALLOW_VIBRATION, "1");
                ivVibration.setBackgroundResource(R.drawable.ic_off_toggle);
            }else {
                Utils.saveToUserDefaults(OptionActivity.this, Constant.ALLOW_VIBRATION, "");
                ivVibration.setBackgroundResource(R.drawable.ic_on_toggle);
            }
        }
    }

    /**
     * Starts PrivacyPolicyActivity on top of this screen, which stays on the back stack.
     */
    class PrivacyPolicyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(OptionActivity.this, PrivacyPolicyActivity.class));

        }
    }

}
