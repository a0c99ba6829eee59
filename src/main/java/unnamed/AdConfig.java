/*
 * Copies ad and app settings into the static fields of AdSettings from one of four sources: a
 * remote config singleton, shared preferences read through SharedPrefsHelper, ProviderConfigReader
 * keyed by AdConfigKey constants, and any ConfigSource the caller passes in. Each loader passes a
 * field's current value as the fallback, so where a source answers with that fallback the field
 * keeps what it had. Loaders can therefore run in sequence, and a later one changes only the
 * fields whose values it returns. All four loaders hold one shared lock, so their batches of
 * writes never interleave, while isAdmobAllowed reads the fields without it. The static checks
 * screen ad unit ids for placeholder markers and gate one request type on two loaded settings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Loads the ad settings from the available configuration sources.
 */
public class AdConfig {

    /**
     * Monitor shared by every loader, so one batch of AdSettings assignments completes before
     * another loader starts writing; it guards writers only, and nothing in this class takes it
     * before reading the fields.
     */
    private static final Object lock = new Object();

    /**
     * Returns true only when all three conditions hold, checked left to right with
     * short-circuiting: the request is PermissionRequest.ADM, admobLimit is true, and
     * admobIdleTime is not empty by StringUtils.isEmpty. For any other request type the settings
     * are not read at all. Example: ADM with admobLimit true but admobIdleTime empty gives false;
     * the same call after a loader has stored a non-empty idle time gives true. The result depends
     * on which loaders have run, since both settings are written by them.
     */
    public static boolean isAdmobAllowed(PermissionRequest requestType) {
        return (requestType == PermissionRequest.ADM
                && AdSettings.admobLimit
                && !StringUtils.isEmpty(AdSettings.admobIdleTime));
    }

