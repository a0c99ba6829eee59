/*
 * Binds the video list page. bind finds the empty-state include, the loadingView FrameLayout and
 * the RecyclerView. The include is bound through LayoutEmptyBinding so that its inner views are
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
 * View holder for fragment_video_list, the video page; every field is non-null once bind returns.
 */
public final class FragmentVideoListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RecyclerView rvVideo;

  private FragmentVideoListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull FrameLayout loadingView,
      @NonNull RecyclerView rvVideo) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.loadingView = loadingView;
    this.rvVideo = rvVideo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added below only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor. id then names the first view not found, checked in the
    // order layoutEmpty, loadingView, rvVideo.
    missingId: {
      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so its own checks run before loadingView and
      // rvVideo are looked up.
      LayoutEmptyBinding layoutEmptyBinding = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.loadingView;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, else it throws ClassCastException.
      return new FragmentVideoListBinding((FrameLayout) rootView, layoutEmptyBinding, loadingView,
          rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
