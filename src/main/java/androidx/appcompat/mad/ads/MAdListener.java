/*
 * Callback base for AdManager events, one method per event and no state; MAdInterstitialAd
 * overrides all of them.
 */
package androidx.appcompat.mad.ads;

/**
 * Base listener. The defaults for loaded, closed, clicked and load failed throw
 * NullPointerException, so subclasses must override them; shown and show failed do nothing.
 */
public class MAdListener {
    public void onAdLoaded() {
        throw null;
    }

    public void onAdClosed() {
        throw null;
    }

    public void onAdClicked() {
        throw null;
    }

    public void onAdShown() {
        // ignore
    }

    public void onLoadFailed(String error) {
        throw null;
    }

    /**
     * Empty, so a show failure is dropped unless a subclass overrides it.
     */
    public void onShowFailed(String error) {}
}
