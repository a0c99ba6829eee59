/*
 * AdManager reports the loaded slot with its unit id, or that no ad is available.
 */
package unnamed;

/**
 * Told whether an ad became ready for a network slot.
 */
public interface AdInitListener {

    void onAdLoaded(PermissionRequest slot, String id);

    void onAdUnavailable(PermissionRequest slot);
}
