/*
 * AlertDialog subclass whose show looks up the activity behind its context and returns quietly
 * when that activity is not alive, plus a static dismiss that swallows errors. The nested Builder
 * only stores settings. create applies them to a new dialog in one pass, and show creates a dialog
 * and then goes through the guarded show, so one builder can produce several dialogs.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import unnamed.ActivityUtils;

/**
 * An AppCompat alert dialog that is not shown over an activity that is finishing or destroyed, so
 * a late show never throws a window token error.
 */
public class WeakAlertDialog extends AlertDialog {

    /**
     * Protected, so outside code builds dialogs through Builder or a subclass.
     */
    protected WeakAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Dismisses a showing dialog; null or an already closed dialog is ignored. */
    public static void dismiss(Dialog dialog) {
        // Anything thrown by dismiss is swallowed, so a call after the window is gone returns
        // quietly.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; an application context, or any
     * chain without an activity, gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // Without a found activity the dialog is shown anyway; only an activity that ActivityUtils
        // reports as not alive stops it.
        if (activity != null && !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        super.show();
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        /**
         * True by default; create applies it both to back-press cancel and to cancel on outside
         * touch.
         */
        private boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            // Theme id 0 lets AlertDialog use the context's default alert dialog theme.
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling of the string resource; the other id overloads work the
            // same way.
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public WeakAlertDialog create() {
            WeakAlertDialog dialog = new WeakAlertDialog(context, themeResId);
            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            if (view != null) dialog.setView(view);
            // A button is only added when its text is set, so a listener given with null text is
            // dropped; a null listener with text gives a button that just closes the dialog.
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Called even when no listener was given, in which case it sets null.
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        public WeakAlertDialog show() {
            WeakAlertDialog dialog = create();
            // Returns the dialog even when the activity check stopped it from showing; isShowing
            // tells which.
            dialog.show();
            return dialog;
        }
    }
}
