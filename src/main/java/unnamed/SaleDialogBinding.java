/*
 * Inflates the sale_dialog layout and looks up its four views once, handing them out as typed
 * fields. inflate builds the view tree and passes it to bind. bind checks each required ID in turn
 * and builds the holder only when all four are found; otherwise it throws, naming the first ID
 * that was absent.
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

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for sale_dialog, the paywall's sale offer; every field is non-null once bind returns.
 */
public final class SaleDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSaleBuy;

  @NonNull
  public final ImageView btnSaleClose;

  @NonNull
  public final TextView tvSaleMessage;

  @NonNull
  public final TextView tvSaleTitle;

  private SaleDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSaleBuy,
      @NonNull ImageView btnSaleClose, @NonNull TextView tvSaleMessage,
      @NonNull TextView tvSaleTitle) {
    this.rootView = rootView;
    this.btnSaleBuy = btnSaleBuy;
    this.btnSaleClose = btnSaleClose;
    this.tvSaleMessage = tvSaleMessage;
    this.tvSaleTitle = tvSaleTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching is done separately
    // below when asked for.
    View root = inflater.inflate(R.layout.sale_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; reaching the
    // end returns the holder.
    missingId: {
      id = R.id.btnSaleBuy;
      TextView btnSaleBuy = rootView.findViewById(id);
      if (btnSaleBuy == null) {
        break missingId;
      }

      id = R.id.btnSaleClose;
      ImageView btnSaleClose = rootView.findViewById(id);
      if (btnSaleClose == null) {
        break missingId;
      }

      id = R.id.tvSaleMessage;
      TextView tvSaleMessage = rootView.findViewById(id);
      if (tvSaleMessage == null) {
        break missingId;
      }

      id = R.id.tvSaleTitle;
      TextView tvSaleTitle = rootView.findViewById(id);
      if (tvSaleTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new SaleDialogBinding((LinearLayout) rootView, btnSaleBuy, btnSaleClose, tvSaleMessage,
          tvSaleTitle);
    }
    // getResourceName turns the ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
