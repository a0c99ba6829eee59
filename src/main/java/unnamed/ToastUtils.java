/*
 * Both overloads end in show(Context, String), which builds the toast with the application context
 * and runs it at once or posts it to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        // The application context keeps the toast from holding an activity that may close before
        // the toast shows.
        Context appContext = context.getApplicationContext();
        Runnable toast = () -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        if (ConfigUtils.isMainThread()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }

    public static void show(Context context, int messageId) {
        show(context, context.getString(messageId));
    }
}
