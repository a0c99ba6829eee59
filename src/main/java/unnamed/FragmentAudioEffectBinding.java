/*
 * Binds the audio effect editor layout. inflate builds the view tree, and bind walks it once,
 * looking up the ten views the editor uses and storing them in public final fields. A missing view
 * ends bind with a NullPointerException naming that view's resource. The layout and this class
 * must therefore keep the same IDs and view types.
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
import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for fragment_audio_effect, the audio effect editor; every field is non-null once bind returns.
 */
public final class FragmentAudioEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTabAmbient;

  @NonNull
  public final TextView tvTabEffect;

  @NonNull
  public final ViewPager viewPagerEffect;

  private FragmentAudioEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivPlayPause, @NonNull ImageView ivVolume, @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration, @NonNull TextView tvSave, @NonNull TextView tvTabAmbient, @NonNull TextView tvTabEffect, @NonNull ViewPager viewPagerEffect) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.ivVolume = ivVolume;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvSave = tvSave;
    this.tvTabAmbient = tvTabAmbient;
    this.tvTabEffect = tvTabEffect;
    this.viewPagerEffect = viewPagerEffect;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is returned detached and without
    // a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the view is added by hand afterwards. parent is used only
    // for the root's layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioEffectBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of the labeled block, skipping the constructor and falling
    // through to the throw below. The views are checked in a fixed order, so only the first
    // missing one is reported.
    missingId: {
      id = R.id.ivBack;
      // findViewById searches the root and all its descendants. The assignment casts the result,
      // so a view with this ID of another type throws ClassCastException.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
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

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTabAmbient;
      TextView tvTabAmbient = rootView.findViewById(id);
      if (tvTabAmbient == null) {
        break missingId;
      }

      id = R.id.tvTabEffect;
      TextView tvTabEffect = rootView.findViewById(id);
      if (tvTabEffect == null) {
        break missingId;
      }

      id = R.id.viewPagerEffect;
      ViewPager viewPagerEffect = rootView.findViewById(id);
      if (viewPagerEffect == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new FragmentAudioEffectBinding((LinearLayout) rootView, ivBack, ivPlayPause, ivVolume, seekBar, tvCurrentTime, tvDuration, tvSave, tvTabAmbient, tvTabEffect, viewPagerEffect);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so a missing seek
    // bar gives a message ending in ":id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
