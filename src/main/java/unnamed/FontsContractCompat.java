/*
 * Entry points for fonts described by a FontRequest. requestFont hands the request to
 * FontRequestWorker either synchronously or asynchronously. fetchFonts asks FontProvider for the
 * matching font list, and buildTypeface turns such a list into a Typeface through TypefaceCompat.
 * FontFamilyResult and FontInfo are immutable holders of the provider's answer, and
 * FontRequestCallback is the receiver a caller subclasses. The class keeps no state; every method
 * delegates directly.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;

public class FontsContractCompat {
    /**
     * With isBlocking, the typeface is fetched with the given timeout and returned. Otherwise the
     * async path ignores timeout and delivers the result through the callback on the handler.
     */
    public static Typeface requestFont(
            final Context context,
            final FontRequest request,
            final int style,
            final boolean isBlocking,
            final int timeout,
            final Handler handler,
            final FontRequestCallback callback) {
        // The caller's callback and handler are wrapped once and passed to whichever path runs, so
        // sync and async results reach the same receiver.
        final CallbackWithHandler resultReceiver = new CallbackWithHandler(callback, handler);
        return isBlocking
                ? FontRequestWorker.requestFontSync(context, request, resultReceiver, style, timeout)
        : FontRequestWorker.requestFontAsync(context, request, style, null, resultReceiver);
    }

    public static FontFamilyResult fetchFonts(
            final Context context,
            final CancellationSignal cancellationSignal,
            final FontRequest request
    ) throws PackageManager.NameNotFoundException {
        // PackageManager.NameNotFoundException from the provider lookup is passed on unchanged
        // rather than caught.
        return FontProvider.getFontFamilyResult(context, request, cancellationSignal);
    }

    public static Typeface buildTypeface(
            Context context,
            CancellationSignal cancellationSignal,
            FontInfo[] fonts) {
        // The fonts array goes to TypefaceCompat as given; this method adds no check of its own
        // for null or empty input.
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, 0);
    }

    /**
     * Holds the status code and the same fonts array it was given; getFonts returns that array
     * itself, not a copy.
     */
    public static class FontFamilyResult {
        /**
         * Both fields are final and set only in the constructor, so a result never changes its
         * status or array reference after creation.
         */
        private final int statusCode;
        private final FontInfo[] fonts;

        @Deprecated
        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        /**
         * Package-private factory used in place of the deprecated public constructor; it adds no
         * checks.
         */
        static FontFamilyResult create(int statusCode, FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            return fonts;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Both methods throw NullPointerException by default, so a subclass must override every
     * callback that can be delivered.
     */
    public static class FontRequestCallback {
        public void onTypefaceRetrieved(Typeface typeface) {
            throw null;
        }

        public void onTypefaceRequestFailed(int reason) {
            throw null;
        }
    }

    public static class FontInfo {
        /**
         * Only uri is checked for null; weight, ttcIndex and resultCode are stored without range
         * checks.
         */
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        /**
         * Arguments are weight, then ttcIndex, which is the reverse of the field order; create
         * passes them in the same order.
         */
        @Deprecated
        public FontInfo(
                Uri uri,
                int weight,
                int ttcIndex,
                boolean italic,
                int resultCode) {
            // Preconditions.checkNotNull throws NullPointerException for a null uri, so a FontInfo
            // never holds null here.
            this.uri = Preconditions.checkNotNull(uri);
            this.weight = weight;
            this.ttcIndex = ttcIndex;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        static FontInfo create(
                Uri uri,
                int weight,
                int ttcIndex,
                boolean italic,
                int resultCode) {
            return new FontInfo(uri, weight, ttcIndex, italic, resultCode);
        }

        public int getResultCode() {
            return resultCode;
        }

        public int getWeight() {
            return weight;
        }

        public Uri getUri() {
            return uri;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public boolean isItalic() {
            return italic;
        }
    }

}
