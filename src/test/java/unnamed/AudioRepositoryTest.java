/*
 * Tests AudioRepository's two static lists, one for audio and one for video, which observers
 * receive through LiveData. The media store is filled through MediaStoreStandIn. The first loads
 * read it, and a later load given a folder path lists that folder. await bridges the background
 * load and the main thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.MediaStoreStandIn;

/** The lists the file screen's pages show, read from the media store or from a folder. */
@RunWith(RobolectricTestRunner.class)
public class AudioRepositoryTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void devicePagesGetTheirOwnMediaAndTheFolderPageItsFiles() throws Exception {
        MediaStoreStandIn store = MediaStoreStandIn.install();
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("song.mp3"), 61_000);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("clip.mp4"), 5_000);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<String> audio = new ArrayList<>();
        List<String> video = new ArrayList<>();
        // The observers append every list they receive, so a list delivered twice would show up as
        // duplicates. setup leaves the activity resumed, so both observers are active at once.
        AudioRepository.getInstance().observe(screen.get(), list -> list.forEach(i -> audio.add(i.getName())));
        AudioRepository.getVideoInstance().observe(screen.get(), list -> list.forEach(i -> video.add(i.getName())));

        AudioRepository.load("");
        AudioRepository.loadVideos("");
        await(AudioRepository.getVideoInstance());
        assertEquals(List.of("song.mp3"), audio);
        assertEquals(List.of("clip.mp4"), video);

        File saved = folder.newFolder("saved");
        Files.write(new File(saved, "voice.mp3").toPath(), new byte[10]);
        // Cleared so that only the list from the folder load is counted.
        audio.clear();
        AudioRepository.load(saved.getPath());
        await(AudioRepository.getInstance());
        assertEquals(List.of("voice.mp3"), audio);
        // Destroying the owner removes both observers, so they stop adding to these lists when the
        // test ends.
        screen.destroy();
        store.shutdown();
    }

    /**
     * Each file gets 100 bytes so it is not empty.
     */
    private File file(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[100]);
        return file;
    }

    /** Lets the background load finish and its list reach the main thread. */
    static void await(LiveData<?> data) throws InterruptedException {
        // Compares by identity, so any new list object ends the wait, even one equal to the old.
        // It waits up to 500 turns of 5 ms, about 2.5 seconds, draining the main looper on each
        // turn so a posted value arrives. On timeout it returns quietly and the assertions that
        // follow report the failure. A value that arrived before the call is not noticed, so the
        // full time passes.
        Object before = data.getValue();
        for (int i = 0; i < 500 && data.getValue() == before; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
