/*
 * Uses a CleverAdController for ads. It initializes the controller with this screen only when
 * isPreloadInterstitial is true; otherwise it logs an error and leaves the controller
 * uninitialized.
 */
package androidx.appcompat.app;

import unnamed.CleverAdController;
import unnamed.Logger;

public class CleverAdActivity extends BaseAdActivity {

    @Override
    protected void initAds() {
        adController = new CleverAdController(this);
        if (isPreloadInterstitial())
            adController.initialize(this, true, null);
        else Logger.logError("CleverAdActivity: isPreloadInterstitial=false");
    }
}
