/*
 * Starts TextToAudioActivity with storage granted and US and French voices available, then drives
 * the text-to-speech engine's startup by hand through its init listener. The tests cover synthesis
 * to a WAV that opens RecordEffectActivity in audio mode, speaking the hint when the box is empty,
 * the next button following the text, and the error dialog that closes the screen when the engine
 * fails to start.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import standin.ShadowTtsEngine;

/** The text-to-speech screen as the home screen starts it, after the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class TextToAudioActivityTest {

    private ActivityController<TextToAudioActivity> screen;
    private TextToAudioActivity activity;
    private ShadowTextToSpeech tts;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only these two locales are reported available to the engine, which lets French be
        // chosen.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        screen = Robolectric.buildActivity(TextToAudioActivity.class, new Intent(app, TextToAudioActivity.class)).setup();
        activity = screen.get();
        // setup creates the screen's engine, so the last instance is its; the shadow gives the
        // init listener and records what was spoken or synthesized.
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private void engineStarts(int status) {
        // The screen learns of the engine's start only when this status reaches its listener;
        // idling then runs what it posts in response.
        tts.getOnInitListener().onInit(status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoWordsInTheChosenLanguageAreSavedAndOpenTheEffectEditor() throws Exception {
        engineStarts(TextToSpeech.SUCCESS);
        // Makes the coming synthesizeToFile call report success.
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        ((EditText) activity.findViewById(R.id.edtInput)).setText("bonjour monde");

        // The language name opens the list; French is the entry after the device's English.
        activity.findViewById(R.id.tvLanguage).performClick();
        // popup is read by reflection from the activity field of that name.
        PopupWindow popup = ReflectionHelpers.getField(activity, "popup");
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = popup.getContentView().findViewById(R.id.rvLanguage);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals("French", ((android.widget.TextView) activity.findViewById(R.id.tvLanguage)).getText().toString());

        activity.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("bonjour monde", tts.getLastSynthesizeToFileText());
        assertEquals("fr", tts.getCurrentLanguage().getLanguage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordEffectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("key_type_record", -1));
        File speech = new File(next.getStringExtra("key_media_path"));
        assertEquals(speech, tts.getLastSynthesizeToFile());
        byte[] wav = Files.readAllBytes(speech.toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // A 44-byte WAV header plus 60 ms of 16-bit audio per character: "bonjour monde" has 13
        // characters, so 780 ms of samples at ShadowTtsEngine.SAMPLE_RATE, 2 bytes each.
        assertEquals(44 + "bonjour monde".length() * ShadowTtsEngine.SAMPLE_RATE * 60 / 1000 * 2, wav.length);
    }

    @Test
    public void emptyBoxSpeaksTheHintAndNextFollowsTheText() {
        engineStarts(TextToSpeech.SUCCESS);
        EditText input = activity.findViewById(R.id.edtInput);
        // With an empty box the next button starts disabled; it follows whether the text is empty.
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());

        activity.findViewById(R.id.ivPlay).performClick();
        assertEquals(activity.getString(R.string.tts_hint), tts.getLastSpokenText());
        assertEquals("en", tts.getCurrentLanguage().getLanguage());
        // Leaving the screen while it speaks stops the speech and shows play again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ImageView play = activity.findViewById(R.id.ivPlay);
        assertEquals(1, play.getDrawable().getLevel());
        screen.pause();
        assertEquals(0, play.getDrawable().getLevel());
        screen.resume();

        input.setText("hi");
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
        input.setText("");
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void engineThatFailsToStartShowsTheErrorAndClosesTheScreen() {
        engineStarts(TextToSpeech.ERROR);

        // A failed start shows an alert; its positive button finishes the activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
