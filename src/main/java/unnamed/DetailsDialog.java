/*
 * Builds three dialogs about a file with WeakAlertDialog.Builder, each shown as soon as it is
 * built. The message dialog and the details dialog are plain title-and-message alerts. The
 * ringtone dialog inflates its own view, maps the checked radio button to a RingtoneManager type,
 * and hands the file and type to RingtoneHelper.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.view.LayoutInflater;

import androidx.appcompat.app.WeakAlertDialog;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.io.File;

/**
 * The app's small dialogs about a file: a message with an action (such as "saved, open it?"), the
 * details of a media file, and the choice of which phone sound a file becomes.
 */
public class DetailsDialog {

    /**
     * Title and message with an Open button that runs onOpen and a Close button. cancelable tells
     * whether back or a touch outside also closes it.
     */
    public static void show(Context context, String title, String message, boolean cancelable, Runnable onOpen) {
        // onOpen runs only from the Open button, and it must not be null, since the lambda calls
        // it directly.
        new WeakAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.dialog_button_open, (dialog, which) -> onOpen.run())
                .setNegativeButton(R.string.dialog_button_close, null)
                .show();
    }

    /** Name, path, size and duration of a media file. */
    public static void show(Context context, AudioFileItem item) {
        // Size and duration are formatted before being placed into the details string with the
        // name and path.
        String message = context.getString(R.string.details_message, item.getName(), item.getPath(),
                StringUtils.formatFileSize(item.getSize()), TimeFormatUtils.formatTime(item.getDuration()));
        new WeakAlertDialog.Builder(context)
                .setTitle(R.string.details_title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_button_close, null)
                .show();
    }

    /**
     * Lets the user make the file the phone's ringtone (the first choice), notification sound or
     * alarm sound; Save sets it and closes the dialog, Cancel only closes it.
     */
    public static void setRingtone(Context context, File file) {
        SetRingtoneDialogBinding binding = SetRingtoneDialogBinding.inflate(LayoutInflater.from(context));
        // Ringtone is pre-checked, so a selection always exists when Save is pressed.
        binding.setRingtoneRadio.setChecked(true);
        // Built with create rather than show so the click handlers below can dismiss this same
        // dialog.
        Dialog dialog = new WeakAlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();
        binding.cancelText.setOnClickListener(v -> dialog.dismiss());
        binding.saveText.setOnClickListener(v -> {
            int checked = binding.radioGroup.getCheckedRadioButtonId();
            // Notification and alarm map to their types; any other checked id, including ringtone,
            // falls back to TYPE_RINGTONE.
            int type = checked == R.id.rdbNotification ? RingtoneManager.TYPE_NOTIFICATION
                    : checked == R.id.rdbAlarm ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_RINGTONE;
            // The sound is set before the dismiss, so the dialog closes even though it has no way
            // to see whether setting worked.
            RingtoneHelper.setAsRingtone(context, file, type);
            dialog.dismiss();
        });
        dialog.show();
    }
}
