/*
 * Drives RecordActivity under Robolectric for recording tests and supplies the microphone that
 * every AudioRecord reads. The constructor grants permissions, resets the engine, installs
 * Microphone as the record source and pauses the choreographer. From then on the screen's frames
 * and the microphone's samples advance only when a test calls idle, pass or a waitFor helper.
 * Tests act through tapRecord, pass, stop and save, then compare what was recorded (recording,
 * wavSamples, mp3Seconds) with what the microphone handed over (heard, sample). The waitFor
 * helpers bridge to the recorder's own thread by sleeping in real time while running the main
 * looper.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.RecordActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * RecordActivity as the app starts it (after Home's storage permission), driven as a user does.
 * Its microphone is a stand-in that speaks as the test's clock runs: 16-bit mono at 44.1 kHz, each
 * sample a known function of its index, and what a recorder leaves unread beyond its own buffer
 * is lost, as with a real AudioRecord.
 */
public final class RecordScreen {
    public static final int RATE = 44100;

    public final ActivityController<RecordActivity> controller;
    public final RecordActivity activity;
    /**
     * A new one per screen, so start, delivered and heard begin empty for each recording screen.
     */
    public final Microphone mic = new Microphone();

    public RecordScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The home screen starts the engine when the app starts.
        AiSound.close();
        AiSound.init(app);
        // Installed before the activity is built, so any AudioRecord it opens reads from mic.
        ShadowAudioRecord.setSourceProvider(record -> mic);
        // The recording pulse redraws every frame: frames come only as the test's clock runs, one
        // in 16 ms, as on a device (by default Robolectric moves the clock for each posted frame).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        controller = Robolectric.buildActivity(RecordActivity.class).setup();
        activity = controller.get();
        // the first frame lays out the pager, which adds its pages
        idle(16);
    }

    /**
     * The value is index * 31 cut to 16 bits, so a sample's value tells where it was in the
     * stream: index 1000 gives 31000, index 1100 gives 34100, which wraps to -31436.
     */
    public static short sample(long index) {
        return (short) (index * 31);
    }

    public static long frames(long ms) {
        // Truncates: 10 ms gives 441 frames, 1 ms gives 44; the product is a long, so long spans
        // do not overflow.
        return ms * RATE / 1000;
    }

    public RecordFragment recordPage() {
        return (RecordFragment) page(RecordFragment.class);
    }

    public EffectFragment effectPage() {
        return (EffectFragment) page(EffectFragment.class);
    }

    private Fragment page(Class<?> type) {
        // First fragment of the type in the activity's fragment manager; before the pager has
        // added its pages this throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public <T extends View> T recordView(int id) {
        // requireView throws if the page has no view yet; an id not in the page gives null.
        return recordPage().requireView().findViewById(id);
    }

    public <T extends View> T effectView(int id) {
        return effectPage().requireView().findViewById(id);
    }

    /** Taps record and waits until the recorder listens to the microphone. */
    public void tapRecord() {
        // The count is taken before the click, so only a read made after it ends the wait; idle(0)
        // runs what the click posted.
        long reads = mic.reads;
        recordView(R.id.ivRecord).performClick();
        idle(0);
        waitFor(() -> mic.reads > reads, "the recorder reads the microphone");
    }

    /**
     * Lets ms of the test's clock pass while recording, in steps the recorder keeps up with (it
     * takes all the microphone gave before the clock moves on).
     */
    public void pass(long ms) {
        // Steps are at most 10 ms (441 frames), the last one shorter: 25 ms runs as 10, 10 and 5.
        // Waiting after each step keeps the backlog far below the microphone's capacity, so no
        // frames are dropped.
        for (long t = 0; t < ms; t += 10) {
            idle(Math.min(10, ms - t));
            waitFor(mic::caughtUp, "the recorder takes what the microphone gave");
        }
    }

    /** Taps stop and waits until the recording plays; returns the recorded file. */
    public File stop() {
        recordView(R.id.ivStop).performClick();
        waitForFrames(AiSound::isPlay, "the recording plays");
        return recording();
    }

    /** Taps the player bar's Save and waits for the saved dialog. */
    public AlertDialog save() {
        activity.findViewById(R.id.tvSave).performClick();
        // isShowing is checked too, since the latest dialog may exist before it is shown.
        waitForFrames(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the save is done");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The newest recording in the record cache. */
    public File recording() {
        return new File(mic.recordPath());
    }

    /** Seconds of sound in an MPEG-1 Layer III file at 44.1 kHz: its frames, 1152 samples each. */
    public static double mp3Seconds(File mp3) throws IOException {
        // Bitrate index to kbps; indexes 0 and 15 are skipped below, so slot 0 is never used.
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        byte[] b = Files.readAllBytes(mp3.toPath());
        int frames = 0;
        // Counts a frame at each valid header and jumps past its body; any other byte moves on by
        // one, so bytes before the first frame are skipped.
        for (int pos = 0; pos + 4 <= b.length; ) {
            // The mask lets the second byte be 0xFA or 0xFB, ignoring the protection bit.
            boolean sync = (b[pos] & 0xff) == 0xff && (b[pos + 1] & 0xfe) == 0xfa; // MPEG-1 Layer III
            int bitrate = (b[pos + 2] >> 4) & 0xf;
            // Bits 2 and 3 of the third byte are the sample-rate index; only 0, which is 44.1 kHz
            // for MPEG-1, is counted.
            if (!sync || bitrate == 0 || bitrate == 15 || ((b[pos + 2] >> 2) & 3) != 0) {
                pos++;
                continue;
            }
            frames++;
            // Frame length is 144000 * kbps / 44100 bytes plus the padding bit: index 9 (128 kbps)
            // gives 417, or 418 with padding.
            pos += 144000 * kbps[bitrate] / 44100 + ((b[pos + 2] >> 1) & 1);
        }
        // 1152 samples per frame: 100 frames give 115200 / 44100, about 2.61 s.
        return frames * 1152.0 / 44100;
    }

    /** Taps the item at position of a list, scrolling it into view first. */
    public static void tapItem(RecyclerView list, int position) {
        itemView(list, position).performClick();
        idle(16);
    }

    /** The view of the item at position, scrolled into view and laid out. */
    public static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // One frame of layout places the scrolled-to holder; findViewHolderForAdapterPosition
        // gives null until then.
        idle(16);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("item " + position + " is laid out", holder != null);
        return holder.itemView;
    }

    /** Drags the bar's thumb with a finger to progress (as near as its pixels allow) and lets go. */
    public static void drag(SeekBar bar, int progress) {
        // A frame first, so a bar that was just shown has a width.
        idle(16);
        assertTrue("the bar is laid out", bar.getWidth() > 0);
        // The thumb runs along the width minus padding: with width 520, padding 10 each side and
        // max 400, progress 100 sits at x 135 and progress 300 at x 385.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + track * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + track * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the thumb's current place, then one move and up, all with the same time.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, y, 0));
        idle(0);
    }

    /** Index of the preset with this effect code. */
    public static int preset(int type) {
        // The first preset with the code wins; no match fails the test.
        for (int i = 0; i < VoicePresets.presets.length; i++) {
            if (VoicePresets.presets[i].getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no preset " + type);
    }

    public static void idle(long ms) {
        // idleFor moves the paused main looper's clock by ms and runs every task due in that span;
        // with frames 16 ms apart, idle(16) delivers one frame and idle(0) none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits in real time for work on other threads, running the main looper's due tasks; the
     * test's clock stands still.
     */
    public static void waitFor(BooleanSupplier condition, String what) {
        waitFor(condition, what, 0);
    }

    /**
     * The same while the screen's frames go on, one every 16 ms of the test's clock: tasks posted
     * to the main thread behind a pending layout pass run only after the next frame.
     */
    public static void waitForFrames(BooleanSupplier condition, String what) {
        waitFor(condition, what, 16);
    }

    private static void waitFor(BooleanSupplier condition, String what, long stepMs) {
        // The deadline is wall-clock time, since the test's clock does not move on its own.
        long end = System.currentTimeMillis() + 20000;
        // Checked before any sleep, so a condition already met returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // stepMs 0 only runs tasks already due; 16 also moves the clock one frame on every 5
            // ms poll.
            idle(stepMs);
        }
    }

    /** The 16-bit samples of a WAV file's data chunk (at offset 44, as the recorder writes it). */
    public static short[] wavSamples(File wav) throws IOException {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // The header is skipped and an odd trailing byte is dropped by the division; a file under
        // 44 bytes throws.
        short[] samples = new short[(bytes.length - 44) / 2];
        ByteBuffer.wrap(bytes, 44, bytes.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /** The microphone stand-in; one recording at a time. */
    public static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /** What a recorder with WavRecorder's buffer can hold unread, in frames. */
        public final long capacity = 2L * Math.max(8192, AudioRecord.getMinBufferSize(RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)) / 2;
        private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
        /**
         * -1 until the first read: the microphone's clock starts when the recorder first reads,
         * not when it is built.
         */
        private long start = -1;
        /**
         * Frames handed out or skipped so far; due() minus this is the unread backlog.
         */
        private long delivered;
        /**
         * Volatile because tapRecord reads it on the test thread without the lock.
         */
        volatile long reads;

        /** Every sample the microphone handed to the recorder, as 16-bit samples. */
        public synchronized short[] heard() {
            byte[] bytes = heard.toByteArray();
            short[] samples = new short[bytes.length / 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            return samples;
        }

        synchronized boolean caughtUp() {
            // False before the first read, so a wait on it cannot pass before recording has
            // started.
            return start >= 0 && delivered >= due();
        }

        private long due() {
            return frames(SystemClock.uptimeMillis() - start);
        }

        String recordPath() {
            // Expects the record folder to exist and hold at least one file; the newest by
            // modification time is taken.
            File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record").listFiles();
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return files[0].getPath();
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            int n;
            synchronized (this) {
                reads++;
                if (start < 0) {
                    start = SystemClock.uptimeMillis();
                }
                long due = due();
                // A backlog beyond capacity loses its oldest frames: with due 10000, delivered
                // 1000 and capacity 8192, delivered jumps to 1808 and frames 1000 to 1807 are
                // never heard.
                if (due - delivered > capacity) {
                    delivered = due - capacity;
                }
                // Never more than fits in size bytes, and never a frame not yet due by the test's
                // clock.
                n = (int) Math.min(size / 2, due - delivered);
                for (int i = 0; i < n; i++) {
                    short s = sample(delivered + i);
                    // Little-endian, low byte first, as heard and wavSamples read 16-bit samples
                    // back.
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                // heard keeps exactly the bytes returned, so it matches what the recorder
                // received.
                heard.write(data, offset, 2 * n);
                delivered += n;
            }
            // isBlocking is not used: with nothing due the call returns 0 after a short sleep
            // taken outside the lock, so a polling recorder does not spin and caughtUp is not held
            // off.
            if (n == 0) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException ignored) {
                }
            }
            return 2 * n;
        }
    }
}
