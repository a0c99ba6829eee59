/*
 * Posts a reminder notification and keeps a daily repeating alarm that brings the app back here.
 * onReceive handles boot-completed and the app's own alarm action. It calls showNotification when
 * the stored "enable_notification" flag is on, the user is not premium and the install is at least
 * 12 hours old. It then reschedules the alarm through scheduleAlarm and tomorrowAtHour. A tap on
 * the notification opens SplashActivity with the "extra_alarm" and "extra_time" extras, which
 * logAlarmOpen reads from an incoming intent to log when the notification was posted and when it
 * was opened.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import unnamed.AnalyticsLogger;
import unnamed.InstallTimeProvider;
import unnamed.PendingIntentFlags;
import unnamed.PremiumChecker;
import unnamed.SharedPrefsHelper;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * The channel is created first so that on API 26 and later there is a channel to post to. Any
     * failure while reading the texts, decoding the icon or posting is swallowed, so no
     * notification appears and nothing is reported.
     */
    public static void showNotification(Context context) {
        createNotificationChannel(context);
        try {
            // Titles and contents are ';'-separated lists, one of each is picked at random
            String title = SharedPrefsHelper.getString(context, "title_of_notification", context.getString(R.string.str_title_notification));
            String content = SharedPrefsHelper.getString(context, "content_of_notification", context.getString(R.string.str_content_notification));
            // "Hello;Hi" gives two titles, and a text with no ';' gives one. A text made only of
            // ';' splits to an empty array, nextInt(0) then throws, and the catch drops the
            // notification.
            String[] titles = title.split(";");
            String[] contents = content.split(";");
            Random random = new Random();
            // Title and content are drawn independently, so any title can pair with any content.
            int titleIndex = random.nextInt(titles.length);
            int contentIndex = random.nextInt(contents.length);

            Intent intent = new Intent(context, SplashActivity.class);
            // These two extras are the keys logAlarmOpen checks; the posting time becomes its
            // start_date_time.
            intent.putExtra("extra_alarm", true);
            intent.putExtra("extra_time", System.currentTimeMillis());
            // If SplashActivity is already on top, the intent is delivered to that instance
            // instead of starting a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Extras are not part of PendingIntent matching, so every posting maps to the same
            // PendingIntent identity for request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.compat(0));
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.large_icon_notification);
            // The channel id must match the one createNotificationChannel registers.
            Notification notification = new NotificationCompat.Builder(context, "MY_NOTIFICATION_CHANNEL_ID")
                    .setContentTitle(titles[titleIndex])
                    .setContentText(contents[contentIndex])
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setShowWhen(false)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setLargeIcon(bitmap)
                    .build();
            // The fixed id 102 makes a new posting replace one that is still shown instead of
            // stacking.
            NotificationManagerCompat.from(context).notify(102, notification);
        } catch (Throwable ignored) {
        }
    }

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26; below that the builder's PRIORITY_MAX applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // On API 26 and later the channel's low importance governs how the notification is
                // shown. Creating an existing id again does not change its importance.
                NotificationChannel channel = new NotificationChannel("MY_NOTIFICATION_CHANNEL_ID", "Media Services", NotificationManager.IMPORTANCE_LOW);
                NotificationManagerCompat.from(context).createNotificationChannel(channel);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning here also skips the rescheduling at the end.
        if (context == null || intent == null) return;
        try {
            String action = intent.getAction();
            // Any other action skips the notification but still reaches scheduleAlarm.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action) || "com.gallanex.audioeffect.voiceeffect.texttovoice.ACTION_ALARM".equals(action)) {
                if (SharedPrefsHelper.getBoolean(context, "enable_notification", false) && !PremiumChecker.isPremium(context)) {
                    long installTime = InstallTimeProvider.getInstallTime(context, "com.gallanex.audioeffect.voiceeffect.texttovoice");
                    // An install time of 0 or less counts as unknown, so no notification is shown.
                    if (installTime > 0) {
                        long currentTime = System.currentTimeMillis();
                        long timeInstall = currentTime - installTime;
                        // 12 * 60 * 60 * 1000 = 43,200,000 ms. Installed at 09:00, an alarm at
                        // 03:00 the next day finds 18 hours passed and notifies.
                        long TIME_12_HOURS = 12 * 60 * 60 * 1000L;
                        // Only notify once the app has been installed for at least 12 hours
                        if (timeInstall >= TIME_12_HOURS) {
                            showNotification(context);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Runs on each handled broadcast, boot included, because the system clears alarms on
        // reboot. It also picks up a changed stored hour.
        scheduleAlarm(context);
    }


    /**
     * HH is the 24-hour field, so 15:05:09 prints as 15:05:09.
     */
    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Tapped at 10:15:30 after a 03:00:00 posting on the same day, the event gets start and end
     * times 03:00:00 and 10:15:30 with their dates.
     */
    public static void logAlarmOpen(Context context, Intent intent) {
        if (intent == null) return;
        try {
            boolean isFromNotification = intent.getBooleanExtra("extra_alarm", false);
            long notificationTime = intent.getLongExtra("extra_time", 0L);
            // An intent that did not come from the notification lacks the flag, and a time of 0
            // means the extra is missing.
            if (isFromNotification && notificationTime > 0) {
                Bundle params = new Bundle();
                params.putString("start_date_time", formatDateTime(notificationTime));
                params.putString("end_date_time", formatDateTime(System.currentTimeMillis()));
                AnalyticsLogger.logEvent(context, "app_notification_alarm_open", params);
            }
        } catch (Throwable ignore) {
        }
    }


    /**
     * At 22:40, hour 3 gives 03:00:00 the next day; milliseconds are kept from the current time.
     * Calendar is lenient by default, so hour 25 rolls over to 01:00 of the following day.
     */
    private static long tomorrowAtHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Cancelling with an equal PendingIntent before setting keeps a single repeating alarm. The
     * first trigger is tomorrow at the stored hour, default 3, and then roughly every 24 hours.
     * Inexact repeating lets the system shift the delivery time.
     */
    public static void scheduleAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, NotificationReceiver.class).setAction("com.gallanex.audioeffect.voiceeffect.texttovoice.ACTION_ALARM");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntentFlags.compat(0));
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                int hour = SharedPrefsHelper.getInt(context, "hours_of_day_notification", 3);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, tomorrowAtHour(hour), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } catch (Throwable ignored) {
        }
    }
}
