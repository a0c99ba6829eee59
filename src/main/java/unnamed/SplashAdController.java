/*
 * Adds nothing to CleverAdController; it only passes the activity to the parent constructor,
 * giving the splash its own type.
 */
package unnamed;

import android.app.Activity;

/**
 * Interstitial controller of the splash screen: it works like the screens' controller, and the
 * splash waits on its initialize listener for the interstitial.
 */
public class SplashAdController extends CleverAdController {

    public SplashAdController(Activity activity) {
        super(activity);
    }
}
