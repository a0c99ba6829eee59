/*
 * Finds the panel's five child views once and keeps them as fields, so callers reach them without
 * findViewById. inflate inflates the layout and hands the root to bind. bind checks every required
 * id in turn, then either builds the holder or throws, naming the first id it did not find.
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
 * View holder for single_seek: the editing panel with one bar.
 */
public final class SingleSeekBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivResetOneSeek;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final SeekBar seekbarEffect;

  private SingleSeekBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull ImageView ivResetOneSeek, @NonNull TextView tvLabel, @NonNull SeekBar seekbarEffect) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.ivResetOneSeek = ivResetOneSeek;
    this.tvLabel = tvLabel;
    this.seekbarEffect = seekbarEffect;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSeekBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so inflate returns the layout's own root rather than the parent;
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.single_seek, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSeekBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the error path, with
    // id still holding the view that was not found.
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

      id = R.id.ivResetOneSeek;
      ImageView ivResetOneSeek = rootView.findViewById(id);
      if (ivResetOneSeek == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.seekbarEffect;
      SeekBar seekbarEffect = rootView.findViewById(id);
      if (seekbarEffect == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new SingleSeekBinding((LinearLayout) rootView, ivClose, tvTitle, ivResetOneSeek, tvLabel, seekbarEffect);
    }
    // getResourceName gives the full package:type/name form, so the message names the view, e.g.
    // one ending in id/tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
