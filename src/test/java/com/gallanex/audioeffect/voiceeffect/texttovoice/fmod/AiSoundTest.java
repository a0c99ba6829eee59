/*
 * Drives the static AiSound player and renderer against small PCM WAV files that the test writes
 * itself. Playback is checked on the Robolectric main looper, whose clock the test advances by
 * hand, so positions and the finish event fall on exact milliseconds. Rendering is checked by
 * writing an output WAV and comparing its samples with a value computed from the input. Listener
 * callbacks are collected as strings in one shared list, so each test asserts their order.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AiSoundTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Every listener callback appends here, so the assertions check both which events fired and in
     * what order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test because AiSound is static and keeps its state between calls.
        AiSound.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playsWavInClockTimeWithPauseAndResume() throws IOException {
        // 16000 silent samples at 8000 Hz last 16000 / 8000 = 2 s, which is the 2000 ms total
        // asserted below.
        AiSound.playSound(wav(8000, new short[16000]).getPath(), new FmodPlaySoundListener() {
            public void onPrepared() { events.add("prepared"); }
            // Only pause states are logged, so resume and progress ticks do not clutter the event
            // list.
            public void onPlayState(boolean isPause, int position) { if (isPause) events.add("paused " + position); }
            public void onFinished() { events.add("finished"); }
            public void onError() { events.add("error"); }
        });
        // Idling zero milliseconds only runs the work already posted, which is enough for the
        // prepared callback to arrive.
        idle(0);
        assertEquals(List.of("prepared"), events);
        assertEquals(2000, AiSound.getTotalDuration());
        idle(500);
        assertEquals(500, AiSound.getCurrentPosition());
        AiSound.pauseSound();
        idle(1000);
        assertTrue(AiSound.isPause());
        assertEquals(500, AiSound.getCurrentPosition());
        // 500 ms were played before the pause, so 1500 ms remain: 1499 ms later it is still
        // playing, and one more millisecond ends it.
        AiSound.resumeSound();
        idle(1499);
        assertTrue(AiSound.isPlay());
        idle(1);
        assertFalse(AiSound.isPlay());
        assertEquals(List.of("prepared", "paused 500", "finished"), events);
    }

    @Test
    public void rendersThroughFrequencyAndVolume() throws IOException {
        // The ramp runs from -16000 in steps of 4, so every sample is distinct and any dropped,
        // reordered or rescaled sample shows in the comparison.
        short[] ramp = new short[8000];
        for (int i = 0; i < ramp.length; i++) {
            ramp[i] = (short) (i * 4 - 16000);
        }
        File out = new File(dir.getRoot(), "out.wav");
        // Frequency and volume are static settings, so they are set before initOutput and put back
        // to 1 afterwards, or they would leak into later tests.
        AiSound.setFrequency(2f);
        AiSound.setOriginalVolume(0.5f);
        AiSound.initOutput(wav(8000, ramp).getPath(), "", "", out.getPath());
        AiSound.setOutputEffect(DspEffects.FMOD_DSP_TYPE.FMOD_DSP_TYPE_ECHO.ordinal(), 1,
                new int[]{DspEffects.FMOD_DSP_ECHO.FMOD_DSP_ECHO_DELAY.ordinal()}, new float[]{250f});
        // The listener callbacks are asserted as soon as this returns, with no looper idling
        // between.
        AiSound.flushDataOutput(outputListener());
        AiSound.setFrequency(1f);
        AiSound.setOriginalVolume(1f);

        // The last two events must be a full progress of 1.0 followed by a successful finish.
        assertEquals("finished true", events.get(events.size() - 1));
        assertEquals("progress 1.0", events.get(events.size() - 2));
        short[] expected = new short[4000];
        for (int i = 0; i < expected.length; i++) {
            // Doubling the frequency keeps every second sample and volume 0.5 halves it, giving
            // 4000 samples; for example i = 1 takes ramp[2] = -15992 and expects -7996.
            expected[i] = (short) (ramp[2 * i] / 2);
        }
        assertArrayEquals(expected, samples(out));
    }

    @Test
    public void unreadableFileGivesErrorAndFailedOutput() {
        // The file is never created, so both playing and rendering must fail on it.
        String missing = new File(dir.getRoot(), "missing.wav").getPath();
        AiSound.playSound(missing, new FmodPlaySoundListener() {
            public void onPrepared() { events.add("prepared"); }
            public void onPlayState(boolean isPause, int position) { }
            public void onFinished() { events.add("finished"); }
            public void onError() { events.add("error"); }
        });
        idle(0);
        AiSound.initOutput(missing, "", "", new File(dir.getRoot(), "out.wav").getPath());
        AiSound.flushDataOutput(outputListener());
        // The exact list proves there was no prepared callback and no progress, only the playback
        // error and a failed output.
        assertEquals(List.of("error", "finished false"), events);
    }

    private FmodOutputListener outputListener() {
        return new FmodOutputListener() {
            public void onProgress(float percent) { events.add("progress " + percent); }
            public void onFinished(boolean finish) { events.add("finished " + finish); }
        };
    }

    private static void idle(long ms) {
        // Advances the main looper clock by the given time and runs every message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private File wav(int rate, short[] samples) throws IOException {
        // A canonical 44-byte header comes before the data, with 2 bytes per mono 16-bit sample.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8; the fmt chunk declares PCM, one channel, the
        // given rate, rate * 2 bytes per second, 2-byte frames and 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        // The short view starts at the buffer's current position, 44, and keeps its little-endian
        // order, so the samples land right after the header.
        b.asShortBuffer().put(samples);
        File f = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    private static short[] samples(File wav) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Reads the data size at offset 40, so this only parses files with the same 44-byte header
        // layout that wav writes.
        short[] s = new short[b.getInt(40) / 2];
        b.position(44);
        b.asShortBuffer().get(s);
        return s;
    }
}
