// Stand-in for the Pangle (PAG) SDK's PAGSdk. The real SDK contacts Pangle's servers on init; here
// init succeeds for any config with an app id (and fails without one), on the main thread as the
// SDK's callbacks do. Only the members PangleSdk and the Pangle format adapters call.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PAGSdk {

    private static volatile boolean initSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "app id is missing");
            } else {
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        // A fixed string here; Pangle's SDK returns its own version number.
        return "stand-in";
    }
}
