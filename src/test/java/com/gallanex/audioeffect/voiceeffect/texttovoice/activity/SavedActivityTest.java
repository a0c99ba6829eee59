/*
 * Starts SavedActivity directly with the key_file_model and key_type_device extras that the save
 * flow passes, using files built by SavedMedia, and checks what it shows and does. For audio it
 * covers the details, the embedded cover, automatic playback with pause and seek, sharing through
 * a chooser, and setting the ringtone through a media-store provider registered for the test. For
 * video it checks that the inline player and ringtone button are hidden and that the detail row
 * opens PlayVideoActivity. Five stored stars are set before each test, and Glide is torn down
 * after each so image loads don't cross tests.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;


import com.android.smartratingdialog.SmartAppRatingDialog;
import com.bumptech.glide.Glide;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.MediaGlideModuleTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The result screen as the effect screens and the library start it after a save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// MyApplication compiles only with the splash and home screens; until then its base runs.
@Config(shadows = MediaGlideModuleTest.ShadowId3Retriever.class)
public class SavedActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noRatingPrompt() {
        // Four or more stored stars: the prompt after a save never shows.
        setStoredRating(5);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private void setStoredRating(int stars) {
        // commit writes the value before returning, so the screen opened next already sees it.
        context.getSharedPreferences("smart_app_rating", 0).edit().putInt("app_rating", stars).commit();
    }

    private SavedActivity open(String path, String type) {
        Intent intent = new Intent(context, SavedActivity.class)
                .putExtra("key_file_model", path)
                .putExtra("key_type_device", type);
        // setup takes the activity through create, start and resume, so playback and the thumbnail
        // load begin before any assertion.
        return Robolectric.buildActivity(SavedActivity.class, intent).setup().get();
    }

    private File savedAudio() throws Exception {
        File song = SavedMedia.mp3WithCover(new File(folder.getRoot(), "voice_robot.mp3"), Color.RED);
        // Gives MediaPlayer a 95500 ms duration for this path, which feeds the duration label, the
        // seek bar maximum and the position.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                new ShadowMediaPlayer.MediaInfo(95500, 0));
        return song;
    }

    private static String text(SavedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(SavedActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper after the click so posted state changes show before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioShowsItsDetailsAndCoverAndPlaysWithPauseAndSeek() throws Exception {
        File song = savedAudio();
        SavedActivity activity = open(song.getPath(), "audio");

        assertEquals("voice_robot.mp3", text(activity, R.id.tvName));
        assertEquals(song.getPath(), text(activity, R.id.tvPath));
        assertEquals(unnamed.StringUtils.formatFileSize(song.length()).toString(), text(activity, R.id.tvSize));
        android.widget.ImageView thumbnail = activity.findViewById(R.id.ivThumbnail);
        // The cover loads asynchronously, so the clock is moved in steps until the thumbnail shows
        // the red of the embedded APIC picture.
        SavedMedia.idleUntil(() -> thumbnail.getDrawable() != null
                && SavedMedia.shownColor(thumbnail) == Color.RED);
        assertEquals(Color.RED, SavedMedia.shownColor(thumbnail));

        // Prepared and started at once: the duration label and the playing state.
        shadowOf(Looper.getMainLooper()).idle();
        // 95500 ms is 95 whole seconds, shown as 01:35.
        assertEquals("01:35", text(activity, R.id.tvDuration));
        android.widget.ImageView playPause = activity.findViewById(R.id.ivTogetherMedia);
        assertEquals(1, playPause.getDrawable().getLevel());
        // Advancing the clock 2.1 s puts the position at 2100 ms, shown truncated as 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(95500, seekBar.getMax());
        assertEquals("00:02", text(activity, R.id.tvCurrentTime));

        click(activity, R.id.ivTogetherMedia);
        assertEquals(0, playPause.getDrawable().getLevel());

        // A drag to 60 s, then play again: the position goes on from there.
        SeekBar.OnSeekBarChangeListener listener = activity;
        seekBar.setProgress(60000);
        listener.onProgressChanged(seekBar, 60000, true);
        listener.onStopTrackingTouch(seekBar);
        click(activity, R.id.ivTogetherMedia);
        // From 60000 ms, 1.1 s more of playing gives 61100 ms, shown as 01:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, playPause.getDrawable().getLevel());
        assertEquals("01:01", text(activity, R.id.tvCurrentTime));
    }

    @Test
    public void shareHandsTheSavedFileToTheShareSheet() throws Exception {
        File song = savedAudio();
        SavedActivity activity = open(song.getPath(), "audio");

        click(activity, R.id.btnShare);
        // The share button starts a chooser wrapping an ACTION_SEND intent whose stream URI is
        // granted for reading.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Querying the shared URI must give the saved file's name and byte size, tying the URI to
        // that exact file.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(song.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(song.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void ringtoneButtonMakesTheFileTheRingtone() throws Exception {
        // Registers the test media store under the media authority so the ringtone insert and
        // write land in its static maps.
        Robolectric.setupContentProvider(SavedMedia.MediaStoreProvider.class, "media");
        File song = savedAudio();
        SavedActivity activity = open(song.getPath(), "audio");

        click(activity, R.id.btnRingtoneCutter);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        // The inserted row must be flagged is_ringtone, and the bytes written to it must match the
        // whole file's length.
        assertEquals(Boolean.TRUE, SavedMedia.MediaStoreProvider.rows.get(ringtone).getAsBoolean("is_ringtone"));
        assertEquals(Files.readAllBytes(song.toPath()).length,
                SavedMedia.MediaStoreProvider.contents.get(ringtone).size());
    }

    @Test
    public void ringtoneWaitsForTheWriteSettingsPermission() throws Exception {
        Robolectric.setupContentProvider(SavedMedia.MediaStoreProvider.class, "media");
        File song = savedAudio();
        SavedActivity activity = open(song.getPath(), "audio");
        // With WRITE_SETTINGS denied for this app, the ringtone button must show a dialog and
        // leave the ringtone and the media store untouched.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        click(activity, R.id.btnRingtoneCutter);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        assertTrue(SavedMedia.MediaStoreProvider.rows.isEmpty());
    }

    @Test
    public void videoOpensTheFullScreenPlayerAndHasNoInlinePlayer() throws Exception {
        File clip = SavedMedia.mp4(new File(folder.getRoot(), "voice_clip.mp4"));
        SavedActivity activity = open(clip.getPath(), "video");

        // A video gets neither the inline player nor the ringtone button.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPlayer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnRingtoneCutter).getVisibility());
        assertEquals("voice_clip.mp4", text(activity, R.id.tvName));

        click(activity, R.id.btnShare);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());

        click(activity, R.id.llDetail);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The full-screen player receives the saved path in the input_out extra.
        assertEquals(clip.getPath(), play.getStringExtra("input_out"));
    }

    @Test
    public void aMissingPathClosesTheScreen() {
        // Only the type is given; without key_file_model the screen is finishing by the end of
        // setup.
        Intent intent = new Intent(context, SavedActivity.class).putExtra("key_type_device", "audio");
        assertTrue(Robolectric.buildActivity(SavedActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void theRatingPromptComesOnlyWhileFewerThanFourStarsAreStored() throws Exception {
        File clip = SavedMedia.mp4(new File(folder.getRoot(), "voice_clip.mp4"));
        // About one save in two asks for a rating while nothing is stored.
        setStoredRating(0);
        boolean prompted = false;
        // Opens up to 30 screens until a rating dialog appears; at one chance in two per open,
        // missing it all 30 times has odds of about one in a billion.
        for (int i = 0; i < 30 && !prompted; i++) {
            open(clip.getPath(), "video");
            prompted = ShadowDialog.getLatestDialog() instanceof SmartAppRatingDialog;
        }
        assertTrue(prompted);

        // Clearing the recorded dialogs leaves only those opened with four stars stored for the
        // check below.
        ShadowDialog.reset();
        setStoredRating(4);
        for (int i = 0; i < 10; i++) {
            open(clip.getPath(), "video");
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof SmartAppRatingDialog);
    }
}
