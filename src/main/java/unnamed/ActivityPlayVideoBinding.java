/*
 * Inflates or wraps the activity_play_video layout and looks up its cover image and PlayerView
 * once, so callers use typed fields instead of repeated findViewById calls. Both inflate overloads
 * end in bind, which either returns a complete holder or throws, naming the first view it could
 * not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * View holder for activity_play_video, the full-screen player; every field is non-null once bind
 * returns.
 */
public final class ActivityPlayVideoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final PlayerView playerView;

  private ActivityPlayVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.playerView = playerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs. When
    // attaching is wanted, the root is added by hand, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // The cast means the layout's root must be a FrameLayout, or bind throws ClassCastException.
      return new ActivityPlayVideoBinding((FrameLayout) rootView, ivCover, playerView);
    }
    // Reached only through a break; getResourceName turns the held id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
