/*
 * Inflates or wraps activity_text_to_audio and resolves its seven child views, including the
 * included container layout wrapped in LayoutContainerBinding. bind either returns a holder with
 * every field set or throws naming the first missing id, so callers need no null checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for activity_text_to_audio, the text-to-speech screen; every field is non-null once bind returns.
 */
public final class ActivityTextToAudioBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LayoutContainerBinding layoutContainer;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Private, so only bind creates instances, after every lookup has passed.
   */
  private ActivityTextToAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull EditText edtInput, @NonNull ImageView ivArrow, @NonNull ImageView ivBack, @NonNull ImageView ivPlay, @NonNull LayoutContainerBinding layoutContainer, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.edtInput = edtInput;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.layoutContainer = layoutContainer;
    this.tvLanguage = tvLanguage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root, which is then attached by hand when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_text_to_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextToAudioBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves it naming the view that failed. The order
    // follows the fields, so only the first of several missing views is reported.
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edtInput;
      EditText edtInput = rootView.findViewById(id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      // Checked as a plain View because the include is represented by its own binding type.
      View layoutContainerView = rootView.findViewById(id);
      if (layoutContainerView == null) {
        break missingId;
      }
      // Views inside the include are looked up by LayoutContainerBinding.bind against its root,
      // not by this method.
      LayoutContainerBinding layoutContainer = LayoutContainerBinding.bind(layoutContainerView);

      id = R.id.tvLanguage;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityTextToAudioBinding((LinearLayout) rootView, btnNext, edtInput, ivArrow, ivBack, ivPlay, layoutContainer, tvLanguage);
    }
    // Only a break reaches here; a full pass returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
