/*
 * Abstracts an ad provider. It covers initialization with a test-mode flag and listener, and
 * loading interstitial, rewarded and native ads against lists of PermissionRequest slots. It also
 * covers showing, hiding or toggling banner and native views inside given containers. Callers can
 * query slots, counts, readiness and per-placement load state, and can save or restore state
 * through a Bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface AdController {
    PermissionRequest getAdSlot(int index, boolean z);

    int getAdCount(boolean z);

    boolean isPlacementLoaded(int placement);

    boolean isAdLoaded();

    void onSaveState(boolean saveInstanceState, Bundle outState);

    void onRestoreState(boolean savedInstanceState, Bundle inState);

    boolean isReady();

    void initialize(Context context, boolean testMode, AdInitListener listener);

    boolean canShowAd(int placement, int sourceIndex);

    void loadInterstitial(Activity activity, FileSelectListener listener, boolean testMode, List<PermissionRequest> slots);

    void loadRewarded(Activity activity, FileSelectListener listener, List<PermissionRequest> slots);

    void loadNativeAd(Activity activity, FileSelectListener listener, int placement, List<PermissionRequest> slots);

    void showBanner(ViewGroup container, AdCallback callback);

    void hideBanner(ViewGroup container, AdCallback callback);

    void showNativeAd(ViewGroup nativeAdContainer, AdCallback callback);

    /**
     * The map pairs string keys with the view groups whose visibility is changed; the banner and
     * native variants below take the same shape.
     */
    void setVisibility(boolean visibility, Map<String, ViewGroup> spaceBetweenMap);

    void setBannerVisibility(boolean visibility, Map<String, ViewGroup> spaceBetweenMap);

    void setNativeVisibility(boolean visibility, Map<String, ViewGroup> spaceBetweenMap);
}
