/*
 * Robolectric tests for the screens reached from the More tab: the settings toggles and the values
 * they store, the privacy policy, About, the rate link, the feedback form with its input checks
 * and account email, and the schedule categories with their pager of filter tabs. Each test
 * reaches its screen through AppRun.moreRow and follows the activity that the row starts. Started
 * intents and toasts are read from Robolectric shadows rather than run. The schedule helpers pull
 * a page's fragment out of the pager adapter and poll its text until the expected match shows.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.aldalia.cric.live.score.activity.PrivacyPolicyActivity;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** The More tab: Settings, Privacy policy, About, Feedback, Rate app and Schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MoreTest {

    @Before
    public void serve() throws Exception {
        AppRun.serve();
    }

    private static boolean shows(View icon, int drawable) {
        // Drawables loaded from the same resource share one constant state, so comparing those
        // references tells whether the background came from that resource.
        return icon.getBackground().getConstantState() == icon.getResources().getDrawable(drawable, null).getConstantState();
    }

    // Settings

    @Test
    public void eachSettingsToggleSwitchesItsIconAndStoresItsValue() throws Exception {
        Activity settings = AppRun.follow(AppRun.moreRow("Settings"));
        String[] rows = {"Auto refresh", "Notifications", "Sound", "Vibration"};
        int[] icons = {R.id.img_reload, R.id.img_notification, R.id.img_sound, R.id.img_vibration};
        String[] keys = {Constant.DATA_REFRESH, Constant.ALLOW_NOTIFICATION, Constant.ALLOW_SOUND, Constant.ALLOW_VIBRATION};
        // The arrays line up by index. The first tap on a row stores "1" and shows the off icon,
        // and the second clears the value and shows the on icon, so every row is checked in both
        // directions.
        for (int i = 0; i < rows.length; i++) {
            AppRun.tap(AppRun.viewWithText(settings, rows[i]));
            assertEquals(rows[i], "1", Utils.getFromUserDefaults(settings, keys[i]));
            assertTrue(rows[i], shows(settings.findViewById(icons[i]), R.drawable.ic_off_toggle));
            AppRun.tap(AppRun.viewWithText(settings, rows[i]));
            assertEquals(rows[i], "", Utils.getFromUserDefaults(settings, keys[i]));
            assertTrue(rows[i], shows(settings.findViewById(icons[i]), R.drawable.ic_on_toggle));
        }
    }

    @Test
    public void privacyPolicyRowOpensThePolicyText() throws Exception {
        Activity settings = AppRun.follow(AppRun.moreRow("Settings"));
        AppRun.tap(AppRun.viewWithText(settings, "Privacy Policy"));
        Activity policy = AppRun.follow(settings);
        assertTrue(policy instanceof PrivacyPolicyActivity);
        assertEquals("Privacy Policy", ((AppCompatActivity) policy).getSupportActionBar().getTitle());
        // The whole policy string resource must appear in the screen text.
        assertTrue(AppRun.texts(policy).contains(policy.getString(R.string.privacy_policy_text)));
    }

    // About and Rate app

    @Test
    public void aboutShowsTheAppNameWithTheManifestVersion() throws Exception {
        Activity about = AppRun.follow(AppRun.moreRow("About Us"));
        // The app name is followed by " (V 1.0)", the manifest version in brackets.
        assertTrue(AppRun.texts(about).contains(about.getString(R.string.app_name) + " (V 1.0)"));
    }

    @Test
    public void rateAppOpensTheStorePageOfThisPackage() throws Exception {
        Activity main = AppRun.moreRow("Rate App");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data must be the store's details page for this app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.aldalia.cric.live.score", store.getDataString());
    }

    // Feedback

    private static void submit(Activity feedback, String email, String text) {
        ((EditText) feedback.findViewById(R.id.edt_email)).setText(email);
        ((EditText) feedback.findViewById(R.id.edt_textview)).setText(text);
        // Both fields are filled before the tap, so each call checks one combination of email and
        // text.
        AppRun.tap(feedback.findViewById(R.id.txt_submit));
    }

    /** The next activity started past the permission request that opening the screen makes. */
    private static Intent chooser(Activity feedback) {
        Intent next = shadowOf(feedback).getNextStartedActivity();
        // Skips every recorded request-permissions start, not only the first; null means that no
        // other activity was started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(feedback).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void feedbackSendsTheTextByMailToTheAppAddress() throws Exception {
        Activity feedback = AppRun.follow(AppRun.moreRow("Feedback"));
        submit(feedback, "fan@mail.example", "More scorecards please");
        Intent chooser = chooser(feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT, and that intent must be a mailto to
        // the app's feedback address with the subject Feedbacks and the typed text as its body.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedbacks", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More scorecards please", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The text box is cleared once the mail is handed off.
        assertEquals("", ((EditText) feedback.findViewById(R.id.edt_textview)).getText().toString());
    }

    @Test
    public void feedbackChecksTheEmailThenTheTextBeforeSending() throws Exception {
        Activity feedback = AppRun.follow(AppRun.moreRow("Feedback"));
        // An empty email gives no toast at all; a malformed email gives the email toast, and only
        // a valid email with empty text gives the text toast.
        submit(feedback, "", "Great app");
        assertNull(ShadowToast.getLatestToast());
        submit(feedback, "fan@mail", "Great app");
        assertEquals("Please enter valid Email address.", ShadowToast.getTextOfLatestToast());
        submit(feedback, "fan@mail.example", "");
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        // None of the three attempts may start the chooser.
        assertNull(chooser(feedback));
    }

    @Test
    public void feedbackFillsTheAccountEmailOnceGetAccountsIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an account through the shadow, so the form has an email to fill in once it may
        // read accounts.
        shadowOf(AccountManager.get(app)).addAccount(new Account("fan@mail.example", "com.google"));
        Activity asking = AppRun.follow(AppRun.moreRow("Feedback"));
        EditText email = asking.findViewById(R.id.edt_email);
        // The field starts empty because the permission has only been asked for, not granted.
        assertEquals("", email.getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.GET_ACCOUNTS, request.requestedPermissions[0]);
        // Robolectric shows no permission dialog, so a grant is fed to the callback by hand and
        // the field must fill at once.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("fan@mail.example", email.getText().toString());

        // With the permission already held, a second opening must fill the email without any
        // request callback.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Activity granted = AppRun.follow(AppRun.moreRow("Feedback"));
        assertEquals("fan@mail.example", ((EditText) granted.findViewById(R.id.edt_email)).getText().toString());
    }

    // Schedules

    private static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter hands back the fragment it already created for that position, so the view
        // read is the live page.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static boolean waitForPage(Activity activity, int position, String text) {
        return AppRun.waitFor(() -> AppRun.texts(page(activity, position)).contains(text), 15000);
    }

    /** The schedule of the first category, opened from More. */
    private static Activity internationalSchedule() throws Exception {
        Activity types = AppRun.follow(AppRun.moreRow("Schedules"));
        assertTrue(AppRun.waitForText(types, "International", 15000));
        // The category list must show both the International and the Series and cups entries
        // before International is opened.
        assertTrue(AppRun.texts(types).contains("Series and cups"));
        AppRun.tap(AppRun.viewWithText(types, "International"));
        return AppRun.follow(types);
    }

    @Test
    public void schedulesListTheCategoriesAndOpenOneWithItsFiltersAsTabs() throws Exception {
        Activity schedule = internationalSchedule();
        assertEquals("International", ((AppCompatActivity) schedule).getSupportActionBar().getTitle());
        TabLayout tabs = schedule.findViewById(R.id.tabs_view);
        // Three filter tabs, Month, Series/Tournaments and Country, with the middle one selected
        // at start.
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(AppRun.texts(schedule).contains("Month\nSeries/Tournaments\nCountry"));
        // Series/Tournaments opens on the first series.
        assertTrue(waitForPage(schedule, 1, "4th ODI • Southern Cross ODI Series 2026"));
        // A page showing one series must not show the Test series matches.
        assertFalse(AppRun.texts(page(schedule, 1)).contains("Test Series"));
    }

    @Test
    public void scheduleTabsShowTheMatchesOfTheSpinnerChoice() throws Exception {
        Activity schedule = internationalSchedule();
        // Month opens on the current month: today's fixture, not the one five weeks on.
        assertTrue(waitForPage(schedule, 0, "1st T20 • Winter T20 Cup 2026"));
        assertFalse(AppRun.texts(page(schedule, 0)).contains("2nd Test"));

        ((Spinner) page(schedule, 1).findViewById(R.id.snr_dropdown)).setSelection(1);
        assertTrue(waitForPage(schedule, 1, "2nd Test • Northern Trophy Test Series 2026"));
        assertTrue(AppRun.texts(page(schedule, 1)).contains("England won by 7 wkts"));
        assertFalse(AppRun.texts(page(schedule, 1)).contains("ODI"));

        Spinner country = page(schedule, 2).findViewById(R.id.snr_dropdown);
        // Country entry 3 has no fixtures, so the page shows its name and the empty text;
        // switching to entry 2 must remove that text.
        country.setSelection(3);
        assertTrue(waitForPage(schedule, 2, "South Africa\nNo information available"));
        country.setSelection(2);
        assertTrue(waitForPage(schedule, 2, "1st T20 • Winter T20 Cup 2026"));
        assertFalse(AppRun.texts(page(schedule, 2)).contains("No information available"));
    }

    @Test
    public void schedulesLeftWhileLoadingLoadOnReturn() throws Exception {
        // Both the category list and the schedule are left while they load; each must still fill
        // in after the return.
        Activity types = AppRun.followLeavingWhileLoading(AppRun.moreRow("Schedules"));
        assertTrue(AppRun.waitForText(types, "International", 15000));
        AppRun.tap(AppRun.viewWithText(types, "International"));
        Activity schedule = AppRun.followLeavingWhileLoading(types);
        assertTrue(waitForPage(schedule, 1, "4th ODI • Southern Cross ODI Series 2026"));
    }

    @Test
    public void schedulesOfflineSayThereIsNoConnection() throws Exception {
        AppRun.offline();
        Activity types = AppRun.follow(AppRun.moreRow("Schedules"));
        // With no connection, the category screen shows the no-connection string in place of
        // categories.
        assertTrue(AppRun.texts(types).contains(types.getString(R.string.no_internet_connection)));
    }
}
