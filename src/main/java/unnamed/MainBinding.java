/*
 * Binds the views of the main layout. inflate builds the layout and hands its root to bind, which
 * looks up the sound grid and the volume panel container by ID and stores them with the root in
 * final fields. bind throws an exception naming the first view it cannot find, so a holder never
 * carries a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for main: the ambient sound grid and the container of its volume panel.
 */
public final class MainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout controlsContainer;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout controlsContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.controlsContainer = controlsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout parameters. The root is
    // added by hand below, which lets bind receive the layout root itself rather than the parent
    // that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      // attachToParent needs a non-null parent. The one-argument inflate passes null with false,
      // so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id naming the view that was not found.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      FrameLayout controlsContainer = rootView.findViewById(id);
      if (controlsContainer == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; the cast throws ClassCastException for any
      // other view.
      return new MainBinding((LinearLayout) rootView, recyclerView, controlsContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
