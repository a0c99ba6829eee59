/*
 * Builds the folders and file names the app writes to. Each folder getter creates its folder on
 * first use and returns it. createOutputFile joins one of those folders with a timestamped WAV
 * name, and getUniqueFile adds a numbered suffix when that name is already taken. Working folders
 * sit under the app's cache directory, and output folders sit under the shared public storage
 * folders.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files: working folders in the app's cache, which the effect screens
 * delete when they close, and the output folders of saved audio and video in shared storage.
 */
public class FileHelper {

    /**
     * The same subfolder name is used under both the Music and the Movies public folders.
     */
    private static final String OUTPUT_FOLDER = "VoiceChanger";

    /** Files made while saving. */
    public static File getTempDir(Context context) {
        return dir(new File(context.getCacheDir(), "temp"));
    }

    /** Recordings and synthesized speech waiting for an effect. */
    public static File getRecordCacheDir(Context context) {
        return dir(new File(context.getCacheDir(), "record"));
    }

    /** Sound taken out of a video (video true) or out of an audio file, for the effect screens. */
    public static File getEffectCacheDir(Context context, boolean video) {
        return dir(new File(context.getCacheDir(), video ? "effect_video" : "effect_audio"));
    }

    /** Saved audio (video false) or video, in the shared Music or Movies folder. */
    public static File getOutputDir(Context context, boolean video) {
        File root = Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_MUSIC);
        return dir(new File(root, OUTPUT_FOLDER));
    }

    /**
     * A new WAV file named from the current time, in the record cache (cache true) or in the audio
     * output folder.
     */
    public static File createOutputFile(Context context, boolean cache) {
        File folder = cache ? getRecordCacheDir(context) : getOutputDir(context, false);
        // Locale.US keeps the digits ASCII on every device locale. The name has one-second
        // resolution, so two calls in the same second rely on getUniqueFile, which only sees files
        // that have already been written.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return getUniqueFile(new File(folder, "record_" + time + ".wav"));
    }

    /** The file itself when it does not exist, else the first free "name (n).ext" beside it. */
    public static File getUniqueFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate;
        int n = 1;
        do {
            // n++ uses the value before it increments, so the first try is "record (1).wav", then
            // "record (2).wav". A name like ".hidden" has its dot at 0 and gets " (1)" appended at
            // the end.
            candidate = new File(file.getParentFile(), base + " (" + n++ + ")" + ext);
        } while (candidate.exists());
        return candidate;
    }

    private static File dir(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }
}
