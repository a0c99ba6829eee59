/*
 * Drives RecordEffectActivity end to end under Robolectric, once with synthesized speech for audio
 * and once with a device video for video. Each test builds its input and starts the screen with
 * the matching key_type_record extra. It then checks which editor fragment lands in frameEffect
 * and that the AiSound engine is playing, taps a preset in the nested EffectFragment list, and
 * saves through saveAndOpen to inspect the file handed to SavedActivity. The helpers share the
 * main looper: every click is followed by idle so posted work runs before the next assertion. The
 * save is polled with real sleeps because it finishes off the main thread.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
import static android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.view.TextureCustomView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ShadowTrackMediaPlayer;
import unnamed.AudioEffectFragment;
import unnamed.EffectFragment;
import unnamed.FileHelper;
import unnamed.RecordScreen;
import unnamed.VideoEffectFragment;
import unnamed.VoiceEffect;
import unnamed.VoicePresets;

/** The effect editors as the text-to-speech screen (audio) and the media picker (video) open them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTrackMediaPlayer.class)
public class RecordEffectActivityTest {
    /**
     * A fresh folder for each test; the video test writes its source file here so nothing carries
     * over between runs.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Storage permissions are granted before any screen starts, since both tests read and
        // write media files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The home screen starts the engine.
        AiSound.init(app);
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock, so handlers,
        // fragment transactions and RecyclerView layout finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of the given type, so the editor must already have added
     * its children; when none matches it fails the test with the type's simple name.
     */
    private static Fragment child(Fragment parent, Class<?> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the preset in the effect list, whose items are the presets it lists, in order. */
    private static void tapPreset(EffectFragment effects, VoiceEffect preset, boolean video) {
        // In video mode only presets whose frequency is exactly 1.0f are collected, so the adapter
        // position is the preset's index in this filtered list; if only the third preset has
        // another frequency, the fourth one sits at position 2.
        List<VoiceEffect> listed = new ArrayList<>();
        for (VoiceEffect e : VoicePresets.presets) {
            if (!video || e.getFrequency() == 1.0f) listed.add(e);
        }
        RecyclerView list = effects.getView().findViewById(R.id.recyclerView);
        // indexOf gives -1 for a preset absent from the filtered list, and the lookup below then
        // finds no view holder.
        int position = listed.indexOf(preset);
        // Scrolling and then idling makes the list lay out and bind that row; without it
        // findViewHolderForAdapterPosition can return null for an off-screen position.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Runs the main looper while the save works on its thread, then opens the saved file. */
    private static Intent saveAndOpen(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.tvSave).performClick();
        AlertDialog done = null;
        // Polls up to 1500 times with 20 ms of real sleep, about 30 seconds, because the save runs
        // on another thread; each idle lets its posted completion run, and only an AlertDialog
        // that is showing ends the wait.
        for (int i = 0; i < 1500 && done == null; i++) {
            Thread.sleep(20);
            idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                done = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("no saved dialog", done);
        // The next screens start only from the positive button of this dialog, so the
        // started-activity queue is read after the click and an idle.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent saved;
        // Drains started intents in order until one targets SavedActivity; if the queue empties
        // first, saved is null and the assertion below fails.
        while ((saved = shadowOf(screen).getNextStartedActivity()) != null
                && !SavedActivity.class.getName().equals(saved.getComponent().getClassName())) {
            // interstitial and other screens started on the way
        }
        assertNotNull("SavedActivity not started", saved);
        return saved;
    }

    private static VoiceEffect preset(int nameRes) {
        for (VoiceEffect e : VoicePresets.presets) {
            if (e.getNameRes() == nameRes) return e;
        }
        throw new AssertionError();
    }

    @Test
    public void synthesizedSpeechWithAnEffectIsSavedAsMp3() throws Exception {
        // The speech goes into the app's record cache folder, which the editor empties on destroy;
        // the last check of this test relies on that.
        File speech = new File(FileHelper.getRecordCacheDir(app), "record_speech.wav");
        new TextToSpeech(app, null).synthesizeToFile("hello world", null, speech, "save");
        // Type 0 asks for the audio editor, with the path of the synthesized speech.
        Intent intent = new Intent(app, RecordEffectActivity.class)
                .putExtra("key_type_record", 0).putExtra("key_media_path", speech.getPath());
        ActivityController<RecordEffectActivity> controller = Robolectric.buildActivity(RecordEffectActivity.class, intent).setup();
        RecordEffectActivity screen = controller.get();
        idle();
        Fragment editor = screen.getSupportFragmentManager().findFragmentById(R.id.frameEffect);
        assertTrue(editor instanceof AudioEffectFragment);
        assertTrue(AiSound.isPlay());
        // Level 1 on the play/pause drawable marks playing; after the pause click below the engine
        // reports paused, and choosing an effect brings level 1 back.
        assertEquals(1, ((ImageView) screen.findViewById(R.id.ivPlayPause)).getDrawable().getLevel());

        EffectFragment effects = (EffectFragment) child(editor, EffectFragment.class);
        // The volume tool opens EffectFragment's volume panel from the effect tab only.
        screen.findViewById(R.id.tvTabAmbient).performClick();
        screen.findViewById(R.id.ivVolume).performClick();
        // While the ambient tab is active the volume click adds no seekVolume to the effect panel.
        assertNull(effects.getView().findViewById(R.id.seekVolume));
        screen.findViewById(R.id.tvTabEffect).performClick();
        screen.findViewById(R.id.ivVolume).performClick();
        assertNotNull(effects.getView().findViewById(R.id.seekVolume));

        screen.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(AiSound.isPause());
        tapPreset(effects, preset(R.string.fast), false);
        assertFalse("choosing an effect resumes the sound", AiSound.isPause());
        assertEquals(1, ((ImageView) screen.findViewById(R.id.ivPlayPause)).getDrawable().getLevel());

        Intent saved = saveAndOpen(screen);
        assertEquals("audio", saved.getStringExtra("key_type_device"));
        File mp3 = new File(saved.getStringExtra("key_file_model"));
        // The saved name is the source base name, an underscore, the preset's name and .mp3, so
        // record_speech.wav with Fast gives record_speech_Fast.mp3.
        assertEquals("record_speech_Fast.mp3", mp3.getName());
        byte[] head = Arrays.copyOf(Files.readAllBytes(mp3.toPath()), 2);
        // The first two bytes must carry the MPEG frame sync of eleven set bits, 0xFF and then the
        // top three bits of the next byte, so the file begins directly with an audio frame.
        assertEquals(0xFF, head[0] & 0xFF);
        assertEquals(0xE0, head[1] & 0xE0);
        SavedActivity result = Robolectric.buildActivity(SavedActivity.class, saved).setup().get();
        assertEquals(mp3.getName(), ((TextView) result.findViewById(R.id.tvName)).getText().toString());

        // A second save in the same editor saves again, with the effect chosen then.
        tapPreset(effects, preset(R.string.slow), false);
        File slow = new File(saveAndOpen(screen).getStringExtra("key_file_model"));
        assertEquals("record_speech_Slow.mp3", slow.getName());
        // Slow stretches playback, so its MP3 must last more than one and a half times the Fast
        // one, for example over 3 s if Fast runs 2 s.
        assertTrue(RecordScreen.mp3Seconds(slow) > 1.5 * RecordScreen.mp3Seconds(mp3));

        // Leaving the editor empties its working folders.
        controller.pause().stop().destroy();
        // Waits up to 1000 rounds of 20 ms, 20 seconds, for the deletion to take place.
        for (int i = 0; i < 1000 && speech.exists(); i++) Thread.sleep(20);
        assertFalse(speech.exists());
    }

    @Test
    public void deviceVideoGetsTheRenderedEffectUnderItsPicture() throws Exception {
        // The extractor stand-in holds the video's tracks; the engine plays its sound track.
        short[] sound = new short[44100 * 3];
        // Three seconds of 44.1 kHz mono sine, 132300 samples at amplitude 12000, which leaves
        // headroom below the 16-bit limit of 32767 when a volume above 1 scales it.
        for (int i = 0; i < sound.length; i++) sound[i] = (short) (Math.sin(i / 10.0) * 12000);
        // Packed as little-endian 16-bit PCM, the same order in which the rendered output is read
        // back below.
        ByteBuffer raw = ByteBuffer.allocate(sound.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        raw.asShortBuffer().put(sound);
        File video = dir.newFile("holiday.mp4");
        // The file only has to exist at the path; its tracks are registered with the extractor
        // shadow under that same path.
        Files.write(video.toPath(), "ftypisom".getBytes());
        byte[] picture = new byte[5000];
        // The i*31 byte pattern makes the picture samples recognizable at the start of the output.
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i * 31);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), picture);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 1), raw.array());
        // Gives MediaPlayer a 3000 ms duration, which the engine's total duration must match
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Track order matches the extractor registrations above: video first, then audio.
        ShadowTrackMediaPlayer.setTrackTypes(video.getPath(), MEDIA_TRACK_TYPE_VIDEO, MEDIA_TRACK_TYPE_AUDIO);

        // As the media picker opens it.
        Intent intent = new Intent(app, RecordEffectActivity.class)
                .putExtra("key_type_record", 1).putExtra("key_media_path", video.getPath());
        // Type 1 selects the video editor.
        RecordEffectActivity screen = Robolectric.buildActivity(RecordEffectActivity.class, intent).setup().get();
        idle();
        Fragment editor = screen.getSupportFragmentManager().findFragmentById(R.id.frameEffect);
        assertTrue(editor instanceof VideoEffectFragment);
        TextureCustomView preview = screen.findViewById(R.id.textureView);
        // Calling the surface callback directly hands the preview a 320 by 240 surface, after
        // which its player must be running.
        preview.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        MediaPlayer player = ReflectionHelpers.getField(preview, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The preview plays the picture looping at zero volume, leaving the sound to the AiSound
        // engine.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertTrue(AiSound.isPlay());
        assertEquals(3000, AiSound.getTotalDuration());

        VoiceEffect effect = null;
        for (VoiceEffect e : VoicePresets.presets) {
            // Takes the first unlocked preset that keeps frequency at 1.0f, so it appears in the
            // video list, and changes the volume, so the rendered samples differ measurably from
            // the source.
            if (e.getFrequency() == 1.0f && e.getVolume() != 1.0f && !e.isLocked()) { effect = e; break; }
        }
        EffectFragment effects = (EffectFragment) child(editor, EffectFragment.class);
        tapPreset(effects, effect, true);

        Intent saved = saveAndOpen(screen);
        assertEquals("video", saved.getStringExtra("key_type_device"));
        File mp4 = new File(saved.getStringExtra("key_file_model"));
        // Video output keeps the source base name, so holiday.mp4 becomes holiday_ followed by the
        // preset's display name and .mp4.
        assertEquals("holiday_" + app.getString(effect.getNameRes()) + ".mp4", mp4.getName());
        // Robolectric's muxer writes the samples one after the other and its codec passes samples
        // through: the picture samples, then the rendered sound (the source at the effect's volume).
        byte[] out = Files.readAllBytes(mp4.toPath());
        assertArrayEquals(picture, Arrays.copyOf(out, picture.length));
        // Everything after the picture bytes must be the sound alone, 132300 samples × 2 = 264600
        // bytes.
        ByteBuffer rendered = ByteBuffer.wrap(out, picture.length, out.length - picture.length).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(sound.length * 2, rendered.remaining());
        for (short s : sound) {
            // Each rendered sample must be the source sample times the preset's volume, within 1
            // for rounding; at volume 1.5 a source of 12000 must read back 18000.
            assertEquals(Math.round(s * effect.getVolume()), rendered.getShort(), 1);
        }
        assertNotNull(Robolectric.buildActivity(SavedActivity.class, saved).setup().get());
    }
}
