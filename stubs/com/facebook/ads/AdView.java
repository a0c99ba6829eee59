// Stand-in for Meta Audience Network's AdView (banner view): only what FanAdBridge uses, the type
// and its release.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Only clears the child views here; the Audience Network AdView also releases its loaded ad
     * when destroyed.
     */
    public void destroy() {
        removeAllViews();
    }
}
