/*
 * Drives RecordActivity through a RecordScreen helper that holds the activity and a mic whose
 * produced samples can be compared with the recorded WAV. tapRecord starts recording, pass moves
 * time on by the given milliseconds, and stop returns the WAV and moves the pager from the
 * recording page 0 to the effects page 1. The tests check timer text, sample-exact WAV contents,
 * exclusion of paused time, automatic playback, preset playback, saved mp3 lengths, the hand-off
 * to SavedActivity, and what back does on each page.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import unnamed.Engine;
import unnamed.FileHelper;
import unnamed.RecordScreen;

/** The recorder: Home → Record opens RecordActivity on its recording page. */
@RunWith(RobolectricTestRunner.class)
// MyApplication compiles only with the splash and home screens; until then its base runs.
public class RecordActivityTest {

    @Test
    public void recordingIsPlayedOnTheEffectsPage() throws Exception {
        RecordScreen screen = new RecordScreen();
        ViewPager pager = screen.activity.findViewById(R.id.viewPager);
        // The screen opens on page 0, the recording page.
        assertEquals(0, pager.getCurrentItem());

        screen.tapRecord();
        screen.pass(1500);
        // The timer shows whole seconds: 1500 ms reads 00:01.
        assertEquals("00:01", ((TextView) screen.recordView(R.id.tvTime)).getText().toString());
        File wav = screen.stop();

        // The WAV holds exactly frames(1500) samples, each equal to what the mic produced; sample
        // 1234 is checked against its formula as well.
        short[] samples = RecordScreen.wavSamples(wav);
        assertEquals(RecordScreen.frames(1500), samples.length);
        assertArrayEquals(screen.mic.heard(), samples);
        assertEquals(RecordScreen.sample(1234), samples[1234]);
        assertEquals(1, pager.getCurrentItem());
        // After stop the effects page is shown and AiSound reports the recording's 1500 ms as its
        // total duration.
        assertEquals(1500, AiSound.getTotalDuration());
    }

    @Test
    public void recordingIsPlayedAgainAndSavedWithTheChosenEffect() throws Exception {
        RecordScreen screen = new RecordScreen();
        screen.tapRecord();
        screen.pass(2000);
        String name = screen.stop().getName().replace(".wav", "");
        ImageView play = screen.activity.findViewById(R.id.ivPlayPause);
        // The play icon's level is 1 while playing and 0 when stopped; the recording plays once by
        // itself after stop.
        RecordScreen.waitForFrames(() -> play.getDrawable().getLevel() == 1, "the bar shows the recording playing");
        RecordScreen.waitForFrames(() -> play.getDrawable().getLevel() == 0, "the bar shows the recording ended");
        assertFalse(AiSound.isPlay());

        File folder = FileHelper.getOutputDir(screen.activity, false);
        // The negative button saves with no effect, as name_Original.mp3 in the audio output
        // folder, lasting 2 s ± 0.1.
        screen.save().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        double original = RecordScreen.mp3Seconds(new File(folder, name + "_Original.mp3"));
        assertTrue(original + " s", original > 1.9 && original < 2.1);

        RecordScreen.tapItem(screen.effectView(R.id.recyclerView), RecordScreen.preset(7)); // FAST
        play.performClick();
        RecordScreen.waitForFrames(() -> play.getDrawable().getLevel() == 1, "the recording plays again");
        assertTrue(AiSound.isPlay());
        // The FAST preset plays at frequency 1.33; tapping play again pauses and sets the icon
        // back to level 0.
        assertEquals(1.33f, Engine.frequency(), 0f);
        play.performClick();
        assertTrue(AiSound.isPause());
        assertEquals(0, play.getDrawable().getLevel());

        screen.save().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecordScreen.idle(16);
        File fast = new File(folder, name + "_Fast.mp3");
        // At 1.33× the 2 s take lasts about 1.5 s, below 0.8 × 2 = 1.6 s, so it must be shorter
        // than that.
        assertTrue(RecordScreen.mp3Seconds(fast) < 0.8 * original);
        // The saved file is passed to the media scanner, and the next screen gets its path in
        // key_file_model; SavedActivity then shows its name.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(fast.getPath()));
        Intent saved = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(fast.getPath(), saved.getStringExtra("key_file_model"));
        SavedActivity list = Robolectric.buildActivity(SavedActivity.class, saved).setup().get();
        assertEquals(fast.getName(), ((TextView) list.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void pausedTimeIsLeftOutOfTheRecording() throws Exception {
        RecordScreen screen = new RecordScreen();
        screen.tapRecord();
        screen.pass(500);
        // A second tap on ivRecord pauses, which the status line reports with record_hint_paused;
        // the third tap resumes.
        screen.recordView(R.id.ivRecord).performClick();
        assertEquals(screen.activity.getString(R.string.record_hint_paused),
                ((TextView) screen.recordView(R.id.tvStatus)).getText().toString());
        RecordScreen.idle(3000);
        screen.recordView(R.id.ivRecord).performClick();
        screen.pass(700);
        // 500 + 700 = 1200 ms recorded reads 00:01; the 3 s pause does not count.
        assertEquals("00:01", ((TextView) screen.recordView(R.id.tvTime)).getText().toString());
        File wav = screen.stop();

        // 1.2 s recorded; of the 3 s pause at most what the recorder held unread comes in on resume.
        long frames = RecordScreen.wavSamples(wav).length;
        // At least the 1200 ms of frames, and no more than that plus the mic's capacity.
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
        // Stopping moves the pager to the effects page.
        assertEquals(1, pager.getCurrentItem());

        // The first back returns to the recording page without finishing; a second back finishes.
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

        // Back while recording stays on page 0 and drops the take; the test waits until the
        // cache's record folder is empty.
        screen.activity.onBackPressed();
        RecordScreen.waitForFrames(() -> {
            File[] left = new File(screen.activity.getCacheDir(), "record").listFiles();
            return left != null && left.length == 0;
        }, "the dropped recording is deleted");
        assertFalse(screen.activity.isFinishing());
        assertEquals(0, pager.getCurrentItem());
        // Nothing is playing afterwards, and the status line is back to record_hint_start.
        assertFalse(AiSound.isPlay());
        assertEquals(screen.activity.getString(R.string.record_hint_start),
                ((TextView) screen.recordView(R.id.tvStatus)).getText().toString());
    }
}
