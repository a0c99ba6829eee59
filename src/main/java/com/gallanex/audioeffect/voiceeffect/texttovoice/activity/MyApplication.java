/*
 * On start-up in the process that ConfigUtils reports as the main one, runs the empty initFeatures
 * hook and schedules the notification alarm.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import androidx.appcompat.app.AdApplication;

import com.gallanex.audioeffect.voiceeffect.texttovoice.receiver.NotificationReceiver;

import unnamed.ConfigUtils;

public class MyApplication extends AdApplication {

    private void initFeatures() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any other process of the app skips both steps, so the alarm is scheduled only from the
        // main one.
        boolean isMainProcess = ConfigUtils.isMainProcess(this, true);
        if (isMainProcess) {
            initFeatures();
            NotificationReceiver.scheduleAlarm(this);
        }

    }
}
