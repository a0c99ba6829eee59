// Stands in for the font library's request worker that FontsLoader.requestTypeface calls; hands on
// to androidx.core's FontsContractCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

final class TypefaceFactory {
    private TypefaceFactory() {
    }

    /** Fetches the font, waiting at most timeout ms, and returns it (null when it failed). */
    static Typeface requestBlocking(Context context, FontRequest request, FontResultReceiver receiver, int style, int timeout) {
        return FontsContractCompat.requestFont(context, request.request, style, true, timeout, receiver.handler, receiver);
    }

    /** Starts the fetch; the result goes to the receiver. Returns a typeface only when cached. */
    static Typeface requestAsync(Context context, FontRequest request, int style, Executor executor, FontResultReceiver receiver) {
        return FontsContractCompat.requestFont(context, request.request, style, false, 0, receiver.handler, receiver);
    }
}
