/*
 * A lazily created singleton keeps a list of weak activity references; register prunes the list,
 * then adds the activity unless that same instance is already there.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that have requested ads, held weakly; a destroyed or collected one drops out.
 */
public final class AdLifecycleManager {

    private static AdLifecycleManager instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private AdLifecycleManager() {
    }

    public static synchronized AdLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AdLifecycleManager();
        }
        return instance;
    }

    /** Adds the activity once. */
    public synchronized void register(Activity activity) {
        // Pruning first removes dead entries, so the identity check below compares only live
        // activities.
        prune();
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    private void prune() {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            // isDestroyed is true for a null referent, so collected activities are removed along
            // with destroyed ones.
            if (ActivityUtils.isDestroyed(it.next().get())) {
                it.remove();
            }
        }
    }
}
