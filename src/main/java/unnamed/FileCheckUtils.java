/*
 * File helpers that accept null and answer false or an empty string instead of throwing. delete
 * works down through folders, and the two path helpers work on the string alone without touching
 * the disk.
 */
package unnamed;

import java.io.File;

/**
 * Null-safe file helpers.
 */
public class FileCheckUtils {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left at the path,
     * also when there was nothing to delete.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        // listFiles returns null when a folder cannot be listed, and then only the folder itself
        // is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // The child's result is ignored; if the child stays behind, the folder delete
                // below fails and the method returns false.
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** The last part of a path: "/a/b/song.mp3" gives "song.mp3". Empty for null. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole string comes back; a trailing slash
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension without its dot: "/a/song.mp3" gives "mp3". Empty when the name has no dot.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // A leading dot counts: ".nomedia" gives "nomedia", and "song." gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
