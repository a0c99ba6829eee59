/*
 * Inflates or wraps activity_record and resolves its four required views in one pass, failing at
 * once with the name of the first missing one. The constructor is private, so bind is the only way
 * to build an instance, and a holder never has a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for activity_record: the pager of the recording and effects pages, and the
 * recording's player bar.
 */
public final class ActivityRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final TextView tvSave;

  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager,
      @NonNull LinearLayout layoutPlayer, @NonNull ImageView ivPlayPause, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.layoutPlayer = layoutPlayer;
    this.ivPlayPause = ivPlayPause;
    this.tvSave = tvSave;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root itself, not the parent, because inflate was told not to attach.
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed. Views are
    // checked in field order, so when several are missing only the first is named.
    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layoutPlayer;
      LinearLayout layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRecordBinding((LinearLayout) rootView, viewPager, layoutPlayer,
          ivPlayPause, tvSave);
    }
    // Only reached by a break out of the labelled block; a full pass returns before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
