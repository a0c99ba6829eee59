/*
 * Wraps the exit_ad layout so callers reach its views through final fields rather than repeated
 * findViewById calls. inflate builds the view tree with no parent, and bind looks up the close
 * button, the exit button and the native ad view by ID and stores them. Instances are made only
 * through these two static methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.mad.widget.NativeAdView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Binding for the exit_ad layout: the home screen's exit dialog with its large native ad slot.
 */
public final class ExitAdBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final NativeAdView nativeAd;

  private ExitAdBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnExit, @NonNull NativeAdView nativeAd) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExit = btnExit;
    this.nativeAd = nativeAd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to take layout params from, so the root's own
    // layout_ attributes are not applied until the caller adds it somewhere.
    return bind(inflater.inflate(R.layout.exit_ad, null, false));
  }

  @NonNull
  public static ExitAdBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a nested check fails the exception names the
    // first missing view. For example, it names btn_exit when btn_close exists but btn_exit does
    // not.
    int id = R.id.btn_close;
    Button btnClose = rootView.findViewById(id);
    if (btnClose != null) {
      id = R.id.btn_exit;
      Button btnExit = rootView.findViewById(id);
      if (btnExit != null) {
        id = R.id.nativeAd;
        NativeAdView nativeAd = rootView.findViewById(id);
        if (nativeAd != null) {
          // The cast throws ClassCastException if the root is not a LinearLayout.
          return new ExitAdBinding((LinearLayout) rootView, btnClose, btnExit, nativeAd);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
