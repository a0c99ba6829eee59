/*
 * A load downloads the feed over HTTP and writes a successful body to the cache file; on failure,
 * when caching is on, it reads the last saved body instead, then parses whatever text it has.
 * Parsing turns each array element into NativeMAdDetails, and any parse error gives an empty list,
 * so callers never see an exception. Network and cache failures both become null text, which also
 * parses to an empty list.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.mad.model.NativeMAdDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Downloads a house-ad (MAd) feed, a JSON list of ads, and reads it into NativeMAdDetails. Runs on
 * a background thread (network I/O). Each download is kept in the cache dir under the feed's
 * source name, so a list load can fall back to the last copy when the server cannot be reached.
 */
public class AdFeedLoader {

    /**
     * Used for both the connect and the read, so a stalled server fails each phase after 5000 ms.
     */
    private static final int TIMEOUT_MS = 5000;

    private final Context context;
    private final String source;

    public AdFeedLoader(Context context, String source) {
        // Keeps the application context when there is one, so a loader held by background work
        // does not keep an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.source = source;
    }

    /**
     * The ads of the feed at url. With useCache, a failed download falls back to the copy kept from
     * the last one. An unreadable feed gives an empty list.
     */
    public ArrayList<NativeMAdDetails> loadAdList(String url, boolean useCache) {
        String json = download(url);
        if (json != null) {
            // Every successful download replaces the cached copy, loadAds included, even though
            // loadAds never reads it.
            writeCache(json);
        } else if (useCache) {
            json = readCache();
        }
        return parse(json);
    }

    /** The ads of the feed at url, freshly downloaded. */
    public ArrayList<NativeMAdDetails> loadAds(String url) {
        return loadAdList(url, false);
    }

    /**
     * Non-object elements become null entries, so list positions match the feed; text that isn't
     * an array, or a failing fromJson, empties the whole list.
     */
    private static ArrayList<NativeMAdDetails> parse(String json) {
        ArrayList<NativeMAdDetails> ads = new ArrayList<>();
        if (json == null) {
            return ads;
        }
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                ads.add(entry != null ? NativeMAdDetails.fromJson(entry) : null);
            }
        } catch (Exception e) {
            ads.clear();
        }
        return ads;
    }

    private static String download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 counts as a failed download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private File cacheFile() {
        // The path is cacheDir/mad/feed_<source>.json, for example feed_native.json for the native
        // feed.
        return new File(new File(context.getCacheDir(), "mad"), "feed_" + source + ".json");
    }

    private void writeCache(String json) {
        File file = cacheFile();
        File dir = file.getParentFile();
        // If the directory can't be made the write is skipped; an IOException during the write is
        // dropped without a report.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    private String readCache() {
        File file = cacheFile();
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks, building the whole body in memory.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
