/*
 * Binds the recording page. bind walks the inflated tree once, finds the two labels, the
 * RippleView and the two icons, and keeps them in final fields beside the LinearLayout root.
 * Callers use inflate to build a new tree or bind to wrap one already inflated. Either way, a
 * missing or mistyped view stops with an exception instead of yielding a partly filled binding.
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

import com.example.wavesound.RippleView;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for fragment_record: the recording page.
 */
public final class FragmentRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivStop;

  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvStatus, @NonNull RippleView rippleView, @NonNull ImageView ivRecord, @NonNull ImageView ivStop) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
    this.rippleView = rippleView;
    this.ivRecord = ivRecord;
    this.ivStop = ivStop;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is always the inflated view itself. Attaching
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the view being looked up, so tvTime is reported
    // first if several views are missing.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.rippleView;
      // The assignment casts to RippleView, so a view of another type under this ID throws
      // ClassCastException.
      RippleView rippleView = rootView.findViewById(id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ivStop;
      ImageView ivStop = rootView.findViewById(id);
      if (ivStop == null) {
        break missingId;
      }

      return new FragmentRecordBinding((LinearLayout) rootView, tvTime, tvStatus, rippleView, ivRecord, ivStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
