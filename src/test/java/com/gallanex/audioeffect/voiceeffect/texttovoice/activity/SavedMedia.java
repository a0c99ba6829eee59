/*
 * Builds the files the save flow produces, an MP3 carrying an ID3 cover and a minimal audio-only
 * MP4, along with helpers that wait for and read what an ImageView shows. It also holds a
 * ContentProvider that records media-store inserts and the bytes written to them. The MP4 is
 * assembled from nested boxes by box and full, each a big-endian size and four-letter type
 * followed by its parts, with moov built twice so its chunk offset can point past itself. The
 * provider keeps rows and bytes in static maps that tests read directly, cleared whenever a new
 * provider instance is created.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Files as the app saves them, and the device's media store, for the saved-file screens' tests. */
final class SavedMedia {

    /**
     * An MP3 of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz), after an ID3v2.3 tag whose
     * APIC frame holds a 4x4 PNG of the given colour.
     */
    static File mp3WithCover(File file, int coverColor) throws IOException {
        // A 4x4 bitmap filled with a single colour, so any pixel of the decoded cover shows that
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(coverColor);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] head = "\0image/png\0\3\0".getBytes(ISO_8859_1); // encoding, MIME, front cover, no description
        // The frame body is the 13-byte head plus the PNG; the tag size adds the 10-byte frame
        // header of id, size and flags, so a 70-byte PNG gives an 83-byte frame and a 93-byte tag.
        int frame = head.length + png.size(), tag = 10 + frame;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("ID3");
            // Version 3.0 and no flags, then the tag size as a synchsafe integer of seven bits per
            // byte with the top bit clear; 300 is written as 0, 0, 2, 44.
            out.write(new byte[]{3, 0, 0, (byte) (tag >> 21 & 0x7f), (byte) (tag >> 14 & 0x7f),
                    (byte) (tag >> 7 & 0x7f), (byte) (tag & 0x7f)});
            out.writeBytes("APIC");
            // Unlike the tag size, the frame size is a plain 32-bit big-endian integer; two zero
            // flag bytes follow.
            out.writeInt(frame);
            out.writeShort(0);
            out.write(head);
            png.writeTo(out);
            // Forty audio frames follow the tag, each 417 bytes, 144 × 128000 / 44100 rounded down
            // for an unpadded frame at the stated rate, so every 4-byte header is followed by 413
            // zeros.
            for (int i = 0; i < 40; i++) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x44});
                out.write(new byte[417 - 4]);
            }
        }
        return file;
    }

    /** An MP4 with ten seconds of 8 kHz 16-bit mono PCM ('sowt') in its one track. */
    static File mp4(File file) throws IOException {
        // 8000 samples a second for 10 seconds gives 80000 samples of 2 bytes each, a 160000-byte
        // payload.
        int rate = 8000, samples = rate * 10;
        byte[] ftyp = box("ftyp", "isom".getBytes(ISO_8859_1), ints(0x200), "isommp41".getBytes(ISO_8859_1));
        // The first moov only measures the size, which does not depend on the offset value; the
        // second points its one chunk at the mdat payload, just past ftyp, moov and the 8-byte
        // mdat header.
        byte[] moov = moov(rate, samples, 0);
        moov = moov(rate, samples, ftyp.length + moov.length + 8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[samples * 2]));
        }
        return file;
    }

    private static byte[] moov(int rate, int samples, int dataOffset) {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        // The sample entry: six reserved bytes, data reference index 1, version and revision,
        // vendor, one channel of 16 bits, and the sample rate as 16.16 fixed point.
        byte[] sowt = box("sowt", new byte[6], shorts(1, 0, 0), ints(0), shorts(1, 16, 0, 0), ints(rate << 16));
        // Timescale is the sample rate and duration the sample count, so movie and media both last
        // 80000 / 8000 = 10 s; the sample table holds one time-to-sample entry of 80000 one-tick
        // samples, all in a single chunk, a fixed sample size of 2 bytes, and that chunk's offset.
        return box("moov",
                full("mvhd", 0, ints(0, 0, rate, samples, 0x10000), shorts(0x100, 0), new byte[8], matrix,
                        new byte[24], ints(2)),
                box("trak",
                        full("tkhd", 7, ints(0, 0, 1, 0, samples), new byte[8], shorts(0, 0, 0x100, 0),
                                matrix, ints(0, 0)),
                        box("mdia",
                                full("mdhd", 0, ints(0, 0, rate, samples), shorts(0x55c4, 0)),
                                full("hdlr", 0, ints(0), "soun".getBytes(ISO_8859_1), new byte[13]),
                                box("minf",
                                        full("smhd", 0, ints(0)),
                                        box("dinf", full("dref", 0, ints(1), full("url ", 1))),
                                        box("stbl",
                                                full("stsd", 0, ints(1), sowt),
                                                full("stts", 0, ints(1, samples, 1)),
                                                full("stsc", 0, ints(1, 1, samples, 1)),
                                                full("stsz", 0, ints(2, samples)),
                                                full("stco", 0, ints(1, dataOffset)))))));
    }

    /**
     * A full box puts one 32-bit word in front of its parts, version 0 in the top byte and the
     * flags below, and is then built like any box.
     */
    private static byte[] full(String type, int flags, byte[]... parts) {
        byte[][] all = new byte[parts.length + 1][];
        all[0] = ints(flags);
        System.arraycopy(parts, 0, all, 1, parts.length);
        return box(type, all);
    }

    private static byte[] box(String type, byte[]... parts) {
        // The size counts the 8-byte header of size and type plus every part, so an empty box is 8
        // bytes.
        int size = 8;
        for (byte[] part : parts) size += part.length;
        ByteBuffer buffer = ByteBuffer.allocate(size).putInt(size).put(type.getBytes(ISO_8859_1));
        for (byte[] part : parts) buffer.put(part);
        return buffer.array();
    }

    private static byte[] ints(int... values) {
        // ByteBuffer writes big-endian by default, the order MP4 fields use.
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int v : values) buffer.putInt(v);
        return buffer.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        // Each value is cut to its low 16 bits, so 0x10000 would be written as 0.
        for (int v : values) buffer.putShort((short) v);
        return buffer.array();
    }

    /** Runs the main looper with the clock moving until the condition holds or 30 s have passed. */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Sleeps 10 ms of real time as well as moving the looper clock by 10 ms, so work on other
        // threads can finish; after 3000 rounds it returns without failing, leaving the verdict to
        // the caller's own assertion.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The colour in the middle of what the image view shows. */
    static int shownColor(ImageView view) {
        // Expects a BitmapDrawable; anything else in the view makes the cast throw.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The device's media store as far as ringtones need it: rows by insert, their MIME type, and
     * the bytes written to each.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can read what the screen wrote without holding the provider; both
         * maps are keyed by the row URI that insert returns.
         */
        static final Map<Uri, ContentValues> rows = new HashMap<>();
        static final Map<Uri, ByteArrayOutputStream> contents = new HashMap<>();

        @Override
        public boolean onCreate() {
            // A new provider clears both maps, so every test that registers it starts empty.
            rows.clear();
            contents.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Row ids count up from 1 with the number of rows held, appended to the URI inserted
            // into.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(rows.size() + 1));
            rows.put(row, new ContentValues(values));
            contents.put(row, new ByteArrayOutputStream());
            // Registers the new row's byte stream with the resolver shadow so an output stream
            // opened on that URI writes into contents.
            shadowOf(getContext().getContentResolver()).registerOutputStream(row, contents.get(row));
            return row;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges the new values into the stored row and always reports one row changed.
            rows.get(uri).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return rows.remove(uri) != null ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            // Rows not held here have no type.
            return rows.containsKey(uri) ? rows.get(uri).getAsString("mime_type") : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }
    }
}
