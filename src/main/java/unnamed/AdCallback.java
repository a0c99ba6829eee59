/*
 * Both outcomes name the slot and container; success also hands over the network's ad object.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Result of putting an ad (banner or native) into a container.
 */
public interface AdCallback {

    void onAdLoaded(PermissionRequest slot, ViewGroup container, Object ad);

    void onAdFailed(PermissionRequest slot, ViewGroup container, String error);
}
