/*
 * Binds the views of the activity_home layout to typed fields. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each required view by id in a fixed order and stops at the first
 * one that is absent, putting that view's resource name in the exception message. Only when every
 * lookup succeeds does it build the binding. The root must be a DrawerLayout, and that same object
 * is held both as the root and as drawerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

public final class ActivityHomeBinding {
  /**
   * Kept private and handed out through getRoot; bind passes the same object here and to
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout btnDevice;

  @NonNull
  public final FrameLayout btnRecord;

  @NonNull
  public final ConstraintLayout btnSaved;

  @NonNull
  public final ConstraintLayout btnTxtRecord;

  /**
   * Not found by id: it is the root view itself, cast to DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * guideline1 to guideline6 come from the ids gl1 to gl6, not from ids named after the fields.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  /**
   * A nested binding that IncludeAdViewBinding.bind builds over the view with id includeAdView,
   * not a View itself.
   */
  @NonNull
  public final IncludeAdViewBinding adView;

  @NonNull
  public final ImageView ivDrawer;

  /**
   * Typed as a NavigationView although it is found under the id ivMainView.
   */
  @NonNull
  public final NavigationView ivMainView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVoiceChanger;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final Toolbar vToolbar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ConstraintLayout btnDevice,
      @NonNull FrameLayout btnRecord, @NonNull ConstraintLayout btnSaved,
      @NonNull ConstraintLayout btnTxtRecord, @NonNull DrawerLayout drawerLayout,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull IncludeAdViewBinding adView, @NonNull ImageView ivDrawer, @NonNull NavigationView ivMainView,
      @NonNull ImageView ivVip, @NonNull ImageView ivVoiceChanger, @NonNull TextView tvFav,
      @NonNull TextView tvSetting, @NonNull Toolbar vToolbar) {
    this.rootView = rootView;
    this.btnDevice = btnDevice;
    this.btnRecord = btnRecord;
    this.btnSaved = btnSaved;
    this.btnTxtRecord = btnTxtRecord;
    this.drawerLayout = drawerLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.adView = adView;
    this.ivDrawer = ivDrawer;
    this.ivMainView = ivMainView;
    this.ivVip = ivVip;
    this.ivVoiceChanger = ivVoiceChanger;
    this.tvFav = tvFav;
    this.tvSetting = tvSetting;
    this.vToolbar = vToolbar;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because passing true would make inflate return the parent
    // instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the root is added only after
      // inflating.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so reaching the end of the
    // block without returning means a view was missing.
    missingId: {
      id = R.id.btnDevice;
      ConstraintLayout btnDevice = rootView.findViewById(id);
      if (btnDevice == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      FrameLayout btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSaved;
      ConstraintLayout btnSaved = rootView.findViewById(id);
      if (btnSaved == null) {
        break missingId;
      }

      id = R.id.btnTxtRecord;
      ConstraintLayout btnTxtRecord = rootView.findViewById(id);
      if (btnTxtRecord == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type throws ClassCastException
      // here, before the remaining lookups.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.gl1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.gl2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.gl3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.gl4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.gl5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.gl6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.includeAdView;
      // Looked up as a plain View because the included layout is wrapped by its own binding class
      // just below.
      View includeAdView = rootView.findViewById(id);
      if (includeAdView == null) {
        break missingId;
      }
      IncludeAdViewBinding adView = IncludeAdViewBinding.bind(includeAdView);

      id = R.id.ivDrawer;
      ImageView ivDrawer = rootView.findViewById(id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.ivMainView;
      NavigationView ivMainView = rootView.findViewById(id);
      if (ivMainView == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ivVoiceChanger;
      ImageView ivVoiceChanger = rootView.findViewById(id);
      if (ivVoiceChanger == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      Toolbar vToolbar = rootView.findViewById(id);
      if (vToolbar == null) {
        break missingId;
      }

      // Positional arguments must match the constructor's order exactly; swapping two of the same
      // type, such as two guidelines, would still compile but bind the wrong views.
      return new ActivityHomeBinding((DrawerLayout) rootView, btnDevice, btnRecord, btnSaved,
          btnTxtRecord, drawerLayout, guideline1, guideline2, guideline3, guideline4, guideline5,
          guideline6, adView, ivDrawer, ivMainView, ivVip, ivVoiceChanger, tvFav, tvSetting,
          vToolbar);
    }
    // id still holds the last id tried, which is the missing one; for example, a layout without
    // vToolbar gives a message ending in the full resource name of vToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
