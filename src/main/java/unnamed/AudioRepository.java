package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media lists of the file screen: the device's audio or video as the media store lists it, or
 * the files of one folder. A load runs off the main thread and posts its list to the LiveData the
 * list pages observe; getInstance() carries audio, getVideoInstance() video. A list lives as long
 * as a screen observes it: the next screen starts without the last one's list.
 */
public class AudioRepository extends MutableLiveData<ArrayList<AudioFileItem>> {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static AudioRepository audio;
    private static AudioRepository video;
    private static volatile Context appContext;

    public static synchronized AudioRepository getInstance() {
        if (audio == null) {
            audio = new AudioRepository();
        }
        return audio;
    }

    public static synchronized AudioRepository getVideoInstance() {
        if (video == null) {
            video = new AudioRepository();
        }
        return video;
    }

    /** Audio of the whole device for an empty path, else the files of that folder. */
    public static void load(String folderPath) {
        load(getInstance(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, folderPath);
    }

    /** Videos of the whole device for an empty path, else the files of that folder. */
    public static void loadVideos(String folderPath) {
        load(getVideoInstance(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderPath);
    }

    private static void load(AudioRepository target, Uri collection, String folderPath) {
        Context context = appContext;
        executor.execute(() -> target.postValue(folderPath == null || folderPath.isEmpty()
                ? queryMedia(context, collection) : listFolder(context, collection, new File(folderPath))));
    }

    /** Newest first. An unreadable store gives an empty list. */
    static ArrayList<AudioFileItem> queryMedia(Context context, Uri collection) {
        ArrayList<AudioFileItem> list = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED};
        try (Cursor cursor = context.getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                AudioFileItem item = new AudioFileItem();
                item.setName(cursor.getString(0));
                item.setPath(cursor.getString(1));
                item.setDuration(cursor.getLong(2));
                item.setSize(cursor.getLong(3));
                // The store counts seconds, File.lastModified milliseconds.
                item.setTimeModified(cursor.getLong(4) * 1000);
                list.add(item);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /** The folder's files, newest first, with their durations in the store; hidden files are left out. */
    static ArrayList<AudioFileItem> listFolder(Context context, Uri collection, File folder) {
        ArrayList<AudioFileItem> list = new ArrayList<>();
        File[] files = folder.listFiles(file -> file.isFile() && !file.getName().startsWith("."));
        if (files == null) {
            return list;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        HashMap<String, Long> durations = new HashMap<>();
        for (AudioFileItem media : queryMedia(context, collection)) {
            durations.put(media.getPath(), media.getDuration());
        }
        for (File file : files) {
            AudioFileItem item = new AudioFileItem();
            item.setName(file.getName());
            item.setPath(file.getPath());
            item.setSize(file.length());
            item.setDuration(durations.getOrDefault(file.getPath(), 0L));
            item.setTimeModified(file.lastModified());
            list.add(item);
        }
        return list;
    }

    /**
     * The pages observe with their screen, whose application context then reads the media store
     * for the loads that follow.
     */
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super ArrayList<AudioFileItem>> observer) {
        if (owner instanceof Context) {
            appContext = ((Context) owner).getApplicationContext();
        } else if (owner instanceof Fragment) {
            appContext = ((Fragment) owner).requireContext().getApplicationContext();
        }
        super.observe(owner, observer);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super ArrayList<AudioFileItem>> observer) {
        super.removeObserver(observer);
        if (!hasObservers()) {
            synchronized (AudioRepository.class) {
                if (audio == this) {
                    audio = null;
                } else if (video == this) {
                    video = null;
                }
            }
        }
    }
}
