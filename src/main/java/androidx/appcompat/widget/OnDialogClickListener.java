package androidx.appcompat.widget;

import android.view.View;

import androidx.fragment.app.c;

/**
 * <pre>
 *     desc   : 弹窗动作
 * </pre>
 */
public interface OnDialogClickListener {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    void onClick(c fragment, View dialogView);
}
