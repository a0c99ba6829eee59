/*
 * Inflates or wraps the in_app layout and resolves its fourteen views once. These are a
 * FrameLayout button, a GradientFrameView and a check icon for each of the lifetime, monthly and
 * yearly options, plus a cancel icon and four text views. Both inflate overloads hand the inflated
 * root to bind, which is also the entry point when the layout was inflated elsewhere. Nothing here
 * sets text, state or listeners; callers do that through the public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.view.GradientFrameView;

/**
 * View holder for in_app, the paywall; every field is non-null once bind returns.
 */
public final class InAppBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnLifeTime;

  @NonNull
  public final FrameLayout btnSubMonth;

  @NonNull
  public final FrameLayout btnSubYear;

  @NonNull
  public final GradientFrameView gradientLifeTime;

  @NonNull
  public final GradientFrameView gradientSubMonth;

  @NonNull
  public final GradientFrameView gradientSubYear;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView ivCheckLifeTime;

  @NonNull
  public final ImageView ivCheckSubMonth;

  @NonNull
  public final ImageView ivCheckSubYear;

  @NonNull
  public final TextView tvLifeTime;

  @NonNull
  public final TextView tvSubInfo;

  @NonNull
  public final TextView tvSubMonthDetails;

  @NonNull
  public final TextView tvSubYear;

  /**
   * Private, so bind is the only way to build one, and every argument has passed its null check by
   * then.
   */
  private InAppBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnLifeTime,
      @NonNull FrameLayout btnSubMonth, @NonNull FrameLayout btnSubYear,
      @NonNull GradientFrameView gradientLifeTime, @NonNull GradientFrameView gradientSubMonth,
      @NonNull GradientFrameView gradientSubYear, @NonNull ImageView imgCancel,
      @NonNull ImageView ivCheckLifeTime, @NonNull ImageView ivCheckSubMonth,
      @NonNull ImageView ivCheckSubYear, @NonNull TextView tvLifeTime, @NonNull TextView tvSubInfo,
      @NonNull TextView tvSubMonthDetails, @NonNull TextView tvSubYear) {
    this.rootView = rootView;
    this.btnLifeTime = btnLifeTime;
    this.btnSubMonth = btnSubMonth;
    this.btnSubYear = btnSubYear;
    this.gradientLifeTime = gradientLifeTime;
    this.gradientSubMonth = gradientSubMonth;
    this.gradientSubYear = gradientSubYear;
    this.imgCancel = imgCancel;
    this.ivCheckLifeTime = ivCheckLifeTime;
    this.ivCheckSubMonth = ivCheckSubMonth;
    this.ivCheckSubYear = ivCheckSubYear;
    this.tvLifeTime = tvLifeTime;
    this.tvSubInfo = tvSubInfo;
    this.tvSubMonthDetails = tvSubMonthDetails;
    this.tvSubYear = tvSubYear;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root's layout_ attributes are then dropped,
    // because there is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the view is added by hand
    // below, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.in_app, parent, false);
    if (attachToParent) {
      // addView places the root after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    // Each lookup leaves through break on a null result, which skips the constructor and lands on
    // the exception below.
    missingId: {
      // Lookups run in field order, so if both btnSubMonth and tvSubYear are absent the error
      // names btnSubMonth.
      id = R.id.btnLifeTime;
      FrameLayout btnLifeTime = rootView.findViewById(id);
      if (btnLifeTime == null) {
        break missingId;
      }

      id = R.id.btnSubMonth;
      FrameLayout btnSubMonth = rootView.findViewById(id);
      if (btnSubMonth == null) {
        break missingId;
      }

      id = R.id.btnSubYear;
      FrameLayout btnSubYear = rootView.findViewById(id);
      if (btnSubYear == null) {
        break missingId;
      }

      // The assignment casts findViewById's result, so a view with this ID but of another class
      // throws ClassCastException instead of reaching the null check.
      id = R.id.gradientLifeTime;
      GradientFrameView gradientLifeTime = rootView.findViewById(id);
      if (gradientLifeTime == null) {
        break missingId;
      }

      id = R.id.gradientSubMonth;
      GradientFrameView gradientSubMonth = rootView.findViewById(id);
      if (gradientSubMonth == null) {
        break missingId;
      }

      id = R.id.gradientSubYear;
      GradientFrameView gradientSubYear = rootView.findViewById(id);
      if (gradientSubYear == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = rootView.findViewById(id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.ivCheckLifeTime;
      ImageView ivCheckLifeTime = rootView.findViewById(id);
      if (ivCheckLifeTime == null) {
        break missingId;
      }

      id = R.id.ivCheckSubMonth;
      ImageView ivCheckSubMonth = rootView.findViewById(id);
      if (ivCheckSubMonth == null) {
        break missingId;
      }

      id = R.id.ivCheckSubYear;
      ImageView ivCheckSubYear = rootView.findViewById(id);
      if (ivCheckSubYear == null) {
        break missingId;
      }

      id = R.id.tvLifeTime;
      TextView tvLifeTime = rootView.findViewById(id);
      if (tvLifeTime == null) {
        break missingId;
      }

      id = R.id.tvSubInfo;
      TextView tvSubInfo = rootView.findViewById(id);
      if (tvSubInfo == null) {
        break missingId;
      }

      id = R.id.tvSubMonthDetails;
      TextView tvSubMonthDetails = rootView.findViewById(id);
      if (tvSubMonthDetails == null) {
        break missingId;
      }

      id = R.id.tvSubYear;
      TextView tvSubYear = rootView.findViewById(id);
      if (tvSubYear == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root must be a LinearLayout, or the
      // cast throws.
      return new InAppBinding((LinearLayout) rootView, btnLifeTime, btnSubMonth, btnSubYear,
          gradientLifeTime, gradientSubMonth, gradientSubYear, imgCancel, ivCheckLifeTime,
          ivCheckSubMonth, ivCheckSubYear, tvLifeTime, tvSubInfo, tvSubMonthDetails, tvSubYear);
    }
    // getResourceName turns the ID left by the failed lookup into its package-qualified resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
