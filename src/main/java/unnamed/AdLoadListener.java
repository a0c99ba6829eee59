/*
 * AdManager tries the next slot when it hears onAdLoadFailed.
 */
package unnamed;

/**
 * Result of an ad load by a network adapter.
 */
public interface AdLoadListener {

    void onAdLoaded(PermissionRequest slot);

    void onAdLoadFailed(PermissionRequest slot, String error);
}
