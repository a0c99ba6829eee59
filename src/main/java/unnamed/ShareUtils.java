/*
 * Builds share and mail intents and launches every one through start. shareAudio and shareVideo
 * pass through shareFile, which turns a path into a content URI under the authority from
 * getAuthority, grants read access and wraps the intent in a chooser. shareApp and sendFeedback
 * build plain text intents. start adds a new-task flag for contexts that are not activities and
 * drops the error when no app handles the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.io.File;

/**
 * Hands files and text to other apps: the share sheet for a saved file or for the app, and a mail
 * app for feedback. Files go out as content URIs of the app's FileProvider, readable by the app
 * that receives them.
 */
public class ShareUtils {

    /** The authority of the FileProvider in the manifest. */
    public static String getAuthority(Context context) {
        // The package name plus ".provider": a package a.b gives the authority a.b.provider, which
        // shareFile passes to getUriForFile.
        return context.getPackageName() + ".provider";
    }

    public static void shareAudio(Context context, String path) {
        shareFile(context, path, "audio/*", R.string.saved_share_audio);
    }

    public static void shareVideo(Context context, String path) {
        shareFile(context, path, "video/*", R.string.saved_share_video);
    }

    /** A file that does not exist or lies outside the shared folders is not shared. */
    private static void shareFile(Context context, String path, String mimeType, int titleRes) {
        // A null path or a missing file returns before any URI is built, so no chooser appears.
        if (path == null || !new File(path).exists()) {
            return;
        }
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; the catch ends the call without a chooser.
            uri = FileProvider.getUriForFile(context, getAuthority(context), new File(path));
        } catch (IllegalArgumentException e) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // As clip data the read grant also passes through the share sheet to the chosen app.
        intent.setClipData(ClipData.newRawUri("", uri));
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The title comes from titleRes, so the audio and video shares show different headings.
        start(context, Intent.createChooser(intent, context.getString(titleRes)));
    }

    /** The app's store link as text. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        start(context, Intent.createChooser(intent, context.getString(R.string.saved_share_app)));
    }

    /** A mail to be written, with the message as subject and the link as text. */
    public static void sendFeedback(Context context, String message, String link) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, message);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        start(context, Intent.createChooser(intent, context.getString(R.string.saved_send_feedback)));
    }

    /**
     * Only an Activity can start an activity in its own task. Any other context, such as the
     * application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no app handles the intent, ActivityNotFoundException is swallowed and the call
            // does nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
