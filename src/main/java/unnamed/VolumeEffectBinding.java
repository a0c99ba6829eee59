/*
 * Finds the panel's three child views once and keeps them as fields for callers. inflate inflates
 * the layout and hands the root to bind. bind checks each required id in order, then either builds
 * the holder or throws, naming the first id it did not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for volume_effect: the master volume panel.
 */
public final class VolumeEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final SeekBar seekVolume;

  private VolumeEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivReset, @NonNull SeekBar seekVolume) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivReset = ivReset;
    this.seekVolume = seekVolume;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout's own root comes back rather than the parent; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.volume_effect, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeEffectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block to the error path, with id still holding
    // the view that was not found.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView ivReset = rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = rootView.findViewById(id);
      if (seekVolume == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new VolumeEffectBinding((LinearLayout) rootView, ivClose, ivReset, seekVolume);
    }
    // getResourceName gives the id's full package:type/name form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
