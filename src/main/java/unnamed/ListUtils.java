/*
 * Frees the native ads held in a list that can also contain other kinds of items.
 */
package unnamed;

import java.util.List;

/**
 * Releases lists of loaded ads.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Destroys each Google Mobile Ads native ad in the list; the list itself is left as it is. */
    public static void destroyAds(List<Object> ads) {
        if (ads == null) {
            return;
        }
        // Items of any other type are skipped; null entries fail instanceof and are skipped as
        // well.
        for (Object ad : ads) {
            if (ad instanceof com.google.android.gms.ads.nativead.NativeAd) {
                ((com.google.android.gms.ads.nativead.NativeAd) ad).destroy();
            }
        }
    }
}
