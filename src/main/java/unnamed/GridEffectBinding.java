/*
 * Inflates or wraps the grid_effect layout and looks up its close and refresh icons, its title and
 * its RecyclerView once, so callers reach them as final fields. Both inflate overloads end in
 * bind. bind checks the views in a fixed order and throws on the first one the layout lacks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for grid_effect: the music preset's grid of equaliser styles.
 */
public final class GridEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivReFresh;

  @NonNull
  public final RecyclerView recyclerView;

  private GridEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull ImageView ivReFresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.ivReFresh = ivReFresh;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are dropped, because LayoutInflater has
    // nothing to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so parent only shapes the
    // layout params; attaching in the next step then needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridEffectBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so after a break it names the first view the layout
    // lacks.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivReFresh;
      ImageView ivReFresh = rootView.findViewById(id);
      if (ivReFresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new GridEffectBinding((LinearLayout) rootView, ivClose, tvTitle, ivReFresh, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If ivClose is found but tvTitle is not, the message carries tvTitle's full resource name,
    // and the later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
