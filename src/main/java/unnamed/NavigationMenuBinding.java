/*
 * Holds typed references to the seven required children of a navigation menu layout whose root is
 * a LinearLayout. bind looks each child up by ID in a fixed order. The first child it cannot find
 * stops the lookup and is reported by resource name in a NullPointerException, so a binding is
 * only built when every view exists.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

public final class NavigationMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navMusicIcon;

  @NonNull
  public final TextView feedBackText;

  @NonNull
  public final TextView moreAppText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView rateUsText;

  @NonNull
  public final TextView shareAppText;

  @NonNull
  public final TextView updateToProText;

  private NavigationMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView navMusicIcon,
      @NonNull TextView feedBackText, @NonNull TextView moreAppText,
      @NonNull TextView privacyPolicyText, @NonNull TextView rateUsText,
      @NonNull TextView shareAppText, @NonNull TextView updateToProText) {
    this.rootView = rootView;
    this.navMusicIcon = navMusicIcon;
    this.feedBackText = feedBackText;
    this.moreAppText = moreAppText;
    this.privacyPolicyText = privacyPolicyText;
    this.rateUsText = rateUsText;
    this.shareAppText = shareAppText;
    this.updateToProText = updateToProText;
  }

  @NonNull
  public static NavigationMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return while id still holds the failing ID. For example, if tvRateUs is
    // absent, the three earlier lookups succeed, id is left at R.id.tvRateUs, and the error names
    // it.
    missingId: {
      id = R.id.ivNavMusic;
      ImageView navMusicIcon = rootView.findViewById(id);
      if (navMusicIcon == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView feedBackText = rootView.findViewById(id);
      if (feedBackText == null) {
        break missingId;
      }

      id = R.id.tvMoreApp;
      TextView moreAppText = rootView.findViewById(id);
      if (moreAppText == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView privacyPolicyText = rootView.findViewById(id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView rateUsText = rootView.findViewById(id);
      if (rateUsText == null) {
        break missingId;
      }

      id = R.id.tvShareApp;
      TextView shareAppText = rootView.findViewById(id);
      if (shareAppText == null) {
        break missingId;
      }

      id = R.id.tvUpdateToPro;
      TextView updateToProText = rootView.findViewById(id);
      if (updateToProText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type fails the cast here.
      return new NavigationMenuBinding((LinearLayout) rootView, navMusicIcon, feedBackText,
          moreAppText, privacyPolicyText, rateUsText, shareAppText, updateToProText);
    }
    // getResourceName gives the package:type/entry form, so the message shows the layout ID's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
