package unnamed;

/**
 * Links to the store pages of apps. The store's address is the STORE_URL ad setting
 * (AdSettings.storeUrl), to which the app id is appended.
 */
public class InstallTimeProvider {

    /** The store page of an app, or null while no store address is set. */
    public static String buildUrl(String appId) {
        if (StringUtils.isEmpty(AdSettings.storeUrl) || StringUtils.isEmpty(appId)) {
            return null;
        }
        return AdSettings.storeUrl + appId;
    }
}
