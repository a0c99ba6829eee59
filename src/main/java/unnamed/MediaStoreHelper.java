/*
 * Every method is static, keeps no state and works through the given context's content resolver.
 * On Android 11 and later the consent requests go out through an activity result launcher.
 * renameMedia or deleteMedia is meant to follow once that launcher's callback reports that the
 * user agreed.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.Collections;

/**
 * Media store work for Android 11 and later, where the app may change another app's media only
 * after the user agrees: find a file's entry, ask for the user's consent, then rename or delete.
 */
public class MediaStoreHelper {

    /** The entry of the file at path in the collection, or null when the store has none. */
    public static Uri findMediaUri(Context context, Uri collection, String path) {
        // Matches on the DATA column, the file's absolute path, and reads only _ID.
        // try-with-resources closes the cursor even on the early return.
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            // Only the first matching row is used. Any exception from the query falls into the
            // catch below, so a failed lookup and a missing entry both give null.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Asks the user to let the app delete the entry; the answer comes to the launcher's callback. */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDelete(ActivityResultLauncher<IntentSenderRequest> launcher,
                                     ContentResolver resolver, Uri uri) {
        launch(launcher, MediaStore.createDeleteRequest(resolver, Collections.singletonList(uri)));
    }

    /** Asks the user to let the app change the entry; the answer comes to the launcher's callback. */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestWrite(ActivityResultLauncher<IntentSenderRequest> launcher,
                                    ContentResolver resolver, Uri uri) {
        launch(launcher, MediaStore.createWriteRequest(resolver, Collections.singletonList(uri)));
    }

    /**
     * Wraps the PendingIntent's IntentSender in a request, so the launcher can start the system
     * consent dialog and route its result.
     */
    private static void launch(ActivityResultLauncher<IntentSenderRequest> launcher, PendingIntent request) {
        launcher.launch(new IntentSenderRequest.Builder(request.getIntentSender()).build());
    }

    /** Moves the entry to target, a file in shared storage; the media store moves the file. True when it did. */
    public static boolean renameMedia(Context context, Uri uri, File target) {
        ContentValues values = new ContentValues();
        // DISPLAY_NAME takes the new file name and RELATIVE_PATH the folder below the external
        // storage root, so one update both renames and moves.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, target.getName());
        // Example: with root /storage/emulated/0 and target /storage/emulated/0/Music/a.mp3, the
        // parent loses the root plus its slash, leaving Music, and the trailing slash makes
        // Music/. The target must sit in a sub-folder of the root, or substring throws.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                target.getParent().substring(Environment.getExternalStorageDirectory().getPath().length() + 1) + "/");
        // update returns the number of rows changed; only a count above zero gives true.
        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    /** Removes the entry; the media store deletes the file with it. True when it did. */
    public static boolean deleteMedia(Context context, Uri uri) {
        // delete returns the number of rows removed; zero, as for an entry already gone, gives
        // false.
        return context.getContentResolver().delete(uri, null, null) > 0;
    }
}
