/*
 * Tests AudioProcessor's two steps: a WAV file is converted to an ADTS stream, and that stream is
 * then merged into an MP4 in place of its sound. wav and pcm build the input, and adtsPayload
 * checks and strips the frame headers. The listener records every progress fraction and every
 * finished path, so the tests can check both the order of completions and a failure report. Media
 * tracks are registered with the extractor by path before each merge.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric's codec copies its input to its output and its muxer writes the samples one after
 * another, so the "AAC" frames are the PCM blocks and the MP4 is the picture samples then the
 * sound frames.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioProcessorTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Both calls in a test share this list, so it holds the converted path first and the merged
     * path second.
     */
    private final List<String> finished = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();
    private final ProgressListener listener = new ProgressListener() {
        public void onProgress(float fraction) { progress.add(fraction); }
        public void onFinished(String outputPath) { finished.add(outputPath); }
    };

    static byte[] wav(int rate, int channels, byte[] pcm) {
        // A 44-byte RIFF header, then the samples. The RIFF size is 36 plus the data length, the
        // fmt chunk is 16 bytes, format 1 is integer PCM and samples are 16-bit. The byte rate is
        // therefore rate × channels × 2 and the block align is channels × 2.
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }

    static byte[] pcm(int bytes) {
        byte[] pcm = new byte[bytes];
        // A repeating byte pattern, so a dropped, doubled or reordered byte shows up in the array
        // comparison.
        for (int i = 0; i < bytes; i++) pcm[i] = (byte) (i * 7);
        return pcm;
    }

    /** The frames of an ADTS stream with their headers' rate index and channels checked. */
    static byte[] adtsPayload(byte[] adts, int rateIndex, int channels) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each frame has a 7-byte header with no CRC, which the 0xF1 byte signals. The 13-bit
        // frame length spans bytes 3 to 5 and includes the header, so length - 7 payload bytes
        // follow it. For example, bytes 0x01, 0x00, 0x20 give 1 << 11 | 0 | 1 = 2049.
        for (int pos = 0; pos < adts.length; ) {
            assertEquals(0xFF, adts[pos] & 0xFF);
            assertEquals(0xF1, adts[pos + 1] & 0xFF);
            // The four-bit sampling-frequency index sits in bits 5 to 2 of byte 2, and index 4 is
            // 44100 Hz in the AAC table. The three-bit channel configuration is split across byte
            // 2's low bit and byte 3's top two bits.
            assertEquals(rateIndex, (adts[pos + 2] >> 2) & 0xF);
            assertEquals(channels, (adts[pos + 2] & 1) << 2 | (adts[pos + 3] & 0xFF) >> 6);
            int length = (adts[pos + 3] & 3) << 11 | (adts[pos + 4] & 0xFF) << 3 | (adts[pos + 5] & 0xFF) >> 5;
            out.write(adts, pos + 7, length - 7);
            pos += length;
        }
        return out.toByteArray();
    }

    @Test
    public void wavBecomesAdtsAndReplacesTheVideosSound() throws IOException {
        // 4410 frames of 4 bytes each (16-bit samples, two channels) give 17640 bytes.
        byte[] pcm = pcm(44100 / 10 * 4); // 0.1 s of 44.1 kHz stereo
        File wav = dir.newFile("effect.wav");
        Files.write(wav.toPath(), wav(44100, 2, pcm));
        File aac = new File(dir.getRoot(), "converted.aac");

        assertTrue(AudioProcessor.convertAudio(wav.getPath(), aac.getPath(), listener));

        assertArrayEquals(pcm, adtsPayload(Files.readAllBytes(aac.toPath()), 4, 2));
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        File video = dir.newFile("clip.mp4");
        byte[] picture = pcm(3000);
        MediaFormat pictureFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        // The clip's own AAC track goes in before the picture track. Its bytes 9, 9, 9 must not
        // reach the output, which shows that the merge drops the old sound.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[]{9, 9, 9});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), pictureFormat, picture);
        File out = new File(dir.getRoot(), "out.mp4");

        assertTrue(AudioProcessor.mergeAudioIntoVideo(video.getPath(), aac.getPath(), out.getPath(), listener));

        byte[] written = Files.readAllBytes(out.toPath());
        // The picture samples come first and the rest of the file is exactly the source PCM, so
        // the merged file carries the ADTS payloads without their headers.
        assertArrayEquals(picture, Arrays.copyOfRange(written, 0, picture.length));
        assertArrayEquals(pcm, Arrays.copyOfRange(written, picture.length, written.length));
        // Each call reports completion once, with its output path, in call order.
        assertEquals(Arrays.asList(aac.getPath(), out.getPath()), finished);
    }

    @Test
    public void mergeWithoutSoundReportsFailureAndLeavesNoFile() throws IOException {
        File video = dir.newFile("clip.mp4");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), pcm(100));
        File out = new File(dir.getRoot(), "out.mp4");

        // The sound file was never created, so the merge has nothing to add.
        assertFalse(AudioProcessor.mergeAudioIntoVideo(video.getPath(), new File(dir.getRoot(), "none.aac").getPath(), out.getPath(), listener));

        assertFalse(out.exists());
        // A failure is still reported through onFinished, exactly once, with a null path.
        assertEquals(1, finished.size());
        assertNull(finished.get(0));
    }
}
