// Stands in for androidx.core's package-private FontRequestWorker that FontsContractCompat.requestFont
// calls; hands on to androidx.core's public FontsContractCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Executor;

final class FontRequestWorker {
    private FontRequestWorker() {
    }

    /** Fetches the font, waiting at most timeout ms, and returns it (null when it failed). */
    static Typeface requestFontSync(Context context, FontRequest request, CallbackWithHandler receiver, int style, int timeout) {
        return androidx.core.provider.FontsContractCompat.requestFont(context, request, style, true, timeout, receiver.handler, receiver);
    }

    /** Starts the fetch; the result goes to the receiver. Returns a typeface only when cached. */
    static Typeface requestFontAsync(Context context, FontRequest request, int style, Executor executor, CallbackWithHandler receiver) {
        // Ignores executor, where androidx.core's worker runs the fetch on it.
        return androidx.core.provider.FontsContractCompat.requestFont(context, request, style, false, 0, receiver.handler, receiver);
    }
}
