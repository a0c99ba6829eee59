/*
 * Starts Pangle SDK initialization with the app id from AdSettings, allowing one pending attempt
 * at a time. A volatile flag is set before PAGSdk.init and cleared by the success callback, the
 * fail callback or the catch block. This stops repeat calls from starting a second init while one
 * is pending, and lets a later call retry after a failure.
 */
package com.android.ads.bridge.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import unnamed.AdConfig;
import unnamed.AdSettings;
import unnamed.Logger;

public class PangleSdk {

    private volatile static boolean mPangleInitializing;

    public static void initPangleSdk(Context context) {
        try {
            // Skips when an init is pending, the context is null, the SDK already reports success,
            // or the app id fails AdConfig.isValidId.
            if (!mPangleInitializing && context != null && !PAGSdk.isInitSuccess() && AdConfig.isValidId(AdSettings.pangleAppId)) {
                mPangleInitializing = true;
                // Child-directed is passed as 0, logging and multi-process support are off, and
                // the app's own icon resource id is used.
                PAGSdk.init(context, new PAGConfig.Builder()
                                .appId(AdSettings.pangleAppId)
                                .appIcon(context.getApplicationInfo().icon)
                                .setChildDirected(0)
                                .debugLog(false)
                                .supportMultiProcess(false)
                                .build(),
                        new PAGSdk.PAGInitCallback() {

                            @Override
                            public void success() {
                                mPangleInitializing = false;
                                if (Logger.isLogEnabled()) {
                                    Logger.logDebug("PangleSDKVersion: " + PAGSdk.getSDKVersion());
                                }
                            }

                            @Override
                            public void fail(int code, String message) {
                                mPangleInitializing = false;
                                if (Logger.isLogEnabled()) {
                                    Logger.logError("Init Pangle failed: code: " + code + ", message: " + message);
                                }
                            }

                        }
                );
            }
        } catch (Throwable throwable) {
            mPangleInitializing = false;
            if (Logger.isLogEnabled()) {
                Logger.logError("Init Pangle failed: " + throwable.getMessage());
            }
        }
    }

    public static void resetInitializeSDK() {
        // Lets the next initPangleSdk call start init even if no callback has cleared the flag.
        mPangleInitializing = false;
    }

}
