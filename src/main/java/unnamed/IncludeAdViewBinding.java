/*
 * Wraps an already included include_ad_view layout, whose root FrameLayout is itself the ad
 * container; the class has no inflate method.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Binding for the include_ad_view layout: the ad container that an including screen hands to its
 * ad slot.
 */
public final class IncludeAdViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private IncludeAdViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdViewBinding bind(@NonNull View rootView) {
    // The container is the layout's root, so an including screen's id replaces adContainer's.
    FrameLayout adContainer = (FrameLayout) rootView;
    // Both fields hold the same view, so no lookup can fail; a root that is not a FrameLayout
    // fails the cast above instead.
    return new IncludeAdViewBinding(adContainer, adContainer);
  }
}
