/*
 * Controllers check slots with isAllowed before using them. The switch's default branch covers
 * DEFAULT, MAD and any constant added later, so a new slot is allowed unless it gets its own case.
 */
package unnamed;

/**
 * An ad network slot. Ad controllers walk lists of these in order, and callbacks report the slot
 * that produced an event; permission callbacks, which share FileSelectListener, get DEFAULT.
 */
public enum PermissionRequest {
    DEFAULT,
    ADM,
    PANGLE,
    MAD;

    /**
     * A slot is allowed when its network is configured: AdMob and Pangle need a valid app id in
     * AdSettings, the house ads (MAD) and DEFAULT need none. Null is never allowed.
     */
    public static boolean isAllowed(PermissionRequest slot) {
        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if (slot == null) {
            return false;
        }
        switch (slot) {
            case ADM:
                return AdConfig.isValidId(AdSettings.admobAppId);
            case PANGLE:
                return AdConfig.isValidId(AdSettings.pangleAppId);
            default:
                return true;
        }
    }
}
