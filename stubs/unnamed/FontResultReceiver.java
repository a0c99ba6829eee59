// Stands in for the font library's callback-on-handler that FontsLoader.requestTypeface creates:
// it delivers a font result to FontsLoader's callback, on the given handler.
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

final class FontResultReceiver extends androidx.core.provider.FontsContractCompat.FontRequestCallback {
    private final FontsLoader.FontRequestCallback callback;
    final Handler handler;

    FontResultReceiver(FontsLoader.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        callback.onTypefaceRetrieved(typeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        callback.onTypefaceRequestFailed(reason);
    }
}
