// Stands in for androidx.core's package-private CallbackWithHandler that FontsContractCompat.requestFont
// creates: it delivers a font result to the fragment's callback, on the given handler.
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

final class CallbackWithHandler extends androidx.core.provider.FontsContractCompat.FontRequestCallback {
    private final FontsContractCompat.FontRequestCallback callback;
    final Handler handler;

    CallbackWithHandler(FontsContractCompat.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        // Calls straight through, where androidx.core's class posts the result to its handler.
        callback.onTypefaceRetrieved(typeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        callback.onTypefaceRequestFailed(reason);
    }
}
