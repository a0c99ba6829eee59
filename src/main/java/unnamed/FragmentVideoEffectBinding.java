/*
 * Binds the video effect editor. bind finds the five views the editor uses under the LinearLayout
 * root and stores them in public final fields. inflate builds the tree, optionally adds it to a
 * parent, and then runs the same bind, so both routes go through the same checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.view.TextureCustomView;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for fragment_video_effect, the video effect editor; every field is non-null once bind returns.
 */
public final class FragmentVideoEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout effectContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final TextureCustomView textureView;

  @NonNull
  public final TextView tvSave;

  private FragmentVideoEffectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout effectContainer, @NonNull ImageView ivBack, @NonNull ImageView ivPlayPause, @NonNull TextureCustomView textureView, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.effectContainer = effectContainer;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.textureView = textureView;
    this.tvSave = tvSave;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attachToRoot false. The manual addView keeps
    // the returned root as the inflated view itself, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoEffectBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    // Breaking out of the block skips the constructor and leads to the throw. Lookups go in a
    // fixed order, starting with effectContainer.
    missingId: {
      id = R.id.effectContainer;
      FrameLayout effectContainer = rootView.findViewById(id);
      if (effectContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.textureView;
      // The assignment casts to TextureCustomView, so a plain view under this ID throws
      // ClassCastException rather than the missing-view exception.
      TextureCustomView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      return new FragmentVideoEffectBinding((LinearLayout) rootView, effectContainer, ivBack, ivPlayPause, textureView, tvSave);
    }
    // Reached only after a break; getResourceName gives the full resource name of the missing view
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
