/*
 * View holder for the background volume panel: inflate or bind looks up the close button, the
 * reset button and the volume SeekBar by id and stores them in final fields. bind fails as soon as
 * one is missing, so a returned binding has all three views.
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
 * View holder for controls: the background volume panel. Its buttons keep the ids ivClose and ivReset that the click handler tells apart.
 */
public final class ControlsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final SeekBar volumeSeekBar;

  private ControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView resetButton, @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.resetButton = resetButton;
    this.volumeSeekBar = volumeSeekBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the root is the layout's own view and not the
    // parent; attachToParent also needs a non-null parent.
    View root = inflater.inflate(R.layout.controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of the block leaves id naming
    // the missing view.
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      SeekBar volumeSeekBar = rootView.findViewById(id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ControlsBinding((LinearLayout) rootView, closeButton, resetButton, volumeSeekBar);
    }
    // The exception message names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
