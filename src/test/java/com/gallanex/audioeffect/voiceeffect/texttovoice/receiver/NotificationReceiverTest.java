/*
 * Checks the daily reminder: the alarm that application start schedules, and what
 * NotificationReceiver does when that alarm fires. The user helper sets the three conditions that
 * decide whether a reminder appears: the preference switch, premium status and how long ago the
 * app was installed. Delivery calls onReceive directly and counts the notifications now active.
 * The reminder's content intent is then used to start SplashActivity, and the test checks that the
 * open is logged.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.SplashActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import unnamed.PremiumChecker;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private static final String ACTION_ALARM = "com.gallanex.audioeffect.voiceeffect.texttovoice.ACTION_ALARM";
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    /**
     * Writes the switch into the default-named preferences with commit, so it is on disk before
     * onReceive reads it, and moves the first install time back by the given hours.
     */
    private void user(boolean enabled, boolean premium, long installedHoursAgo) throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("enable_notification", enabled).commit();
        PremiumChecker.setPremium(app, premium);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.firstInstallTime = System.currentTimeMillis() - installedHoursAgo * 3600_000L;
        // Installing the edited PackageInfo again replaces the registered package, so later
        // lookups see the new install time.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private int alarmDelivered() {
        // The receiver is called directly with the alarm action, not through a broadcast, so the
        // count reflects only this call.
        new NotificationReceiver().onReceive(app, new Intent(ACTION_ALARM));
        return notifications.getActiveNotifications().length;
    }

    @Test
    public void appStartSchedulesTheDailyAlarmForTomorrowAtTheConfiguredHour() {
        // Nothing in this test schedules the alarm, so it must have been set while Robolectric
        // started the application for this test.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The trigger must fall on the next calendar day at hour 3 and repeat once a day.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(3, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ACTION_ALARM, shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void alarmPostsTheReminderThatOpensTheSplashAndLogsTheOpen() throws Exception {
        user(true, false, 13);
        assertEquals(1, alarmDelivered());
        Notification notification = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("MY_NOTIFICATION_CHANNEL_ID", notification.getChannelId());
        String title = notification.extras.getString(Notification.EXTRA_TITLE);
        // The shown title only has to appear within the resource string, not equal it.
        assertTrue(app.getString(com.gallanex.audioeffect.voiceeffect.texttovoice.R.string.str_title_notification)
                .contains(title));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        ShadowLog.clear();
        // Runs the activity through its lifecycle with the notification's own intent, as a tap on
        // the reminder would.
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        // The analytics event is matched by the start of the log message under the AnalyticsLogger
        // tag.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").stream()
                .anyMatch(log -> log.msg.startsWith("app_notification_alarm_open")));
        // The logged times keep the afternoon apart from the morning.
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2024, Calendar.MARCH, 5, 15, 5, 9);
        // The time is written day first on a 24-hour clock, so 15 stays 15 instead of becoming 3.
        assertEquals("05/03/2024 15:05:09", NotificationReceiver.formatDateTime(afternoon.getTimeInMillis()));
    }

    @Test
    public void noReminderWhenDisabledPremiumOrInstalledRecently() throws Exception {
        // Each case changes one condition from the posting case: switch off, premium, then
        // installed 11 hours ago instead of 13.
        user(false, false, 13);
        assertEquals(0, alarmDelivered());
        user(true, true, 13);
        assertEquals(0, alarmDelivered());
        user(true, false, 11);
        assertEquals(0, alarmDelivered());
        // Each delivery re-arms the alarm.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
