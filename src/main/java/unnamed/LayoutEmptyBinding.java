/*
 * Wraps an already included layout_empty, whose root is a FrameLayout containing the viewEmpty
 * LinearLayout; the class has no inflate method.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for layout_empty, the empty state a list page includes as layoutEmpty.
 */
public final class LayoutEmptyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewEmpty;

  private LayoutEmptyBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // With a single view no labeled block is needed; a null lookup throws at once with the ID's
    // resource name.
    int id = R.id.viewEmpty;
    LinearLayout viewEmpty = rootView.findViewById(id);
    if (viewEmpty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new LayoutEmptyBinding((FrameLayout) rootView, viewEmpty);
  }
}
