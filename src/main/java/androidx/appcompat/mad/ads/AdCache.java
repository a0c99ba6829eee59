/*
 * Keeps house-ad images as files under the cache dir's mad folder, each named by the MD5 hex of
 * its URL. prefetch checks isCached and downloads only on a miss. download streams the body into a
 * .part file and renames it into place only when it is non-empty, so readers never see a partial
 * file.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Files of house-ad images (icons, main images) in the app's cache dir, one per URL. A download
 * goes to a temporary file first, so a cached file is always complete.
 */
public final class AdCache {

    /**
     * Used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_MS = 5000;

    private AdCache() {
    }

    /** The cache file of a URL, whether it exists or not. */
    public static File getCacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "mad"), md5(url));
    }

    public static boolean isCached(Context context, String url) {
        try {
            File file = getCacheFile(context, url);
            // An empty file counts as not cached, so the next prefetch downloads it again.
            return file.isFile() && file.length() > 0;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Makes sure the URL's file is cached; false when it is not and cannot be downloaded. */
    public static boolean prefetch(Context context, String url) {
        return isCached(context, url) || download(getCacheFile(context, url), url);
    }

    /** Downloads url into target; false on any failure or a non-200 answer. */
    public static boolean download(File target, String url) {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // Same folder as the target, so the rename stays on one file system.
        File temp = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // An empty body fails, and so does a failed rename; the finally block then removes the
            // temporary file.
            return temp.length() > 0 && temp.renameTo(target);
        } catch (Throwable t) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temporary path no longer exists, so this only clears
            // failed attempts.
            if (temp.exists()) {
                //noinspection ResultOfMethodCallIgnored
                temp.delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The signum of 1 keeps the digest positive and %032x pads leading zeros, so the name
            // is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Without MD5 the name is the hex of hashCode, which is shorter and open to
            // collisions.
            return Integer.toHexString(text.hashCode());
        }
    }
}
