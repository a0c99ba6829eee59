/*
 * String keys for the ad settings, each value spelled exactly like its constant name, grouped as
 * AdMob, Pangle, interstitial and rewarded pacing, app links, and ad timing and logging. Each key
 * lines up with a like-named AdSettings field, such as AP_ADMOB_APP_ID with admobAppId or
 * AP_AD_TIMEOUT with adTimeout. Stored entries are matched by the values, not by the constant
 * names, so a value can't change unless every entry that uses it changes too.
 */
package unnamed;

/**
 * Manifest meta-data keys of the ad settings, read by AdConfig.loadFromKeyedStore.
 */
public final class AdConfigKey {

    /**
     * AdMob keys: the consent flag, one id per ad unit, then the limit, idle time, impression
     * count and app-open timeout that AdSettings holds as boolean, String, int and long.
     */
    public static final String AP_ADMOB_REQUEST_CONSENT = "AP_ADMOB_REQUEST_CONSENT";
    public static final String AP_ADMOB_PUBLISHER_ID = "AP_ADMOB_PUBLISHER_ID";
    public static final String AP_ADMOB_APP_ID = "AP_ADMOB_APP_ID";
    public static final String AP_ADMOB_INTERSTITIAL_ID = "AP_ADMOB_INTERSTITIAL_ID";
    public static final String AP_ADMOB_NATIVE_ID = "AP_ADMOB_NATIVE_ID";
    public static final String AP_ADMOB_NATIVE_BANNER_ID = "AP_ADMOB_NATIVE_BANNER_ID";
    public static final String AP_ADMOB_SMARTBANNER_ID = "AP_ADMOB_SMARTBANNER_ID";
    public static final String AP_ADMOB_REWARDED_ID = "AP_ADMOB_REWARDED_ID";
    public static final String AP_ADMOB_APP_OPEN_ID = "AP_ADMOB_APP_OPEN_ID";
    public static final String AP_ADMOB_LIMIT = "AP_ADMOB_LIMIT";
    public static final String AP_ADMOB_IDLE_TIME = "AP_ADMOB_IDLE_TIME";
    public static final String AP_ADMOB_IMPRESSIONS = "AP_ADMOB_IMPRESSIONS";
    public static final String AP_ADMOB_OPEN_AD_TIMEOUT = "AP_ADMOB_OPEN_AD_TIMEOUT";
    public static final String AP_ADMOB_OPEN_AD_UNLIMITED = "AP_ADMOB_OPEN_AD_UNLIMITED";

    /**
     * Pangle keys: the app id and one id per ad unit, banner sizes included.
     */
    public static final String AP_PANGLE_APP_ID = "AP_PANGLE_APP_ID";
    public static final String AP_PANGLE_INTERSTITIAL_ID = "AP_PANGLE_INTERSTITIAL_ID";
    public static final String AP_PANGLE_NATIVE_ID = "AP_PANGLE_NATIVE_ID";
    public static final String AP_PANGLE_NATIVE_BANNER_ID = "AP_PANGLE_NATIVE_BANNER_ID";
    public static final String AP_PANGLE_BANNER_ID = "AP_PANGLE_BANNER_ID";
    public static final String AP_PANGLE_MEDIUM_BANNER_ID = "AP_PANGLE_MEDIUM_BANNER_ID";
    public static final String AP_PANGLE_LARGE_BANNER_ID = "AP_PANGLE_LARGE_BANNER_ID";
    public static final String AP_PANGLE_APP_OPEN_ID = "AP_PANGLE_APP_OPEN_ID";

    /**
     * Pacing of interstitials and rewarded ads, kept in AdSettings.firstAdCache through
     * maxRewarded.
     */
    public static final String AP_FIRST_AD_CACHE = "AP_FIRST_AD_CACHE";
    public static final String AP_INTERSTITIAL_RATE = "AP_INTERSTITIAL_RATE";
    public static final String AP_INTERSTITIAL_LEVEL = "AP_INTERSTITIAL_LEVEL";
    public static final String AP_INTERSTITIAL_THRESHOLD = "AP_INTERSTITIAL_THRESHOLD";
    public static final String AP_INTERSTITIAL_MAX_CLICK = "AP_INTERSTITIAL_MAX_CLICK";
    public static final String AP_MAX_REWARDED = "AP_MAX_REWARDED";

    /**
     * App links and timeout, kept in AdSettings.privacyUrl, storeUrl, feedback and appTimeout.
     */
    public static final String AP_PRIVACY_URL = "AP_PRIVACY_URL";
    public static final String AP_STORE_URL = "AP_STORE_URL";
    public static final String AP_FEEDBACK = "AP_FEEDBACK";
    public static final String AP_APP_TIMEOUT = "AP_APP_TIMEOUT";

    /**
     * Ad timing, release and logging, kept in AdSettings.adTimeout through ignoreAppOpenAd.
     */
    public static final String AP_AD_TIMEOUT = "AP_AD_TIMEOUT";
    public static final String AP_AD_RELEASE = "AP_AD_RELEASE";
    public static final String AP_AD_RELEASE_TIME = "AP_AD_RELEASE_TIME";
    public static final String AP_AD_LOG = "AP_AD_LOG";
    public static final String AP_ANALYTICS_TIME = "AP_ANALYTICS_TIME";
    public static final String AP_IGNORE_APP_OPEN_AD = "AP_IGNORE_APP_OPEN_AD";

    /**
     * A holder of constants only; the private constructor keeps it from being instantiated.
     */
    private AdConfigKey() {
    }
}
