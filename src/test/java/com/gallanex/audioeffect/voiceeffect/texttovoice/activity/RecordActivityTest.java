package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.RecordScreen;

/** The recorder: Home → Record opens RecordActivity on its recording page. */
@RunWith(RobolectricTestRunner.class)
// MyApplication compiles only with the splash and home screens; until then its base runs.
public class RecordActivityTest {

    @Test
    public void recordingIsPlayedOnTheEffectsPage() throws Exception {
        RecordScreen screen = new RecordScreen();
        ViewPager pager = screen.activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());

        screen.tapRecord();
        screen.pass(1500);
        assertEquals("00:01", ((TextView) screen.recordView(R.id.tvTime)).getText().toString());
        File wav = screen.stop();

        short[] samples = RecordScreen.wavSamples(wav);
        assertEquals(RecordScreen.frames(1500), samples.length);
        assertArrayEquals(screen.mic.heard(), samples);
        assertEquals(RecordScreen.sample(1234), samples[1234]);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1500, AiSound.getTotalDuration());
    }

    @Test
    public void pausedTimeIsLeftOutOfTheRecording() throws Exception {
        RecordScreen screen = new RecordScreen();
        screen.tapRecord();
        screen.pass(500);
        screen.recordView(R.id.ivRecord).performClick();
        assertEquals(screen.activity.getString(R.string.record_hint_paused),
                ((TextView) screen.recordView(R.id.tvStatus)).getText().toString());
        RecordScreen.idle(3000);
        screen.recordView(R.id.ivRecord).performClick();
        screen.pass(700);
        assertEquals("00:01", ((TextView) screen.recordView(R.id.tvTime)).getText().toString());
        File wav = screen.stop();

        // 1.2 s recorded; of the 3 s pause at most what the recorder held unread comes in on resume.
        long frames = RecordScreen.wavSamples(wav).length;
        assertTrue(frames + " frames", frames >= RecordScreen.frames(1200));
        assertTrue(frames + " frames", frames <= RecordScreen.frames(1200) + screen.mic.capacity);
    }

    @Test
    public void backOnTheEffectsPageReturnsToRecording() throws Exception {
        RecordScreen screen = new RecordScreen();
        ViewPager pager = screen.activity.findViewById(R.id.viewPager);
        screen.tapRecord();
        screen.pass(300);
        screen.stop();
        assertEquals(1, pager.getCurrentItem());

        screen.activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(screen.activity.isFinishing());
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void backWhileRecordingDropsTheRecording() throws Exception {
        RecordScreen screen = new RecordScreen();
        ViewPager pager = screen.activity.findViewById(R.id.viewPager);
        screen.tapRecord();
        screen.pass(300);

        screen.activity.onBackPressed();
        RecordScreen.waitForFrames(() -> {
            File[] left = new File(screen.activity.getCacheDir(), "record").listFiles();
            return left != null && left.length == 0;
        }, "the dropped recording is deleted");
        assertFalse(screen.activity.isFinishing());
        assertEquals(0, pager.getCurrentItem());
        assertFalse(AiSound.isPlay());
        assertEquals(screen.activity.getString(R.string.record_hint_start),
                ((TextView) screen.recordView(R.id.tvStatus)).getText().toString());
    }
}
