/*
 * Binds the sound list page. bind finds the empty-state include, the list container and the
 * RecyclerView. The include is bound through LayoutEmptyBinding so that its inner views are
 * reached as one nested object. Only the three-argument inflate exists here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for fragment_audio_list, the sound page; every field is non-null once bind returns.
 */
public final class FragmentAudioListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final RecyclerView rvAudio;

  private FragmentAudioListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull FrameLayout layoutList,
      @NonNull RecyclerView rvAudio) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.layoutList = layoutList;
    this.rvAudio = rvAudio;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added below only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor; id then names the first view not found.
    missingId: {
      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The include is bound right after it is found, so its own required views are checked before
      // layoutList and rvAudio are looked up.
      LayoutEmptyBinding layoutEmptyBinding = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.layoutList;
      FrameLayout layoutList = rootView.findViewById(id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.rvAudio;
      RecyclerView rvAudio = rootView.findViewById(id);
      if (rvAudio == null) {
        break missingId;
      }

      return new FragmentAudioListBinding((FrameLayout) rootView, layoutEmptyBinding, layoutList,
          rvAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
