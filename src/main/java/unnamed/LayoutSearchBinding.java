/*
 * Wraps an already included layout_search root and looks up its text field, its clear and close
 * icons and the llSearch row, so a screen drives the search bar through these fields. The class
 * has no inflate method: it only binds a layout that the including screen has already inflated.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for layout_search, the search bar a screen includes as layoutSearch; every field is
 * non-null once bind returns.
 */
public final class LayoutSearchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivCloseSearch;

  @NonNull
  public final LinearLayout llSearch;

  private LayoutSearchBinding(@NonNull FrameLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivCloseSearch,
      @NonNull LinearLayout llSearch) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivClearSearch = ivClearSearch;
    this.ivCloseSearch = ivCloseSearch;
    this.llSearch = llSearch;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it is the first missing view in field
    // order.
    int id;
    missingId: {
      id = R.id.edtSearch;
      // A view with this ID that is not an EditText throws ClassCastException here instead of
      // reaching the null check.
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = rootView.findViewById(id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivCloseSearch;
      ImageView ivCloseSearch = rootView.findViewById(id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      // Runs only if all four lookups succeed; the root must be a FrameLayout.
      return new LayoutSearchBinding((FrameLayout) rootView, edtSearch, ivClearSearch,
          ivCloseSearch, llSearch);
    }
    // The message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
