/*
 * Applies each ad event to the owning AdManager's state, then forwards it to the manager's
 * listener if one is set. Load results fill details and clear loading. A close also clears details
 * and removes the pending poll, so the ad must be loaded again. Shown, click and show-failure
 * events pass through unchanged.
 */
package androidx.appcompat.mad.ads;

import androidx.appcompat.mad.model.NativeMAdDetails;

class AdStateCallback extends AdManager.AdLoadCallback {
    final AdManager manager;

    AdStateCallback(AdManager manager) {
        // manager.super() supplies the enclosing AdManager that the inner AdLoadCallback requires.
        manager.super();
        this.manager = manager;
    }

    @Override
    void onAdLoaded(NativeMAdDetails details) {
        manager.details = details;
        onAdLoaded();
    }

    @Override
    public void onAdLoaded() {
        manager.loading = false;

        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClosed() {
        manager.loading = false;
        manager.details = null;
        // The close is reported once: the poller stops here, whichever path reported it.
        manager.handler.removeCallbacks(manager.pollTask);

        if (manager.listener != null) {
            manager.listener.onAdClosed();
        }
    }

    @Override
    public void onAdShown() {
        if (manager.listener != null) {
            manager.listener.onAdShown();
        }
    }

    @Override
    public void onShowFailed(String error) {
        if (manager.listener != null) {
            manager.listener.onShowFailed(error);
        }
    }

    @Override
    public void onAdClicked() {
        if (manager.listener != null) {
            manager.listener.onAdClicked();
        }
    }

    @Override
    public void onLoadFailed(String error) {
        manager.loading = false;

        if (manager.listener != null) {
            manager.listener.onLoadFailed(error);
        }
    }
}
