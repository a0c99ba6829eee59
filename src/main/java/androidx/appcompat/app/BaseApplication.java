/*
 * Application base whose onCreate only calls the platform's; subclasses build their start-up on
 * top of it.
 */
package androidx.appcompat.app;

import android.app.Application;

/**
 * Application base of the ad library; AdApplication builds its start-up on it.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
