/*
 * inflate builds popup_language and hands its root to bind. bind looks up the one list view and
 * stores it with the root. A missing list stops bind with an exception naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for popup_language, the language list of the text-to-speech screen; every field is non-null once bind returns.
 */
public final class PopupLanguageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLanguage;

  /**
   * Private, so instances come only from bind, after the list has been found.
   */
  private PopupLanguageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvLanguage) {
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only lends layout parameters, and the root is
    // added below. This way bind gets the layout root itself, not the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.popup_language, parent, false);
    if (attachToParent) {
      // attachToParent needs a non-null parent; the one-argument inflate passes null with false
      // and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLanguageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.rvLanguage;
      RecyclerView rvLanguage = rootView.findViewById(id);
      if (rvLanguage == null) {
        break missingId;
      }

      // The root must be the layout's FrameLayout; the cast throws ClassCastException for any
      // other view.
      return new PopupLanguageBinding((FrameLayout) rootView, rvLanguage);
    }
    // getResourceName gives the ID's package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
