/*
 * Declares, with no behavior of its own, the work an ad controller does: setup that reports
 * through an AdInitListener, loading interstitials, showing rewarded and banner ads, preloading,
 * and switching ads on or off. Load and show results reach the caller through a
 * FileSelectListener. canShowAdType takes an int ad type rather than a slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Ad operations an implementation must provide, following its screen's life (destroy, pause,
 * resume) as well as loading and showing ads. Each load, show and preload call receives
 * PermissionRequest values, such as the ADM value isAdmobAllowed checks. onSaveInstanceState and
 * restoreInstanceState should share the same Bundle keys.
 */
public interface AdLifecycleController {

    void initialize(Context context, AdInitListener listener);

    void destroy(Context context);

    boolean isAdLoaded();

    boolean canShowAdType(int adType);

    void loadInterstitial(Activity activity, FileSelectListener fileSelectListener, List<PermissionRequest> permissionRequests);

    void showRewardedAd(Activity activity, FileSelectListener rewardedCompleted, int rewardedPlacementType, List<PermissionRequest> permissionRequests);

    void showBannerAd(Activity activity, FileSelectListener listener, boolean isVisible, List<PermissionRequest> permissionRequests);

    void preloadAds(Context context, List<PermissionRequest> permissionRequests);

    void pauseAds();

    void resumeAds();

    void setAdsEnabled(boolean enabled);

    void restoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

}
