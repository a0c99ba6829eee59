/*
 * Drives MusicDeviceActivity under Robolectric over a media store that MediaStoreStandIn fills in
 * device(). It checks the Device and Saved listings, search, the screens a tap starts, and the
 * more-menu actions: share, details, rename, delete and set as sound. Each test opens a screen
 * with open, which idles the main looper until both list pages have loaded. Rows are then driven
 * through tap, menu and rename, each of which waits for the row's view holder and idles the looper
 * afterwards. Renames and deletes end in a media store request that consent answers with
 * RESULT_OK. Every controller opened is kept in screens so tearDown can destroy it.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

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
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MediaStoreStandIn;
import unnamed.AudioFileItem;
import unnamed.AudioListFragment;
import unnamed.AudioMoreMenuDialog;
import unnamed.AudioRepository;
import unnamed.FileHelper;
import unnamed.VideoListFragment;

/**
 * The file screen as Home opens it (key_type_device 0 for Device, 1 for Saved), over a device
 * with two songs and a video in its media store and one file the app saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDeviceActivityTest {

    /**
     * The tests expect rows added to the AUDIO collection on the audio page and rows added to
     * VIDEO on the video page.
     */
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen opened and not yet closed; close takes one out after destroying
     * it so tearDown does not destroy it a second time.
     */
    private final List<ActivityController<MusicDeviceActivity>> screens = new ArrayList<>();
    /**
     * Installed afresh in device() for each test and shut down in tearDown.
     */
    private MediaStoreStandIn store;
    /**
     * Kept so tests can compare started paths with these files and check whether they still exist
     * after a rename or delete.
     */
    private File birthday;
    private File holiday;
    /**
     * The only file placed in the audio output folder, so it is the only row Saved mode lists,
     * while Device mode lists it alongside the two songs.
     */
    private File saved;

    @Before
    public void device() throws Exception {
        // Both storage permissions are held before any screen is built, so the screen opens with
        // them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed before the files below, because media() registers each file with it.
        store = MediaStoreStandIn.install();
        File root = Environment.getExternalStorageDirectory();
        // Ages set the order: age 1 is newest, so the audio list reads birthday_song (1),
        // morning_call (2), robot_voice (4), and holiday (3) is the only video.
        birthday = media(AUDIO, new File(root, "Download/birthday_song.mp3"), 1);
        media(AUDIO, new File(root, "Download/morning_call.wav"), 2);
        holiday = media(VIDEO, new File(root, "DCIM/holiday_clip.mp4"), 3);
        // false selects the audio output folder; the video test uses true for the video one.
        saved = media(AUDIO, new File(FileHelper.getOutputDir(app, false), "robot_voice.mp3"), 4);
    }

    @After
    public void tearDown() {
        // Destroys any screen a test left open, then clears Glide's shared instance and the store
        // so nothing carries into the next test.
        screens.forEach(ActivityController::destroy);
        Glide.tearDown();
        store.shutdown();
    }

    @Test
    public void deviceModeListsTheDeviceMediaAndSavedModeTheOutputFolders() throws Exception {
        // key_type_device 0 is Device mode.
        MusicDeviceActivity device = open(0);
        assertEquals("Select file", text(device, R.id.tvTitle));
        // Device mode lists every audio row, including the file the app saved, newest first.
        assertEquals(List.of("birthday_song.mp3", "morning_call.wav", "robot_voice.mp3"), names(device, AudioListFragment.class));
        assertEquals(List.of("holiday_clip.mp4"), names(device, VideoListFragment.class));

        ((ViewPager) device.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 is the video tab: its label turns white and its icon loses its background, while
        // the music icon keeps one; page 0 reverses this.
        assertEquals(Color.WHITE, ((TextView) device.findViewById(R.id.tvSelectVideo)).getCurrentTextColor());
        assertNull(icon(device, R.id.ivSelectVideo).getBackground());
        assertNotNull(icon(device, R.id.ivSelectMusic).getBackground());
        ((ViewPager) device.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals(Color.WHITE, ((TextView) device.findViewById(R.id.tvSelectMusic)).getCurrentTextColor());
        assertNull(icon(device, R.id.ivSelectMusic).getBackground());
        assertNotNull(icon(device, R.id.ivSelectVideo).getBackground());
        // Closed before the library screen opens, so only one MusicDeviceActivity is live when
        // names and page look up fragments.
        close(device);

        // key_type_device 1 lists only the output folders; with no saved video, the video page
        // shows viewEmpty.
        MusicDeviceActivity library = open(1);
        assertEquals("Library", text(library, R.id.tvTitle));
        assertEquals(List.of("robot_voice.mp3"), names(library, AudioListFragment.class));
        assertEquals(View.VISIBLE, page(library, VideoListFragment.class).requireView().findViewById(R.id.viewEmpty).getVisibility());
    }

    @Test
    public void searchNarrowsBothListsByName() throws Exception {
        MusicDeviceActivity device = open(0);
        // The search icon reveals the llSearch bar.
        click(device, R.id.ivSearch);
        assertEquals(View.VISIBLE, device.findViewById(R.id.llSearch).getVisibility());

        ((EditText) device.findViewById(R.id.edtSearch)).setText("BIRTH");
        // Upper-case "BIRTH" still matches birthday_song, so the filter ignores case; it narrows
        // the video page as well, leaving it empty.
        assertEquals(List.of("birthday_song.mp3"), names(device, AudioListFragment.class));
        assertEquals(List.of(), names(device, VideoListFragment.class));
        assertEquals(View.VISIBLE, page(device, VideoListFragment.class).requireView().findViewById(R.id.viewEmpty).getVisibility());

        // Clearing the text brings back all three audio rows and the video; closing hides the bar
        // as GONE, not INVISIBLE.
        click(device, R.id.ivClearSearch);
        assertEquals(3, names(device, AudioListFragment.class).size());
        assertEquals(List.of("holiday_clip.mp4"), names(device, VideoListFragment.class));
        click(device, R.id.ivCloseSearch);
        assertEquals(View.GONE, device.findViewById(R.id.llSearch).getVisibility());
    }

    @Test
    public void tapOpensTheEffectScreenOnDeviceMediaAndThePlayerOnSavedFiles() throws Exception {
        MusicDeviceActivity device = open(0);
        // childId 0 taps the row itself rather than one of its children.
        tap(device, AudioListFragment.class, 0, 0);
        Intent effect = shadowOf(device).getNextStartedActivity();
        assertEquals(RecordEffectActivity.class.getName(), effect.getComponent().getClassName());
        // Device rows start RecordEffectActivity with key_type_record 0 for audio and 1 for video,
        // and the file path in key_media_path.
        assertEquals(0, effect.getIntExtra("key_type_record", -1));
        assertEquals(birthday.getPath(), effect.getStringExtra("key_media_path"));
        tap(device, VideoListFragment.class, 0, 0);
        effect = shadowOf(device).getNextStartedActivity();
        assertEquals(1, effect.getIntExtra("key_type_record", -1));
        assertEquals(holiday.getPath(), effect.getStringExtra("key_media_path"));
        close(device);

        // In Saved mode the same tap starts PlayVideoActivity instead, with the path in input_out.
        MusicDeviceActivity library = open(1);
        tap(library, AudioListFragment.class, 0, 0);
        Intent play = shadowOf(library).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(saved.getPath(), play.getStringExtra("input_out"));
    }

    @Test
    public void moreMenuSharesTheFileAndShowsItsDetails() throws Exception {
        MusicDeviceActivity device = open(0);
        menu(device, AudioListFragment.class, 0, R.id.tvShare);
        // The started activity is a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(device).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The EXTRA_STREAM uri must resolve through the content resolver to a row whose display
        // name is the file's name.
        try (Cursor cursor = app.getContentResolver().query(send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("birthday_song.mp3", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }

        menu(device, AudioListFragment.class, 0, R.id.tvDetails);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // For a device file, the details dialog message carries the file's full path.
        assertTrue(message.getText().toString().contains(birthday.getPath()));
        close(device);

        MusicDeviceActivity library = open(1);
        menu(library, AudioListFragment.class, 0, R.id.tvDetails);
        message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Every file was added with a 60_000 ms duration, which the details end with as 01:00.
        assertTrue(message.getText().toString().endsWith("Duration: 01:00"));
    }

    @Test
    public void moreMenuRenamesThenDeletesTheSavedFile() throws Exception {
        MusicDeviceActivity library = open(1);
        // The new name has no extension; the row and the file get .mp3 back.
        rename(library, AudioListFragment.class, "robot_song");
        File renamed = new File(saved.getParentFile(), "robot_song.mp3");
        assertFalse(saved.exists());
        assertTrue(renamed.exists());
        assertEquals(List.of("robot_song.mp3"), names(library, AudioListFragment.class));

        // Deleting also goes through a media store request, so consent must follow before the file
        // is gone.
        menu(library, AudioListFragment.class, 0, R.id.tvDelete);
        consent(library);
        assertFalse(renamed.exists());
        assertEquals(List.of(), names(library, AudioListFragment.class));
        assertEquals(View.VISIBLE, page(library, AudioListFragment.class).requireView().findViewById(R.id.viewEmpty).getVisibility());
    }

    @Test
    public void moreMenuSetsTheFileAsTheChosenSound() throws Exception {
        MusicDeviceActivity library = open(1);
        menu(library, AudioListFragment.class, 0, R.id.tvSetRingtone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notification choice decides which system setting Save writes.
        dialog.findViewById(R.id.rdbNotification).performClick();
        dialog.findViewById(R.id.tvSave).performClick();

        // The setting holds a content uri; its DATA column must name a file with the same bytes as
        // the saved file.
        Uri sound = Uri.parse(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        try (Cursor cursor = app.getContentResolver().query(sound, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(new File(cursor.getString(0)).toPath()));
        }
    }

    @Test
    public void renamingADeviceVideoMovesItBesideTheSavedVideosAndItStillOpens() throws Exception {
        // true selects the video output folder; second.mp4 (age 6) is older than holiday (age 3),
        // so holiday stays row 0.
        File folder = FileHelper.getOutputDir(app, true);
        File second = media(VIDEO, new File(folder, "second.mp4"), 6);
        MusicDeviceActivity device = open(0);
        // Renaming holiday to "second" collides with second.mp4 in the output folder.
        rename(device, VideoListFragment.class, "second");

        assertFalse(holiday.exists());
        // The existing file still holds its own name as text, so the rename did not overwrite it.
        assertEquals("second.mp4", new String(Files.readAllBytes(second.toPath())));
        tap(device, VideoListFragment.class, 0, 0);
        File moved = new File(shadowOf(device).getNextStartedActivity().getStringExtra("key_media_path"));
        // The moved video gets the name "second (1).mp4" and keeps holiday_clip's contents.
        assertEquals(new File(folder, "second (1).mp4"), moved);
        assertEquals("holiday_clip.mp4", new String(Files.readAllBytes(moved.toPath())));
    }

    @Test
    public void confirmingTheUneditedNameGoesAhead() throws Exception {
        // The name field starts with the current name, and OK is tapped without editing it.
        MusicDeviceActivity library = open(1);
        menu(library, AudioListFragment.class, 0, R.id.tvChangeName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvOk).performClick();
        // The dialog still closes and a media store request is still made; after consent the file
        // and row keep their name.
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(library).getLastIntentSenderRequest());
        consent(library);
        assertTrue(saved.exists());
        assertEquals(List.of("robot_voice.mp3"), names(library, AudioListFragment.class));
    }

    @Test
    public void aNameEndingInTheExtensionLettersGetsTheExtension() throws Exception {
        MusicDeviceActivity device = open(0);
        // "birthdaymp3" ends in the letters mp3 but has no dot, so .mp3 is still added, giving
        // birthdaymp3.mp3; device files land in the output folder of their kind.
        rename(device, AudioListFragment.class, "birthdaymp3");
        rename(device, VideoListFragment.class, "holidaymp4");
        assertTrue(new File(FileHelper.getOutputDir(app, false), "birthdaymp3.mp3").exists());
        assertTrue(new File(FileHelper.getOutputDir(app, true), "holidaymp4.mp4").exists());
    }

    @Test
    public void aRenameTheStoreCannotMakeLeavesTheRowAsItWas() throws Exception {
        MusicDeviceActivity device = open(0);
        // The file is removed from disk while its row remains, so the rename cannot be carried
        // out.
        birthday.delete();
        rename(device, AudioListFragment.class, "party");
        holiday.delete();
        rename(device, VideoListFragment.class, "trip");
        assertEquals("birthday_song.mp3", names(device, AudioListFragment.class).get(0));
        assertEquals(List.of("holiday_clip.mp4"), names(device, VideoListFragment.class));
        // Both rows keep their old names, and the toast reports error_file_does_not_exist.
        assertEquals(app.getString(R.string.error_file_does_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesStopObservingTheListsWhenTheyGoAndAgainShowThemWhenTheyReturn() throws Exception {
        MusicDeviceActivity device = open(0);
        Fragment audio = page(device, AudioListFragment.class);
        // Detaching and attaching destroys and rebuilds the page's view, which must load the list
        // again; it waits on the same layoutList check that open uses.
        device.getSupportFragmentManager().beginTransaction().detach(audio).commitNow();
        device.getSupportFragmentManager().beginTransaction().attach(audio).commitNow();
        idleUntil(() -> gone(device, AudioListFragment.class, R.id.layoutList));
        assertEquals(3, names(device, AudioListFragment.class).size());
        device.getSupportFragmentManager().beginTransaction().remove(audio)
                .remove(page(device, VideoListFragment.class)).commitNow();
        // Once both pages are removed, neither repository instance may still have observers.
        assertFalse(AudioRepository.getInstance().hasObservers());
        assertFalse(AudioRepository.getVideoInstance().hasObservers());
    }

    /** A file whose text is its name, in the media store; age orders the lists (newest first). */
    private File media(Uri collection, File file, int age) throws Exception {
        // Download and DCIM may not exist yet under the shadow storage root.
        file.getParentFile().mkdirs();
        // Each file's contents are its own name, so a test can tell files apart by reading them.
        Files.write(file.toPath(), file.getName().getBytes());
        // Minutes before a fixed instant: age 1 gives 1_700_000_000_000 − 60_000 =
        // 1_699_999_940_000. The long literal keeps the multiplication in long.
        file.setLastModified(1_700_000_000_000L - age * 60_000L);
        // 60_000 is the duration in milliseconds recorded for every file.
        store.add(collection, file, 60_000);
        return file;
    }

    private MusicDeviceActivity open(int type) throws InterruptedException {
        Intent intent = new Intent(app, MusicDeviceActivity.class)
                .putExtra("key_type_device", type)
                .putExtra("key_video_or_audio", "audio");
        // setup() runs create, start and resume; the controller is recorded before anything can
        // fail so tearDown still destroys it.
        ActivityController<MusicDeviceActivity> controller = Robolectric.buildActivity(MusicDeviceActivity.class, intent).setup();
        screens.add(controller);
        MusicDeviceActivity activity = controller.get();
        // Waits until the audio page's layoutList and the video page's loadingView are GONE.
        // idleUntil gives up silently after about 30 s, leaving the later assertions to fail.
        idleUntil(() -> gone(activity, AudioListFragment.class, R.id.layoutList)
                && gone(activity, VideoListFragment.class, R.id.loadingView));
        return activity;
    }

    private void close(MusicDeviceActivity activity) {
        for (ActivityController<MusicDeviceActivity> controller : screens) {
            if (controller.get() == activity) {
                // Returns at once after removing, so the for-each loop never continues over the
                // list it just changed.
                controller.pause().stop().destroy();
                screens.remove(controller);
                return;
            }
        }
    }

    private static boolean gone(MusicDeviceActivity activity, Class<? extends Fragment> page, int id) {
        Fragment fragment = page(activity, page);
        // False while the page has no fragment or no view yet, so idleUntil keeps waiting instead
        // of throwing.
        return fragment != null && fragment.getView() != null
                && fragment.requireView().findViewById(id).getVisibility() == View.GONE;
    }

    private static Fragment page(MusicDeviceActivity activity, Class<? extends Fragment> page) {
        // Returns the first fragment of the given class, or null if none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static RecyclerView list(MusicDeviceActivity activity, Class<? extends Fragment> page) {
        View view = page(activity, page).requireView();
        // rvAudio on the audio page, rvVideo on any other page.
        return view.findViewById(page == AudioListFragment.class ? R.id.rvAudio : R.id.rvVideo);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(MusicDeviceActivity activity, Class<? extends Fragment> page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than bound views, so rows not yet laid out are counted
        // too.
        for (AudioFileItem item : ((BaseRecyclerAdapter<AudioFileItem>) list(activity, page).getAdapter()).getItems()) {
            names.add(item.getName());
        }
        return names;
    }

    /** Taps a row, or the child of the row with childId. */
    private static void tap(MusicDeviceActivity activity, Class<? extends Fragment> page, int position, int childId)
            throws InterruptedException {
        RecyclerView list = list(activity, page);
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so the
        // looper runs until it exists.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // Idles afterwards so work the click posts, such as starting a screen or showing a dialog,
        // has run before the test looks.
        idle();
    }

    /** Opens the more menu of a row and taps the item. */
    private static void menu(MusicDeviceActivity activity, Class<? extends Fragment> page, int position, int itemId)
            throws InterruptedException {
        tap(activity, page, position, R.id.ivMore);
        // The more menu is found by its simple class name as the fragment tag.
        AudioMoreMenuDialog menu = (AudioMoreMenuDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(AudioMoreMenuDialog.class.getSimpleName());
        menu.requireView().findViewById(itemId).performClick();
        idle();
    }

    /** Renames the first row of the page to name and agrees to the media store request. */
    private static void rename(MusicDeviceActivity activity, Class<? extends Fragment> page, String name)
            throws InterruptedException {
        menu(activity, page, 0, R.id.tvChangeName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText(name);
        dialog.findViewById(R.id.tvOk).performClick();
        consent(activity);
    }

    /** The user agrees to the media store request the screen made last. */
    private static void consent(MusicDeviceActivity activity) throws InterruptedException {
        // Answers the most recent request with its own request code and RESULT_OK; if no request
        // was made, request is null and this throws.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        idle();
    }

    private static void click(MusicDeviceActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(MusicDeviceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ImageView icon(MusicDeviceActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void idle() throws InterruptedException {
        // Runs the main looper while moving its clock 1 s, so tasks delayed by up to a second also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper with the clock moving until the condition holds or 30 s have passed. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 s. The real sleep lets background loaders progress,
        // while idleFor runs what they post to the paused main looper; it returns without failing
        // if the condition never holds.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
