package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.SplashOpenAdActivity;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.receiver.NotificationReceiver;

import java.util.Arrays;
import java.util.List;

import unnamed.AdNetwork;

public class SplashActivity extends SplashOpenAdActivity {

    @Override
    protected void G0() {
        super.G0();
    }

    /**
     * Opens the home screen and closes the splash so back cannot return to it. Failures are
     * swallowed.
     */
    @Override
    protected void H1() {
        try {
            Intent home = new Intent(this, HomeActivity.class);
            startActivity(home);
            finish();
        } catch (Throwable ignored) {

        }
    }

    @Override
    protected boolean y0() {
        return super.y0();
    }

    /**
     * Back is ignored while the splash is shown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        K1(60000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with the launching intent, so a notification tap is handled even
        // when this screen comes back to the front.
        NotificationReceiver.handleNotificationIntent(this, getIntent());
    }

    @Override
    protected List<AdNetwork> r1() {
        AdNetwork[] adNetworks = {
                AdNetwork.ADM, AdNetwork.PANGLE, AdNetwork.MAD
        };
        return Arrays.asList(adNetworks);
    }
}
