/*
 * Loads an .mp3's cover through GlideRequestManagers into a small ImageView, then reads the pixel
 * that is shown. Three files are written: one whose ID3v2.3 tag holds an APIC picture, one with no
 * tag but a cover.jpg in the same folder, and one with neither, which must show the placeholder.
 * Decoding uses real native graphics, and a custom shadow returns the embedded picture from the
 * tag, because Robolectric's own retriever does not parse files. The test waits for the request to
 * end by sleeping and idling the main looper in turns.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/** The cover SavedActivity and PlayVideoActivity show for an .mp3, loaded the way they load it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaGlideModuleTest.ShadowId3Retriever.class)
public class MediaGlideModuleTest {

    /**
     * Each test writes its song into a fresh subfolder, so a cover.jpg from one test cannot show
     * up in another.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton with caches, so it is torn down after each test;
        // otherwise a cover loaded for one file could be reused.
        Glide.tearDown();
    }

    @Test
    public void showsTheEmbeddedPicture() throws Exception {
        File song = writeMp3(folder.newFolder(), image(Color.RED, Bitmap.CompressFormat.PNG));
        assertColor(Color.RED, loadCover(song));
    }

    @Test
    public void showsTheCoverImageBesideTheFile() throws Exception {
        File song = writeMp3(folder.newFolder(), null);
        Files.write(new File(song.getParentFile(), "cover.jpg").toPath(), image(Color.BLUE, Bitmap.CompressFormat.JPEG));
        assertColor(Color.BLUE, loadCover(song));
    }

    @Test
    public void showsThePlaceholderWhenThereIsNoCover() throws Exception {
        File song = writeMp3(folder.newFolder(), null);
        // The expected grey is the colour the placeholder drawable must show at its top-left
        // pixel.
        assertColor(0xFF9E9E9E, loadCover(song));
    }

    /** As SavedActivity.showFileInfo does it; waits for the load to end and reads the shown pixel. */
    private int loadCover(File song) throws InterruptedException {
        ImageView view = new ImageView(context);
        // The fixed 8x8 size gives Glide a target size without a layout pass, so the load can
        // start.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        Request request = GlideRequestManagers.with(context)
                .load(new CacheKey(song.getPath()))
                .placeholder(R.drawable.ic_music_layer)
                .into(view).getRequest();
        // Polls for up to 1000 × 10 ms, about ten seconds, idling the main looper between sleeps
        // so that results posted back to it are delivered.
        for (int i = 0; i < 1000 && request.isRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void assertColor(int expected, int actual) {
        // Only the RGB channels are compared, and each may be off by 8, which absorbs JPEG
        // compression and scaling drift; alpha is ignored.
        int[] e = {Color.red(expected), Color.green(expected), Color.blue(expected)};
        int[] a = {Color.red(actual), Color.green(actual), Color.blue(actual)};
        for (int i = 0; i < 3; i++) {
            // The message shows the actual colour in hex when a channel is out of range.
            assertEquals(Integer.toHexString(actual), e[i], a[i], 8);
        }
    }

    private static byte[] image(int color, Bitmap.CompressFormat format) {
        // A 4x4 bitmap of one colour, so every decoded pixel should have that colour.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** An MPEG frame header, after an ID3v2.3 tag with one APIC frame when a picture is given. */
    private static File writeMp3(File dir, byte[] picture) throws IOException {
        File file = new File(dir, "song.mp3");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            if (picture != null) {
                byte[] head = "\0image/png\0\3\0".getBytes(ISO_8859_1); // encoding, MIME, front cover, no description
                // The tag size counts the 10-byte frame header plus the frame body, which is the
                // head bytes followed by the image.
                int frame = head.length + picture.length, tag = 10 + frame;
                out.writeBytes("ID3");
                // Version 3.0 with no flags, then the tag size written 7 bits per byte; for
                // example, 300 becomes 0, 0, 2, 44.
                out.write(new byte[]{3, 0, 0, (byte) (tag >> 21 & 0x7f), (byte) (tag >> 14 & 0x7f),
                        (byte) (tag >> 7 & 0x7f), (byte) (tag & 0x7f)});
                out.writeBytes("APIC");
                // In ID3v2.3 the frame size is a plain 32-bit value, which DataOutputStream writes
                // big-endian; the following short is the frame flags.
                out.writeInt(frame);
                out.writeShort(0);
                out.write(head);
                out.write(picture);
            }
            // The frame header bytes come after the tag, or open the file when there is no
            // picture.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0});
        }
        return file;
    }

    /** Robolectric's retriever with the device's reading of the APIC frame of an ID3v2.3 tag. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowId3Retriever extends ShadowMediaMetadataRetriever {
        /**
         * Kept so getEmbeddedPicture can read the file itself.
         */
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // The parent still records the data source, so the rest of the shadowed retriever
            // behaves as before.
            super.setDataSource(path);
            this.path = path;
        }

        @Implementation
        protected byte[] getEmbeddedPicture() throws IOException {
            byte[] f = Files.readAllBytes(new File(path).toPath());
            // Files shorter than a tag header or without the ID3 marker have no embedded picture.
            if (f.length < 10 || !new String(f, 0, 3, ISO_8859_1).equals("ID3")) {
                return null;
            }
            // The tag size is stored 7 bits per byte; adding the 10-byte tag header gives the
            // offset where the tag ends.
            int end = 10 + ((f[6] & 0x7f) << 21 | (f[7] & 0x7f) << 14 | (f[8] & 0x7f) << 7 | (f[9] & 0x7f));
            // Walks frames only while a full 10-byte frame header still fits inside the tag.
            for (int p = 10; p + 10 <= end; ) {
                // ByteBuffer reads big-endian by default, matching the frame size written by
                // writeInt.
                int size = ByteBuffer.wrap(f, p + 4, 4).getInt();
                if (new String(f, p, 4, ISO_8859_1).equals("APIC")) {
                    int q = p + 11;              // after the text encoding
                    while (f[q++] != 0) { }      // MIME type
                    q++;                         // picture type
                    while (f[q++] != 0) { }      // description
                    // The picture runs from after the description to the end of this frame: its
                    // start p, plus the 10-byte header, plus size.
                    return Arrays.copyOfRange(f, q, p + 10 + size);
                }
                // Frames other than APIC are skipped by their header plus body length.
                p += 10 + size;
            }
            return null;
        }
    }
}
