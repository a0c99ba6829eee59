/*
 * Binds the single text view of the item_category layout. bind looks it up by id and throws with
 * the id's resource name when it is absent; otherwise it wraps the root and the view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

public final class ItemCategoryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCategoryMusic;

  private ItemCategoryBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCategoryMusic) {
    this.rootView = rootView;
    this.tvCategoryMusic = tvCategoryMusic;
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCategoryMusic;
      TextView tvCategoryMusic = rootView.findViewById(id);
      if (tvCategoryMusic == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new ItemCategoryBinding((FrameLayout) rootView, tvCategoryMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
