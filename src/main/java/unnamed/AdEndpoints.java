/*
 * Builds each feed address by appending a fixed path to one server base, and pairs each feed with
 * a source name that AdFeedLoader uses for its cache.
 */
package unnamed;

import android.content.Context;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Where the house-ad (MAd) feeds are fetched. The server address is a setting: the MAD_SERVER_URL
 * preference, else the mad_server_url resource. Each feed also names its source, the key its
 * downloaded copy is kept under (AdFeedLoader).
 */
public final class AdEndpoints {

    /** Preference that points the app at a feed server. */
    public static final String KEY_SERVER_URL = "MAD_SERVER_URL";

    private AdEndpoints() {
    }

    /**
     * A preference that is null or empty falls back to the resource; one trailing slash is
     * dropped, so a base ending in "/" plus "/feed/native" gives a single slash, not two.
     */
    private static String serverUrl(Context context) {
        String url = SharedPrefsHelper.getString(context, KEY_SERVER_URL, null);
        if (StringUtils.isEmpty(url)) {
            url = context.getString(R.string.mad_server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String nativeListUrl(Context context) {
        return serverUrl(context) + "/feed/native";
    }

    /**
     * Becomes part of the cache file name, as in feed_native.json.
     */
    public static String nativeListSource() {
        return "native";
    }

    public static String interstitialUrl(Context context) {
        return serverUrl(context) + "/feed/interstitial";
    }

    public static String interstitialSource() {
        return "interstitial";
    }
}
