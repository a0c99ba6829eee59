/*
 * String helpers on file names plus one size check; nothing here creates or changes files.
 */
package unnamed;

import java.io.File;

/**
 * File name helpers.
 */
public class FileNameUtils {

    /** The file name without folder and extension: "/a/b/record.wav" gives "record". */
    public static String getBaseName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole: ".nomedia" stays ".nomedia", while
        // "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** True for an existing file that is not empty. */
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
