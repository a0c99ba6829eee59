/*
 * Inflates or wraps activity_saved and resolves all fourteen of its child views in one pass; one
 * of them is the included ad layout, wrapped in its own binding. Callers get either a holder with
 * every field set or a NullPointerException naming the first id that could not be found, so screen
 * code can read the fields without null checks. The fields and the lookups in bind must stay in
 * step: a view added to the layout is only reachable here once it has a field, a lookup and a
 * constructor argument.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for activity_saved, the result screen after a save; every field is non-null once bind
 * returns.
 */
public final class ActivitySavedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRingtoneCutter;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivTogetherMedia;

  @NonNull
  public final IncludeAdViewBinding layoutAd;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so instances only come from bind, after every lookup has succeeded.
   */
  private ActivitySavedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRingtoneCutter,
      @NonNull TextView btnShare, @NonNull ImageView ivBack, @NonNull ImageView ivThumbnail,
      @NonNull ImageView ivTogetherMedia, @NonNull IncludeAdViewBinding layoutAd,
      @NonNull LinearLayout layoutPlayer, @NonNull LinearLayout llDetail, @NonNull SeekBar seekBar,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration, @NonNull TextView tvName,
      @NonNull TextView tvPath, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnRingtoneCutter = btnRingtoneCutter;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.ivThumbnail = ivThumbnail;
    this.ivTogetherMedia = ivTogetherMedia;
    this.layoutAd = layoutAd;
    this.layoutPlayer = layoutPlayer;
    this.llDetail = llDetail;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvPath = tvPath;
    this.tvSize = tvSize;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout root rather than the parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.activity_saved, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so when several views are missing the
    // message names only the first.
    missingId: {
      id = R.id.btnRingtoneCutter;
      TextView btnRingtoneCutter = rootView.findViewById(id);
      if (btnRingtoneCutter == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivTogetherMedia;
      ImageView ivTogetherMedia = rootView.findViewById(id);
      if (ivTogetherMedia == null) {
        break missingId;
      }

      id = R.id.layoutAd;
      // Found as a plain View because the include is typed by its binding, not by a widget class.
      View layoutAdView = rootView.findViewById(id);
      if (layoutAdView == null) {
        break missingId;
      }
      // Views inside the include are resolved by IncludeAdViewBinding.bind against its root, not
      // searched for here.
      IncludeAdViewBinding layoutAd = IncludeAdViewBinding.bind(layoutAdView);

      id = R.id.layoutPlayer;
      LinearLayout layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout llDetail = rootView.findViewById(id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPath;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivitySavedBinding((LinearLayout) rootView, btnRingtoneCutter, btnShare, ivBack,
          ivThumbnail, ivTogetherMedia, layoutAd, layoutPlayer, llDetail, seekBar, tvCurrentTime,
          tvDuration, tvName, tvPath, tvSize);
    }
    // getResourceName gives the package-qualified name of the id that was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
