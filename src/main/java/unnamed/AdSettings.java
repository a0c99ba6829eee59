/*
 * Static fields hold the settings for the whole process. Until they are filled they keep the Java
 * defaults (false, null, 0), except the few fields given initial values here.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Process-wide ad settings. AdConfig fills them from one of its sources; the ad screens and
 * controllers read them.
 */
public class AdSettings {

    // AdMob
    public static boolean admobRequestConsent;
    public static String admobPublisherId;
    public static String admobAppId;
    public static String admobInterstitialId;
    public static String admobNativeId;
    public static String admobNativeBannerId;
    public static String admobSmartBannerId;
    public static String admobRewardedId;
    public static String admobAppOpenId;
    public static boolean admobLimit;
    /**
     * Kept as text, unlike the long timeouts beside it.
     */
    public static String admobIdleTime;
    public static int admobImpressions;
    public static long admobOpenAdTimeout;
    public static boolean admobOpenAdUnlimited;

    // Pangle
    public static String pangleAppId;
    public static String pangleInterstitialId;
    public static String pangleNativeId;
    public static String pangleNativeBannerId;
    public static String pangleBannerId;
    public static String pangleMediumBannerId;
    public static String pangleLargeBannerId;
    public static String pangleAppOpenId;

    // Interstitial and rewarded
    public static boolean firstAdCache;
    // Frequency of interstitials (BaseAdActivity.isInterstitialDue): by default every request may
    // show one.
    public static int interstitialRate = 100;
    public static int interstitialLevel;
    public static int interstitialThreshold;
    public static int interstitialMaxClick = 1;
    public static int maxRewarded;

    // App and links
    public static String privacyUrl;
    public static String storeUrl;
    public static String feedback;
    public static int appTimeout;

    // Ad timing and logging
    public static long adTimeout;
    public static boolean adRelease;
    public static long adReleaseTime;
    public static boolean adLog;
    /**
     * Unlike admobLimit, this flag has no matching AdConfigKey key.
     */
    public static boolean adLimit;
    public static long analyticsTime;
    public static String ignoreAppOpenAd;

    /** Native ad unit of the screens that list native ads. */
    public static String adUnitId;

    /** True when the user chose non-personalized ads. */
    public static boolean nonPersonalized;

    /** Shortest pause, in ms, after which a return to the app shows an app-open ad. */
    public static long adCooldownMillis = 30000L;

    /** Whether a return to the app preloads an app-open ad when none is ready. */
    public static boolean resumeAdEnabled = true;

    /**
     * Two-letter upper-case ISO 3166 country codes, matched against the device locale.
     */
    private static final Set<String> TIER_ONE_COUNTRIES = new HashSet<>(Arrays.asList(
            "US", "GB", "CA", "AU", "NZ", "IE"));

    /** Consent is asked for only when the AdMob setting requests it. */
    public static boolean isConsentRequired() {
        // Returns the stored flag as is; no region test is made.
        return admobRequestConsent;
    }

    /** Users whose device country is a tier-one ad market. */
    public static boolean isTierOne() {
        // Upper-casing with Locale.ROOT avoids locale-specific case rules; a default locale of
        // en_US passes, while a locale with no country, or with a country outside the set, fails.
        return TIER_ONE_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }
}
