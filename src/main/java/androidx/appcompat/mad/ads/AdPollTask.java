/*
 * Polls MAdActivity's static flags every 500 ms on the manager's handler, reporting a consumed
 * click as onAdClicked and a consumed close as onAdClosed, which ends polling.
 */
package androidx.appcompat.mad.ads;

class AdPollTask implements Runnable {
    final AdManager manager;

    AdPollTask(AdManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (MAdActivity.isFinishRequested()) {
            MAdActivity.clearFinishRequested();
            MAdActivity.clearAdClicked();

            manager.callback.onAdClosed();
        } else {
            if (MAdActivity.isAdClicked()) {
                MAdActivity.clearAdClicked();

                manager.callback.onAdClicked();
            }

            manager.handler.postDelayed(this, 500);
        }
    }
}
