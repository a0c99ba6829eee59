// Stand-in for the house-ad ("MAd") feed server, which cannot be reached from here. A small HTTP
// server on this machine's loopback (127.0.0.1, an ephemeral port unless one is given) that serves
// a feed of its own:
//   /feed/interstitial, /feed/native   the ad list as JSON (one entry without an app id and one
//                                      promoting the app itself, which the app must drop, then two
//                                      ads of made-up apps)
//   /img/<name>.png                    solid placeholder images (icons and main images)
//   /video/<name>.wav                  a short silent clip, the ads' "video" (no picture)
//   /store?id=<app id>                 the store page of an app: 200 for the feed's apps, 404 else
// The app finds it through its settings (AdEndpoints: MAD_SERVER_URL; the store link: STORE_URL).
// Started by a test, or by hand: java -cp <classes> androidx.appcompat.mad.server.FeedServer [port]
package androidx.appcompat.mad.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class FeedServer {

    /** The apps the feed promotes, each with its placeholder colour. */
    public static final List<String> APPS = Arrays.asList("com.standin.ads.notes", "com.standin.ads.photos");

    private static final int[] COLOURS = {0x3F7FBF, 0xBF7F3F};

    private final HttpServer server;
    private final String promotedByApp;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private FeedServer(int port, String appPackage) throws IOException {
        this.promotedByApp = appPackage;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "mad-feed-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the loopback. appPackage is the package of the app that reads the feed; the
     * feed carries one ad promoting it, which the app must skip.
     */
    public static FeedServer start(int port, String appPackage) throws IOException {
        return new FeedServer(port, appPackage);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests a path (without query) has had. */
    public int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String app = args.length > 1 ? args[1] : "com.gallanex.audioeffect.voiceeffect.texttovoice";
        FeedServer feed = start(port, app);
        System.out.println("MAd feed stand-in at " + feed.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        try {
            if (path.equals("/feed/interstitial") || path.equals("/feed/native")) {
                send(exchange, 200, "application/json", feed().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                boolean icon = path.contains("icon");
                send(exchange, 200, "image/png", png(icon ? 96 : 320, icon ? 96 : 180, colourOf(path)));
            } else if (path.startsWith("/video/") && path.endsWith(".wav")) {
                send(exchange, 200, "audio/wav", silentWav());
            } else if (path.equals("/store")) {
                String query = exchange.getRequestURI().getQuery();
                String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
                send(exchange, APPS.contains(id) ? 200 : 404, "text/plain", id.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private String feed() {
        String base = baseUrl();
        StringBuilder json = new StringBuilder("[");
        json.append("{\"title\":\"An ad without an app\",\"body\":\"Dropped by the app.\",\"icon\":\"")
                .append(base).append("/img/none_icon.png\",\"image\":\"").append(base).append("/img/none_image.png\"},");
        json.append(entry(base, promotedByApp, "This app", "Dropped by the app itself.", false)).append(',');
        json.append(entry(base, APPS.get(0), "Notes (stand-in ad)", "Write things down.", true)).append(',');
        json.append(entry(base, APPS.get(1), "Photos (stand-in ad)", "Look at pictures.", false));
        return json.append(']').toString();
    }

    private static String entry(String base, String appId, String title, String body, boolean video) {
        String name = appId.substring(appId.lastIndexOf('.') + 1);
        return "{\"app_id\":\"" + appId + "\",\"title\":\"" + title + "\",\"body\":\"" + body + "\","
                + "\"icon\":\"" + base + "/img/" + name + "_icon.png\","
                + "\"image\":\"" + base + "/img/" + name + "_image.png\","
                + (video ? "\"video\":\"" + base + "/video/" + name + ".wav\"," : "")
                + "\"sponsored\":\"Sponsored\","
                + "\"click_url\":\"" + base + "/store?id=" + appId + "\"}";
    }

    private static int colourOf(String path) {
        for (int i = 0; i < APPS.size(); i++) {
            String name = APPS.get(i).substring(APPS.get(i).lastIndexOf('.') + 1);
            if (path.startsWith("/img/" + name)) {
                return COLOURS[i];
            }
        }
        return 0x808080;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // no filter
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** Half a second of silence, 8 kHz mono 16-bit PCM. */
    private static byte[] silentWav() {
        int samples = 4000;
        int dataSize = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, 36 + dataSize);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, 16);
        out.write(1);
        out.write(0); // PCM
        out.write(1);
        out.write(0); // mono
        writeIntLe(out, 8000);
        writeIntLe(out, 16000);
        out.write(2);
        out.write(0);
        out.write(16);
        out.write(0);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, dataSize);
        out.writeBytes(new byte[dataSize]);
        return out.toByteArray();
    }

    private static void writeIntLe(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }
}
