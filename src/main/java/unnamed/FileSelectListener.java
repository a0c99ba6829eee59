package unnamed;

/**
 * Callback for an ad show or a permission request. Every method is optional: a caller overrides
 * only the events it cares about.
 */
public abstract class FileSelectListener {

    /** The ad was shown on screen. */
    public void onAdShowed(PermissionRequest slot) {
    }

    /** The user clicked the ad. */
    public void onAdClicked(PermissionRequest slot) {
    }

    /** The ad could not be shown. */
    public void onAdShowFailed(PermissionRequest slot, String error) {
    }

    /** No ad could be shown or loaded. */
    public void onAdFailed(PermissionRequest slot, String error) {
    }

    /** The user closed the ad. */
    public void onAdDismissed(PermissionRequest slot) {
    }

    /** Last event of every show request, shown or not. */
    public void onAdEnded(PermissionRequest slot) {
    }

    /** The requested permissions are granted. */
    public void onGranted(PermissionRequest request) {
    }

    /** The requested permissions were refused. */
    public void onDenied(PermissionRequest request) {
    }
}
