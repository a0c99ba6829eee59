/*
 * inflate builds primary_effect and passes its root to bind. bind finds the close and reset
 * buttons, the title, the three labels, the three bars and layoutSeek3, in field order. It then
 * builds the holder. Every one of these views is required, the third label and bar included, so
 * the layout must contain them all. A missing view stops bind with an exception naming the first
 * one.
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
 * View holder for primary_effect: the editing panel with two or three bars.
 */
public final class PrimaryEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final SeekBar seekPitch;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final SeekBar seekFftSize;

  @NonNull
  public final LinearLayout layoutSeek3;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final SeekBar seek3;

  /**
   * Private, so instances come only from bind, after all ten views have been found.
   */
  private PrimaryEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull ImageView ivReset, @NonNull TextView tvLabel1, @NonNull SeekBar seekPitch, @NonNull TextView tvLabel2, @NonNull SeekBar seekFftSize, @NonNull LinearLayout layoutSeek3, @NonNull TextView tvLabel3, @NonNull SeekBar seek3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.ivReset = ivReset;
    this.tvLabel1 = tvLabel1;
    this.seekPitch = seekPitch;
    this.tvLabel2 = tvLabel2;
    this.seekFftSize = seekFftSize;
    this.layoutSeek3 = layoutSeek3;
    this.tvLabel3 = tvLabel3;
    this.seek3 = seek3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only lends layout parameters, and the root is
    // added by hand below. This way bind gets the layout root, not the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.primary_effect, parent, false);
    if (attachToParent) {
      // attachToParent needs a non-null parent; the one-argument inflate passes null with false
      // and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryEffectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first view not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView ivReset = rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      TextView tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.seekPitch;
      SeekBar seekPitch = rootView.findViewById(id);
      if (seekPitch == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.seekFftSize;
      SeekBar seekFftSize = rootView.findViewById(id);
      if (seekFftSize == null) {
        break missingId;
      }

      id = R.id.layoutSeek3;
      LinearLayout layoutSeek3 = rootView.findViewById(id);
      if (layoutSeek3 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      TextView tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      // The third bar is looked up like the others, so the layout must contain it even for a panel
      // that shows two bars.
      id = R.id.seek3;
      SeekBar seek3 = rootView.findViewById(id);
      if (seek3 == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; the cast throws ClassCastException for any
      // other view.
      return new PrimaryEffectBinding((LinearLayout) rootView, ivClose, tvTitle, ivReset, tvLabel1, seekPitch, tvLabel2, seekFftSize, layoutSeek3, tvLabel3, seek3);
    }
    // getResourceName gives the ID's package:type/name form, so the message names the missing
    // view, such as <package>:id/seek3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
