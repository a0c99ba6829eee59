/*
 * Picks one of two paths by Android version. From Android 10 on, the file's bytes are copied into
 * a new media store entry; before that, the file's existing entry is updated or a new one is made
 * for its path. Both paths share the column values from describe. setAsRingtone then makes the
 * resulting content URI the system default and reports the outcome with a toast.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes an audio file the phone's ringtone, notification sound or alarm sound. The file goes into
 * the media store (from Android 10 on, as a copy in the matching public folder) and its entry
 * becomes the default for that type. Writing the default needs the WRITE_SETTINGS permission,
 * which the caller checks first.
 */
public class RingtoneHelper {

    /** As the phone's ringtone. */
    public static boolean setAsRingtone(Context context, File file) {
        return setAsRingtone(context, file, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * type is RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM, the three choices
     * of the set-ringtone dialog. A toast tells the outcome; false when the file could not be
     * set.
     */
    public static boolean setAsRingtone(Context context, File file, int type) {
        Uri uri = null;
        try {
            if (file != null && file.isFile()) {
                // On Android 10 and later the store gets a new entry with the bytes written into
                // it; older versions index the file by its own path.
                uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? insertCopy(context, file, type) : insertOrUpdate(context, file, type);
            }
            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            }
        } catch (Exception e) {
            // Any exception, from the media store or from writing the default, ends as the failure
            // toast and false rather than reaching the caller.
            uri = null;
        }
        Toast.makeText(context, uri != null ? successMessage(type) : R.string.saved_ringtone_failed,
                Toast.LENGTH_SHORT).show();
        return uri != null;
    }

    private static int successMessage(int type) {
        // An unknown type falls through to the ringtone message.
        if (type == RingtoneManager.TYPE_NOTIFICATION) {
            return R.string.saved_notification_set;
        } else if (type == RingtoneManager.TYPE_ALARM) {
            return R.string.saved_alarm_set;
        }
        return R.string.saved_ringtone_set;
    }

    private static ContentValues describe(File file, int type) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        // The title drops only the last extension: "song.v2.mp3" becomes "song.v2", while ".mp3",
        // whose dot is at index 0, keeps its whole name.
        values.put(MediaStore.MediaColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file));
        // Exactly one of the three type flags is true, matching the chosen type.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
                type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        return values;
    }

    static String getMimeType(File file) {
        String extension = FileCheckUtils.getExtension(file.getName()).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The platform's extension table comes first. For an extension it does not know, the type
        // is built from the extension itself, with mp3 mapped to mpeg, so an unknown "ogg" would
        // become audio/ogg.
        return mimeType != null ? mimeType : "audio/" + (extension.equals("mp3") ? "mpeg" : extension);
    }

    /** Android 10 and later: a copy in Ringtones, Notifications or Alarms. */
    private static Uri insertCopy(Context context, File file, int type) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = describe(file, type);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The public folder follows the type: notifications and alarms get their own folders, and
        // anything else goes to Ringtones.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, type == RingtoneManager.TYPE_NOTIFICATION
                ? Environment.DIRECTORY_NOTIFICATIONS : type == RingtoneManager.TYPE_ALARM
                ? Environment.DIRECTORY_ALARMS : Environment.DIRECTORY_RINGTONES);
        // A pending entry stays hidden from other apps while its bytes are written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A half-written entry is removed before the error goes on to setAsRingtone.
            resolver.delete(uri, null, null);
            throw e;
        }
        ContentValues done = new ContentValues();
        done.put(MediaStore.MediaColumns.IS_PENDING, 0);
        // Clearing the pending flag publishes the finished entry.
        resolver.update(uri, done, null, null);
        return uri;
    }

    /** Before Android 10: the file's own entry, made when the media store has none yet. */
    private static Uri insertOrUpdate(Context context, File file, int type) {
        ContentResolver resolver = context.getContentResolver();
        String path = file.getAbsolutePath();
        Uri collection = MediaStore.Audio.Media.getContentUriForPath(path);
        ContentValues values = describe(file, type);
        // Searches the store for a row whose DATA column equals the absolute path;
        // try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                Uri uri = Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
                // An existing row is updated in place, so setting the same file twice does not
                // make a second entry.
                resolver.update(uri, values, null, null);
                return uri;
            }
        }
        // Only a new row gets its path and size; the insert's URI, null if the store refuses,
        // decides success.
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return resolver.insert(collection, values);
    }
}