    /**
     * Rejects null or zero-length ids, which android.text.TextUtils.isEmpty treats alike, and any
     * id containing one of three marker substrings anywhere in it. The match is case-sensitive, so
     * "abc_ID_1" fails while "abc_id_1" passes. Any other non-empty string passes, whatever its
     * format.
     */
    public static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id)
                && !id.contains("_unused_")
                && !id.contains("_ID_")
                && !id.contains("_URL_");
    }

    /**
     * Returns true only if at least one id is given and every id passes isValidId. A null array or
     * an empty call such as areAllValid() returns false rather than true, because the flag starts
     * false in those cases and the loop never runs.
     */
    public static boolean areAllValid(String... ids) {
        // Seeds the flag with the non-empty check, so the loop only runs when there is something
        // to test.
        var isAllValid = ids != null && ids.length > 0;
        if (isAllValid) {
            for (var id: ids) {
                // Overwrites the flag on each pass; since the loop exits at the first false, the
                // value left after the loop is true only when every element passed. Example: ("a",
                // "x_URL_y", "b") stops at the second id and returns false without testing "b"; a
                // null element fails through isValidId's empty check.
                isAllValid = isValidId(id);
                if (!isAllValid) {
                    break;
                }
            }
        }
        return isAllValid;
    }

    /**
     * Pulls every setting from the RemoteConfig singleton under the same key strings used by
     * loadFromSharedPrefs and loadFromProvider. adLimit is not among the keys read here; of the
     * four loaders only loadFromSharedPrefs sets it. If a getter throws partway, the fields
     * already assigned keep their new values, the rest keep their old ones, and the synchronized
     * block still releases the lock.
     */
    public static void loadFromRemoteConfig() {
        synchronized (lock) {
            // Fetched once inside the lock so every getter in this batch reads from the same
            // instance.
            final RemoteConfig config = RemoteConfig.getInstance();
            // The pattern for every line below: the getter's type must match the field's type, and
            // the current field value is the fallback, so the order of loader calls decides which
            // source wins for each key.
            AdSettings.admobRequestConsent = config.getBoolean("ADMOB_REQUEST_CONSENT", AdSettings.admobRequestConsent);
            AdSettings.admobPublisherId = config.getString("ADMOB_PUBLISHER_ID", AdSettings.admobPublisherId);
            AdSettings.admobAppId = config.getString("ADMOB_APP_ID", AdSettings.admobAppId);
            AdSettings.admobInterstitialId = config.getString("ADMOB_INTERSTITIAL_ID", AdSettings.admobInterstitialId);
            AdSettings.admobNativeId = config.getString("ADMOB_NATIVE_ID", AdSettings.admobNativeId);
            AdSettings.admobNativeBannerId = config.getString("ADMOB_NATIVE_BANNER_ID", AdSettings.admobNativeBannerId);
            AdSettings.admobSmartBannerId = config.getString("ADMOB_SMARTBANNER_ID", AdSettings.admobSmartBannerId);
            AdSettings.admobRewardedId = config.getString("ADMOB_REWARDED_ID", AdSettings.admobRewardedId);
            AdSettings.admobAppOpenId = config.getString("ADMOB_APP_OPEN_ID", AdSettings.admobAppOpenId);
            AdSettings.admobLimit = config.getBoolean("ADMOB_LIMIT", AdSettings.admobLimit);
            // The idle time is kept as a string, not a number; only its emptiness is tested, in
            // isAdmobAllowed.
            AdSettings.admobIdleTime = config.getString("ADMOB_IDLE_TIME", AdSettings.admobIdleTime);
            // An int count, unlike the two timeouts that follow, which are read as longs.
            AdSettings.admobImpressions = config.getInt("ADMOB_IMPRESSIONS", AdSettings.admobImpressions);
            // Read with getLong because the field is a long; switching the getter to getInt would
            // not compile against a long fallback narrowed to int without a cast.
            AdSettings.admobOpenAdTimeout = config.getLong("ADMOB_OPEN_AD_TIMEOUT", AdSettings.admobOpenAdTimeout);
            AdSettings.admobOpenAdUnlimited = config.getBoolean("ADMOB_OPEN_AD_UNLIMITED", AdSettings.admobOpenAdUnlimited);
            AdSettings.pangleAppId = config.getString("PANGLE_APP_ID", AdSettings.pangleAppId);
            AdSettings.pangleInterstitialId = config.getString("PANGLE_INTERSTITIAL_ID", AdSettings.pangleInterstitialId);
            AdSettings.pangleNativeId = config.getString("PANGLE_NATIVE_ID", AdSettings.pangleNativeId);
            AdSettings.pangleNativeBannerId = config.getString("PANGLE_NATIVE_BANNER_ID", AdSettings.pangleNativeBannerId);
            AdSettings.pangleBannerId = config.getString("PANGLE_BANNER_ID", AdSettings.pangleBannerId);
            AdSettings.pangleMediumBannerId = config.getString("PANGLE_MEDIUM_BANNER_ID", AdSettings.pangleMediumBannerId);
            AdSettings.pangleLargeBannerId = config.getString("PANGLE_LARGE_BANNER_ID", AdSettings.pangleLargeBannerId);
            AdSettings.pangleAppOpenId = config.getString("PANGLE_APP_OPEN_ID", AdSettings.pangleAppOpenId);
            // The settings from here to the end are not specific to one ad network and are shared
            // by all sources under the same key names.
            AdSettings.firstAdCache = config.getBoolean("FIRST_AD_CACHE", AdSettings.firstAdCache);
            AdSettings.interstitialRate = config.getInt("INTERSTITIAL_RATE", AdSettings.interstitialRate);
            AdSettings.interstitialLevel = config.getInt("INTERSTITIAL_LEVEL", AdSettings.interstitialLevel);
            AdSettings.interstitialThreshold = config.getInt("INTERSTITIAL_THRESHOLD", AdSettings.interstitialThreshold);
            AdSettings.interstitialMaxClick = config.getInt("INTERSTITIAL_MAX_CLICK", AdSettings.interstitialMaxClick);
            AdSettings.maxRewarded = config.getInt("MAX_REWARDED", AdSettings.maxRewarded);
            AdSettings.privacyUrl = config.getString("PRIVACY_URL", AdSettings.privacyUrl);
            AdSettings.storeUrl = config.getString("STORE_URL", AdSettings.storeUrl);
            AdSettings.feedback = config.getString("FEEDBACK", AdSettings.feedback);
            // appTimeout is an int while adTimeout on the next line is a long, so each needs its
            // own getter type in every loader.
            AdSettings.appTimeout =  config.getInt("APP_TIMEOUT", AdSettings.appTimeout);
            AdSettings.adTimeout = config.getLong("AD_TIMEOUT", AdSettings.adTimeout);
            AdSettings.adRelease = config.getBoolean("AD_RELEASE", AdSettings.adRelease);
            AdSettings.adReleaseTime = config.getLong("AD_RELEASE_TIME", AdSettings.adReleaseTime);
            AdSettings.adLog = config.getBoolean("AD_LOG", AdSettings.adLog);
            AdSettings.analyticsTime = config.getLong("ANALYTICS_TIME", AdSettings.analyticsTime);
            // Stored as a raw string; nothing in this class parses it.
            AdSettings.ignoreAppOpenAd = config.getString("IGNORE_APP_OPEN_AD", AdSettings.ignoreAppOpenAd);
        }
    }

    /**
     * Same key strings and fields as loadFromRemoteConfig, read through SharedPrefsHelper with the
     * given Context on every call, so the context must be usable for preference access for the
     * whole batch. This is the only loader that also reads AD_LIMIT. A null context is passed
     * straight through to the helper, and what happens then depends on SharedPrefsHelper.
     */
    public static void loadFromSharedPrefs(Context context) {
        synchronized (lock) {
            // The current field is again the fallback, so preferences that were never written
            // leave the value from any earlier loader in place.
            AdSettings.admobRequestConsent = SharedPrefsHelper.getBoolean(context, "ADMOB_REQUEST_CONSENT", AdSettings.admobRequestConsent);
            AdSettings.admobPublisherId = SharedPrefsHelper.getString(context, "ADMOB_PUBLISHER_ID", AdSettings.admobPublisherId);
            AdSettings.admobAppId = SharedPrefsHelper.getString(context, "ADMOB_APP_ID", AdSettings.admobAppId);
            AdSettings.admobInterstitialId = SharedPrefsHelper.getString(context, "ADMOB_INTERSTITIAL_ID", AdSettings.admobInterstitialId);
            AdSettings.admobNativeId = SharedPrefsHelper.getString(context, "ADMOB_NATIVE_ID", AdSettings.admobNativeId);
            AdSettings.admobNativeBannerId = SharedPrefsHelper.getString(context, "ADMOB_NATIVE_BANNER_ID", AdSettings.admobNativeBannerId);
            AdSettings.admobSmartBannerId = SharedPrefsHelper.getString(context, "ADMOB_SMARTBANNER_ID", AdSettings.admobSmartBannerId);
            AdSettings.admobRewardedId = SharedPrefsHelper.getString(context, "ADMOB_REWARDED_ID", AdSettings.admobRewardedId);
            AdSettings.admobAppOpenId = SharedPrefsHelper.getString(context, "ADMOB_APP_OPEN_ID", AdSettings.admobAppOpenId);
            AdSettings.admobLimit = SharedPrefsHelper.getBoolean(context, "ADMOB_LIMIT", AdSettings.admobLimit);
            AdSettings.admobIdleTime = SharedPrefsHelper.getString(context, "ADMOB_IDLE_TIME", AdSettings.admobIdleTime);
            AdSettings.admobImpressions = SharedPrefsHelper.getInt(context, "ADMOB_IMPRESSIONS", AdSettings.admobImpressions);
            AdSettings.admobOpenAdTimeout = SharedPrefsHelper.getLong(context, "ADMOB_OPEN_AD_TIMEOUT", AdSettings.admobOpenAdTimeout);
            AdSettings.admobOpenAdUnlimited = SharedPrefsHelper.getBoolean(context, "ADMOB_OPEN_AD_UNLIMITED", AdSettings.admobOpenAdUnlimited);
            AdSettings.pangleAppId = SharedPrefsHelper.getString(context, "PANGLE_APP_ID", AdSettings.pangleAppId);
            AdSettings.pangleInterstitialId = SharedPrefsHelper.getString(context, "PANGLE_INTERSTITIAL_ID", AdSettings.pangleInterstitialId);
            AdSettings.pangleNativeId = SharedPrefsHelper.getString(context, "PANGLE_NATIVE_ID", AdSettings.pangleNativeId);
            AdSettings.pangleNativeBannerId = SharedPrefsHelper.getString(context, "PANGLE_NATIVE_BANNER_ID", AdSettings.pangleNativeBannerId);
            AdSettings.pangleBannerId = SharedPrefsHelper.getString(context, "PANGLE_BANNER_ID", AdSettings.pangleBannerId);
            AdSettings.pangleMediumBannerId = SharedPrefsHelper.getString(context, "PANGLE_MEDIUM_BANNER_ID", AdSettings.pangleMediumBannerId);
            AdSettings.pangleLargeBannerId = SharedPrefsHelper.getString(context, "PANGLE_LARGE_BANNER_ID", AdSettings.pangleLargeBannerId);
            AdSettings.pangleAppOpenId = SharedPrefsHelper.getString(context, "PANGLE_APP_OPEN_ID", AdSettings.pangleAppOpenId);
            AdSettings.firstAdCache = SharedPrefsHelper.getBoolean(context, "FIRST_AD_CACHE", AdSettings.firstAdCache);
            AdSettings.interstitialRate = SharedPrefsHelper.getInt(context, "INTERSTITIAL_RATE", AdSettings.interstitialRate);
            AdSettings.interstitialLevel = SharedPrefsHelper.getInt(context, "INTERSTITIAL_LEVEL", AdSettings.interstitialLevel);
            AdSettings.interstitialThreshold = SharedPrefsHelper.getInt(context, "INTERSTITIAL_THRESHOLD", AdSettings.interstitialThreshold);
            AdSettings.interstitialMaxClick = SharedPrefsHelper.getInt(context, "INTERSTITIAL_MAX_CLICK", AdSettings.interstitialMaxClick);
            AdSettings.maxRewarded = SharedPrefsHelper.getInt(context, "MAX_REWARDED", AdSettings.maxRewarded);
            AdSettings.privacyUrl = SharedPrefsHelper.getString(context, "PRIVACY_URL", AdSettings.privacyUrl);
            AdSettings.storeUrl = SharedPrefsHelper.getString(context, "STORE_URL", AdSettings.storeUrl);
            AdSettings.feedback = SharedPrefsHelper.getString(context, "FEEDBACK", AdSettings.feedback);
            AdSettings.appTimeout = SharedPrefsHelper.getInt(context, "APP_TIMEOUT", AdSettings.appTimeout);
            AdSettings.adTimeout = SharedPrefsHelper.getLong(context, "AD_TIMEOUT", AdSettings.adTimeout);
            AdSettings.adRelease = SharedPrefsHelper.getBoolean(context, "AD_RELEASE", AdSettings.adRelease);
            AdSettings.adReleaseTime = SharedPrefsHelper.getLong(context, "AD_RELEASE_TIME", AdSettings.adReleaseTime);
            AdSettings.adLog = SharedPrefsHelper.getBoolean(context, "AD_LOG", AdSettings.adLog);
            // The only assignment of adLimit in this class; the other three loaders leave it as it
            // was.
            AdSettings.adLimit = SharedPrefsHelper.getBoolean(context, "AD_LIMIT", AdSettings.adLimit);
            AdSettings.analyticsTime = SharedPrefsHelper.getLong(context, "ANALYTICS_TIME", AdSettings.analyticsTime);
            AdSettings.ignoreAppOpenAd = SharedPrefsHelper.getString(context, "IGNORE_APP_OPEN_AD", AdSettings.ignoreAppOpenAd);
        }
    }

    /**
     * Reads the same set of fields as loadFromRemoteConfig, but looks each one up through an
     * AdConfigKey constant instead of a literal string, so renaming a key means changing that
     * constant rather than the text here. The Context is handed to ProviderConfigReader on every
     * call. adLimit is not read.
     */
    public static void loadFromKeyedStore(Context context) {
        synchronized (lock) {
            // Each constant is paired with the field of the matching name; swapping two constants
            // of the same value type would still compile and silently load one setting into the
            // other.
            AdSettings.admobRequestConsent = ProviderConfigReader.getBoolean(context, AdConfigKey.AP_ADMOB_REQUEST_CONSENT, AdSettings.admobRequestConsent);
            AdSettings.admobPublisherId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_PUBLISHER_ID, AdSettings.admobPublisherId);
            AdSettings.admobAppId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_APP_ID, AdSettings.admobAppId);
            AdSettings.admobInterstitialId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_INTERSTITIAL_ID, AdSettings.admobInterstitialId);
            AdSettings.admobNativeId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_NATIVE_ID, AdSettings.admobNativeId);
            AdSettings.admobNativeBannerId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_NATIVE_BANNER_ID, AdSettings.admobNativeBannerId);
            AdSettings.admobSmartBannerId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_SMARTBANNER_ID, AdSettings.admobSmartBannerId);
            AdSettings.admobRewardedId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_REWARDED_ID, AdSettings.admobRewardedId);
            AdSettings.admobAppOpenId = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_APP_OPEN_ID, AdSettings.admobAppOpenId);
            AdSettings.admobLimit = ProviderConfigReader.getBoolean(context, AdConfigKey.AP_ADMOB_LIMIT, AdSettings.admobLimit);
            AdSettings.admobIdleTime = ProviderConfigReader.getString(context, AdConfigKey.AP_ADMOB_IDLE_TIME, AdSettings.admobIdleTime);
            AdSettings.admobImpressions = ProviderConfigReader.getInt(context, AdConfigKey.AP_ADMOB_IMPRESSIONS, AdSettings.admobImpressions);
            // Long getter for a long field, as with the other timeout and time values below.
            AdSettings.admobOpenAdTimeout = ProviderConfigReader.getLong(context, AdConfigKey.AP_ADMOB_OPEN_AD_TIMEOUT, AdSettings.admobOpenAdTimeout);
            AdSettings.admobOpenAdUnlimited = ProviderConfigReader.getBoolean(context, AdConfigKey.AP_ADMOB_OPEN_AD_UNLIMITED, AdSettings.admobOpenAdUnlimited);
            AdSettings.pangleAppId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_APP_ID, AdSettings.pangleAppId);
            AdSettings.pangleInterstitialId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_INTERSTITIAL_ID, AdSettings.pangleInterstitialId);
            AdSettings.pangleNativeId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_NATIVE_ID, AdSettings.pangleNativeId);
            AdSettings.pangleNativeBannerId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_NATIVE_BANNER_ID, AdSettings.pangleNativeBannerId);
            AdSettings.pangleBannerId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_BANNER_ID, AdSettings.pangleBannerId);
            AdSettings.pangleMediumBannerId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_MEDIUM_BANNER_ID, AdSettings.pangleMediumBannerId);
            AdSettings.pangleLargeBannerId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_LARGE_BANNER_ID, AdSettings.pangleLargeBannerId);
            AdSettings.pangleAppOpenId = ProviderConfigReader.getString(context, AdConfigKey.AP_PANGLE_APP_OPEN_ID, AdSettings.pangleAppOpenId);
            AdSettings.firstAdCache = ProviderConfigReader.getBoolean(context, AdConfigKey.AP_FIRST_AD_CACHE, AdSettings.firstAdCache);
            AdSettings.interstitialRate = ProviderConfigReader.getInt(context, AdConfigKey.AP_INTERSTITIAL_RATE, AdSettings.interstitialRate);
            AdSettings.interstitialLevel = ProviderConfigReader.getInt(context, AdConfigKey.AP_INTERSTITIAL_LEVEL, AdSettings.interstitialLevel);
            AdSettings.interstitialThreshold = ProviderConfigReader.getInt(context, AdConfigKey.AP_INTERSTITIAL_THRESHOLD, AdSettings.interstitialThreshold);
            AdSettings.interstitialMaxClick = ProviderConfigReader.getInt(context, AdConfigKey.AP_INTERSTITIAL_MAX_CLICK, AdSettings.interstitialMaxClick);
            AdSettings.maxRewarded = ProviderConfigReader.getInt(context, AdConfigKey.AP_MAX_REWARDED, AdSettings.maxRewarded);
            AdSettings.privacyUrl = ProviderConfigReader.getString(context, AdConfigKey.AP_PRIVACY_URL, AdSettings.privacyUrl);
            AdSettings.storeUrl = ProviderConfigReader.getString(context, AdConfigKey.AP_STORE_URL, AdSettings.storeUrl);
            AdSettings.feedback = ProviderConfigReader.getString(context, AdConfigKey.AP_FEEDBACK, AdSettings.feedback);
            AdSettings.appTimeout = ProviderConfigReader.getInt(context, AdConfigKey.AP_APP_TIMEOUT, AdSettings.appTimeout);
            AdSettings.adTimeout = ProviderConfigReader.getLong(context, AdConfigKey.AP_AD_TIMEOUT, AdSettings.adTimeout);
            AdSettings.adRelease = ProviderConfigReader.getBoolean(context, AdConfigKey.AP_AD_RELEASE, AdSettings.adRelease);
            AdSettings.adReleaseTime = ProviderConfigReader.getLong(context, AdConfigKey.AP_AD_RELEASE_TIME, AdSettings.adReleaseTime);
            AdSettings.adLog = ProviderConfigReader.getBoolean(context, AdConfigKey.AP_AD_LOG, AdSettings.adLog);
            AdSettings.analyticsTime = ProviderConfigReader.getLong(context, AdConfigKey.AP_ANALYTICS_TIME, AdSettings.analyticsTime);
            AdSettings.ignoreAppOpenAd = ProviderConfigReader.getString(context, AdConfigKey.AP_IGNORE_APP_OPEN_AD, AdSettings.ignoreAppOpenAd);
        }
    }

    /**
     * Reads from whatever ConfigSource the caller supplies, using the same literal keys as
     * loadFromRemoteConfig, which lets any source be plugged in behind that interface. A null
     * provider throws NullPointerException on the first getter call, before any field is assigned,
     * and the lock is still released. adLimit is not read.
     */
    public static void loadFromProvider(ConfigSource provider) {
        synchronized (lock) {
            // As in the other loaders, the existing value is offered as the default, so a provider
            // that knows only some keys updates only those fields.
            AdSettings.admobRequestConsent = provider.getBoolean("ADMOB_REQUEST_CONSENT", AdSettings.admobRequestConsent);
            AdSettings.admobPublisherId = provider.getString("ADMOB_PUBLISHER_ID", AdSettings.admobPublisherId);
            AdSettings.admobAppId = provider.getString("ADMOB_APP_ID", AdSettings.admobAppId);
            AdSettings.admobInterstitialId = provider.getString("ADMOB_INTERSTITIAL_ID", AdSettings.admobInterstitialId);
            AdSettings.admobNativeId = provider.getString("ADMOB_NATIVE_ID", AdSettings.admobNativeId);
            AdSettings.admobNativeBannerId = provider.getString("ADMOB_NATIVE_BANNER_ID", AdSettings.admobNativeBannerId);
            AdSettings.admobSmartBannerId = provider.getString("ADMOB_SMARTBANNER_ID", AdSettings.admobSmartBannerId);
            AdSettings.admobRewardedId = provider.getString("ADMOB_REWARDED_ID", AdSettings.admobRewardedId);
            AdSettings.admobAppOpenId = provider.getString("ADMOB_APP_OPEN_ID", AdSettings.admobAppOpenId);
            AdSettings.admobLimit = provider.getBoolean("ADMOB_LIMIT", AdSettings.admobLimit);
            AdSettings.admobIdleTime = provider.getString("ADMOB_IDLE_TIME", AdSettings.admobIdleTime);
            AdSettings.admobImpressions = provider.getInt("ADMOB_IMPRESSIONS", AdSettings.admobImpressions);
            AdSettings.admobOpenAdTimeout = provider.getLong("ADMOB_OPEN_AD_TIMEOUT", AdSettings.admobOpenAdTimeout);
            AdSettings.admobOpenAdUnlimited = provider.getBoolean("ADMOB_OPEN_AD_UNLIMITED", AdSettings.admobOpenAdUnlimited);
            AdSettings.pangleAppId = provider.getString("PANGLE_APP_ID", AdSettings.pangleAppId);
            AdSettings.pangleInterstitialId = provider.getString("PANGLE_INTERSTITIAL_ID", AdSettings.pangleInterstitialId);
            AdSettings.pangleNativeId = provider.getString("PANGLE_NATIVE_ID", AdSettings.pangleNativeId);
            AdSettings.pangleNativeBannerId = provider.getString("PANGLE_NATIVE_BANNER_ID", AdSettings.pangleNativeBannerId);
            AdSettings.pangleBannerId = provider.getString("PANGLE_BANNER_ID", AdSettings.pangleBannerId);
            AdSettings.pangleMediumBannerId = provider.getString("PANGLE_MEDIUM_BANNER_ID", AdSettings.pangleMediumBannerId);
            AdSettings.pangleLargeBannerId = provider.getString("PANGLE_LARGE_BANNER_ID", AdSettings.pangleLargeBannerId);
            AdSettings.pangleAppOpenId = provider.getString("PANGLE_APP_OPEN_ID", AdSettings.pangleAppOpenId);
            AdSettings.firstAdCache = provider.getBoolean("FIRST_AD_CACHE", AdSettings.firstAdCache);
            // The four interstitial values and maxRewarded are plain ints copied as-is; no range
            // or sign check is applied in this class.
            AdSettings.interstitialRate = provider.getInt("INTERSTITIAL_RATE", AdSettings.interstitialRate);
            AdSettings.interstitialLevel = provider.getInt("INTERSTITIAL_LEVEL", AdSettings.interstitialLevel);
            AdSettings.interstitialThreshold = provider.getInt("INTERSTITIAL_THRESHOLD", AdSettings.interstitialThreshold);
            AdSettings.interstitialMaxClick = provider.getInt("INTERSTITIAL_MAX_CLICK", AdSettings.interstitialMaxClick);
            AdSettings.maxRewarded = provider.getInt("MAX_REWARDED", AdSettings.maxRewarded);
            AdSettings.privacyUrl = provider.getString("PRIVACY_URL", AdSettings.privacyUrl);
            AdSettings.storeUrl = provider.getString("STORE_URL", AdSettings.storeUrl);
            AdSettings.feedback = provider.getString("FEEDBACK", AdSettings.feedback);
            AdSettings.appTimeout = provider.getInt("APP_TIMEOUT", AdSettings.appTimeout);
            AdSettings.adTimeout = provider.getLong("AD_TIMEOUT", AdSettings.adTimeout);
            AdSettings.adRelease = provider.getBoolean("AD_RELEASE", AdSettings.adRelease);
            AdSettings.adReleaseTime = provider.getLong("AD_RELEASE_TIME", AdSettings.adReleaseTime);
            AdSettings.adLog = provider.getBoolean("AD_LOG", AdSettings.adLog);
            AdSettings.analyticsTime = provider.getLong("ANALYTICS_TIME", AdSettings.analyticsTime);
            // Last assignment in the batch; once the block exits, every field below the lock
            // reflects this provider or its earlier value.
            AdSettings.ignoreAppOpenAd = provider.getString("IGNORE_APP_OPEN_AD", AdSettings.ignoreAppOpenAd);
        }
    }
}
