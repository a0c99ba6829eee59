/*
 * Inflates or wraps activity_record_effect and resolves its effect frame and the included ad
 * layout, the latter through its own binding class. Like the other bindings, it returns a full
 * holder or throws, naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for activity_record_effect, the effect editor's host screen; every field is non-null once bind returns.
 */
public final class ActivityRecordEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameEffect;

  @NonNull
  public final IncludeAdViewBinding layoutAd;

  private ActivityRecordEffectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameEffect, @NonNull IncludeAdViewBinding layoutAd) {
    this.rootView = rootView;
    this.frameEffect = frameEffect;
    this.layoutAd = layoutAd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, if any, is used only for layout parameters; attaching happens on the next
    // lines, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_record_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordEffectBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.frameEffect;
      FrameLayout frameEffect = rootView.findViewById(id);
      if (frameEffect == null) {
        break missingId;
      }

      id = R.id.layoutAd;
      // Looked up as a plain View, since the include is represented by its own binding rather than
      // by a widget type.
      View layoutAdView = rootView.findViewById(id);
      if (layoutAdView == null) {
        break missingId;
      }
      // The include's root is passed to IncludeAdViewBinding.bind, so the views inside it are
      // looked up there, not in this method.
      IncludeAdViewBinding layoutAd = IncludeAdViewBinding.bind(layoutAdView);

      return new ActivityRecordEffectBinding((LinearLayout) rootView, frameEffect, layoutAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
