/*
 * The contract each network's interstitial implements: load with a listener, check readiness, show
 * with a listener, and release.
 */
package unnamed;

import android.app.Activity;

/**
 * One network's interstitial: loads one ad and shows it once.
 */
public abstract class InterstitialAdAdapter {

    public abstract void adDestroy();

    public abstract boolean isLoaded();

    public abstract void loadAd(AdLoadListener adLoadListener);

    public abstract void show(Activity activity, FileSelectListener adShowListener);
}
