/*
 * Splash screen built on SplashOpenAdActivity. It sets its layout, starts the base class's splash
 * timer, and supplies the list of three ad networks to use. When the base class calls
 * goToMainScreen, it opens HomeActivity and closes itself. Each resume passes the launch intent to
 * NotificationReceiver for logging, and the back button is ignored.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.SplashOpenAdActivity;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.receiver.NotificationReceiver;

import java.util.Arrays;
import java.util.List;

import unnamed.PermissionRequest;

public class SplashActivity extends SplashOpenAdActivity {

    @Override
    protected void onAdSetupFinished() {
        super.onAdSetupFinished();
    }

    @Override
    protected void goToMainScreen() {
        // Errors in starting the home screen are swallowed, which leaves the splash open.
        try {
            Intent home = new Intent(this, HomeActivity.class);
            startActivity(home);
            // Finishing the splash keeps back from the home screen from returning here.
            finish();
        } catch (Throwable ignored) {

        }
    }

    @Override
    protected boolean isPreloadInterstitial() {
        return super.isPreloadInterstitial();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startSplashTimer(60000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with the intent that launched the splash.
        NotificationReceiver.logAlarmOpen(this, getIntent());
    }

    @Override
    protected List<PermissionRequest> getAdNetworks() {
        PermissionRequest[] adNetworks = {
                PermissionRequest.ADM, PermissionRequest.PANGLE, PermissionRequest.MAD
        };
        return Arrays.asList(adNetworks);
    }
}
