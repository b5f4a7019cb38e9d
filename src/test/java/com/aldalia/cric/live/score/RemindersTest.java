/*
 * Tests match reminders: the bell on a list row, the alarm it schedules, and the notification that
 * alarm posts. Alarms and notifications are read from the Robolectric shadows of the two system
 * services. Fields hold the application context and both services, and the helpers find a row's
 * bell, measure an alarm's delay and fire it. Other tests cover the settings screen's toggles,
 * restoring after a boot broadcast, and the auto-refresh of live commentary.
 */
package com.aldalia.cric.live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.aldalia.cric.live.score.activity.MainActivity;
import com.aldalia.cric.live.score.service.BootReceiver;
import com.aldalia.cric.live.score.utils.Constant;
import com.aldalia.cric.live.score.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/**
 * The tall screen lays out more list rows at once, so the rows that bell() and viewWithText look
 * for exist without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RemindersTest {

    /** In progress from the toss, with its start still half an hour ahead. */
    private static final String UPCOMING = "NZ vs ENG . Winter T20 Cup 2026";
    private static final String IN_PROGRESS = "Australia need 136 runs in 190 balls";

    /**
     * The application context is shared by the services below and by the preference and
     * package-manager checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void serve() throws Exception {
        AppRun.serve();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    private static Intent intentOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Milliseconds from now until the alarm goes off. */
    private static long delay(ScheduledAlarm alarm) {
        // Alarm trigger times are compared on the elapsed-realtime clock, so the delay is measured
        // against that clock and not wall time.
        return alarm.triggerAtTime - SystemClock.elapsedRealtime();
    }

    /** Milliseconds from now until the start that the alarm carries (epoch seconds). */
    private static long untilStart(ScheduledAlarm alarm) {
        // TIMESTAMP holds epoch seconds, so it is multiplied by 1000 before wall time is
        // subtracted. A missing extra reads as 0 and gives a large negative value.
        return intentOf(alarm).getLongExtra(Constant.TIMESTAMP, 0) * 1000 - System.currentTimeMillis();
    }

    private Activity home() throws Exception {
        Activity home = AppRun.launch();
        // The home screen counts as ready once the in-progress row is on screen.
        assertTrue(AppRun.waitFor(() -> AppRun.viewWithText(home, IN_PROGRESS) != null, 15000));
        return home;
    }

    /** The bell of the list row that shows this text. */
    private static ImageView bell(Activity activity, String rowText) {
        ViewParent row = AppRun.viewWithText(activity, rowText).getParent();
        // Climbs from the row's text towards the root until a view holds img_notify. With no such
        // ancestor, the cast fails when the parent is no longer a View.
        while (((View) row).findViewById(R.id.img_notify) == null) {
            row = row.getParent();
        }
        ImageView bell = ((View) row).findViewById(R.id.img_notify);
        assertEquals(View.VISIBLE, bell.getVisibility());
        return bell;
    }

    private static int shownIcon(ImageView view) {
        // The drawable resource the bell's or toggle's background was made from, so an on or off
        // icon can be compared by id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static Activity settings() throws Exception {
        return AppRun.follow(AppRun.moreRow("Settings"));
    }

    private Notification fireForNotification(ScheduledAlarm alarm) {
        int before = shadowOf(notificationManager).getAllNotifications().size();
        shadowOf(alarmManager).fireAlarm(alarm);
        AppRun.waitFor(() -> shadowOf(notificationManager).getAllNotifications().size() > before, 5000);
        List<Notification> all = shadowOf(notificationManager).getAllNotifications();
        // Returns the newest notification, or null when none is posted within 5 seconds of firing.
        return all.size() > before ? all.get(all.size() - 1) : null;
    }

    @Test
    public void bellOnUpcomingMatchSetsOneAlarmAtItsStartAndASecondTapCancelsIt() throws Exception {
        Activity home = home();
        AppRun.tap(bell(home, UPCOMING));
        assertEquals(R.drawable.ic_match_notification, shownIcon(bell(home, UPCOMING)));
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        // More than 20 minutes away fits a start half an hour ahead. The delay must match the
        // carried start within 5 seconds.
        assertTrue(delay(alarm) > 20 * 60 * 1000L);
        assertEquals(untilStart(alarm), delay(alarm), 5000);
        // The alarm repeats every 45 minutes.
        assertEquals(45 * 60 * 1000L, alarm.interval);

        AppRun.tap(bell(home, UPCOMING));
        assertEquals(0, alarms().size());
        // Cancelling leaves the stored reminder list empty, which is stored as "[]".
        assertEquals("[]", PrefUtils.getNotificationListInfo(context));
        assertEquals(R.drawable.ic_notifiy_off, shownIcon(bell(home, UPCOMING)));
    }

    @Test
    public void cancellingOneReminderKeepsTheOthersForAReboot() throws Exception {
        Activity home = home();
        ComponentName boot = new ComponentName(context, BootReceiver.class);
        // Sets two reminders and cancels the first. The boot receiver must stay enabled while one
        // remains and be disabled once the last is cancelled.
        AppRun.tap(bell(home, UPCOMING));
        AppRun.tap(bell(home, IN_PROGRESS));
        AppRun.tap(bell(home, UPCOMING));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(boot));
        AppRun.tap(bell(home, IN_PROGRESS));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(boot));
    }

    @Test
    public void bellsOnTheLiveListSetTheAlarmAtTheStartOrNowWhenStarted() throws Exception {
        Activity home = home();
        AppRun.tap(home.findViewById(R.id.action_item2));
        assertTrue(AppRun.waitFor(() -> AppRun.viewWithText(home, IN_PROGRESS) != null, 15000));
        // An upcoming match on the live list is set for its start time.
        AppRun.tap(bell(home, "1st T20 . Winter T20 Cup 2026"));
        ScheduledAlarm upcoming = alarms().get(0);
        assertEquals(untilStart(upcoming), delay(upcoming), 5000);

        AppRun.tap(bell(home, "3rd ODI . Southern Cross ODI Series 2026"));
        assertEquals(2, alarms().size());
        // The alarm added last is expected at index 0. A match already under way (id 20001) is set
        // to go off now, within 5 seconds.
        ScheduledAlarm started = alarms().get(0);
        assertEquals(20001, intentOf(started).getIntExtra(Constant.MATCH_ID, 0));
        assertEquals(0, delay(started), 5000);
    }

    @Test
    public void alarmOfAMatchInProgressPostsItsScoreThatOpensTheApp() throws Exception {
        Activity home = home();
        AppRun.tap(bell(home, IN_PROGRESS));
        Notification notification = fireForNotification(alarms().get(0));
        assertNotNull(notification);
        assertEquals("Southern Cross ODI Series 2026", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Australia- 145/3 (18.2)", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With the settings untouched, the notification uses the default sound and vibration.
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
        assertTrue((notification.defaults & Notification.DEFAULT_VIBRATE) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void settingsShowTheirStoredStateAndSilenceOrStopTheNotification() throws Exception {
        Activity home = home();
        Activity options = settings();
        AppRun.tap(AppRun.viewWithText(options, "Sound"));
        AppRun.tap(AppRun.viewWithText(options, "Vibration"));
        // Settings are opened again so that the icons show the stored state rather than the state
        // of the tapped screen.
        options = settings();
        assertEquals(R.drawable.ic_off_toggle, shownIcon(options.findViewById(R.id.img_sound)));
        assertEquals(R.drawable.ic_off_toggle, shownIcon(options.findViewById(R.id.img_vibration)));
        assertEquals(R.drawable.ic_on_toggle, shownIcon(options.findViewById(R.id.img_notification)));

        AppRun.tap(bell(home, IN_PROGRESS));
        Notification quiet = fireForNotification(alarms().get(0));
        // With sound and vibration off, the notification carries no sound and neither default
        // flag.
        assertNull(quiet.sound);
        assertEquals(0, quiet.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

        // Turning notifications off stops the next alarm from posting anything and clears the
        // stored reminders.
        AppRun.tap(AppRun.viewWithText(options, "Notifications"));
        assertNull(fireForNotification(alarms().get(0)));
        assertEquals("[]", PrefUtils.getNotificationListInfo(context));
    }

    @Test
    public void afterARebootTheSavedReminderIsSetAgainAndNotifies() throws Exception {
        Activity home = home();
        AppRun.tap(bell(home, UPCOMING));
        ScheduledAlarm before = alarms().get(0);
        // The alarm is removed directly through the service, as a reboot would do, while the saved
        // reminder stays.
        alarmManager.cancel(before.operation);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.waitFor(() -> !alarms().isEmpty(), 2000);
        assertEquals(1, alarms().size());
        ScheduledAlarm after = alarms().get(0);
        assertEquals(before.triggerAtTime, after.triggerAtTime, 5000);
        for (String key : new String[]{Constant.MATCH_ID, Constant.SERIES_ID}) {
            // The defaults differ (0 before, -1 after), so an extra missing from the restored
            // intent fails the check instead of matching.
            assertEquals(intentOf(before).getIntExtra(key, 0), intentOf(after).getIntExtra(key, -1));
        }
        assertEquals(intentOf(before).getLongExtra(Constant.TIMESTAMP, 0), intentOf(after).getLongExtra(Constant.TIMESTAMP, -1));
        // Firing the restored alarm must post the notification for the upcoming match's series.
        assertEquals("Winter T20 Cup 2026", fireForNotification(after).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Opens the match centre of the match in progress and tells whether its commentary loads again by itself. */
    private static boolean commentaryReloads(Activity home) throws Exception {
        AppRun.tap(AppRun.viewWithText(home, IN_PROGRESS));
        Activity match = AppRun.follow(home);
        RecyclerView list = match.findViewById(R.id.rl_live_Commen);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 10000));
        RecyclerView.Adapter first = list.getAdapter();
        // A replaced adapter counts as a reload. It must happen within 9 seconds of the first one.
        return AppRun.waitFor(() -> list.getAdapter() != first, 9000);
    }

    @Test
    public void autoRefreshSettingTurnsTheLiveCommentarySelfRefreshOnAndOff() throws Exception {
        Activity home = home();
        assertTrue(commentaryReloads(home));
        // Tapping "Auto refresh" turns it off, so the next visit's commentary must not reload by
        // itself.
        AppRun.tap(AppRun.viewWithText(settings(), "Auto refresh"));
        assertFalse(commentaryReloads(home));
    }
}
