/*
 * Holds typed references to the seven required views of the set-ringtone dialog layout, whose root
 * is a FrameLayout. Both inflate overloads inflate that layout and then pass the root to bind.
 * bind looks up each view by ID in a fixed order and throws a NullPointerException naming the
 * first missing ID, so a binding only exists when every view was found. getRoot returns the
 * inflated root for use as the dialog content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

public final class SetRingtoneDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton alarmRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton notificationRadio;

  @NonNull
  public final RadioButton setRingtoneRadio;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView saveText;

  private SetRingtoneDialogBinding(@NonNull FrameLayout rootView, @NonNull RadioButton alarmRadio,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton notificationRadio,
      @NonNull RadioButton setRingtoneRadio, @NonNull TextView titleText,
      @NonNull TextView cancelText, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.alarmRadio = alarmRadio;
    this.radioGroup = radioGroup;
    this.notificationRadio = notificationRadio;
    this.setRingtoneRadio = setRingtoneRadio;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.saveText = saveText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetRingtoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetRingtoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so bind receives the layout root itself. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_set_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetRingtoneDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return while id still holds the ID that failed. For example, if
    // rdbNotification is missing, id is left at R.id.rdbNotification and the exception names it.
    missingId: {
      id = R.id.rdbAlarm;
      RadioButton alarmRadio = rootView.findViewById(id);
      if (alarmRadio == null) {
        break missingId;
      }

      id = R.id.rdbGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rdbNotification;
      RadioButton notificationRadio = rootView.findViewById(id);
      if (notificationRadio == null) {
        break missingId;
      }

      id = R.id.rdbSetRingtone;
      RadioButton setRingtoneRadio = rootView.findViewById(id);
      if (setRingtoneRadio == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type fails the cast here.
      return new SetRingtoneDialogBinding((FrameLayout) rootView, alarmRadio, radioGroup,
          notificationRadio, setRingtoneRadio, titleText, cancelText, saveText);
    }
    // getResourceName gives the package:type/entry form, so the message shows the full name of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
