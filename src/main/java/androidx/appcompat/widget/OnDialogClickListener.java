/*
 * Callback for a dialog action that receives the dialog fragment and the dialog's view.
 */
package androidx.appcompat.widget;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * <pre>
 *     desc   : 弹窗动作
 * </pre>
 */
public interface OnDialogClickListener {
    void onClick(DialogFragment fragment, View dialogView);
}
