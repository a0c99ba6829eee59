package standin;

import android.media.MediaFormat;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's media player reading a file's tracks. Robolectric's media player
 * reports no tracks (its native track query answers nothing); this one reports the track types a
 * test gives a file, as a device's player reads them from the file, and only once it is prepared.
 */
@Implements(MediaPlayer.class)
public class ShadowTrackMediaPlayer extends ShadowMediaPlayer {
    private static final Map<DataSource, int[]> TRACKS = new HashMap<>();

    public static void setTrackTypes(String path, int... types) {
        TRACKS.put(DataSource.toDataSource(path), types);
    }

    @Implementation
    protected MediaPlayer.TrackInfo[] getTrackInfo() {
        if (!EnumSet.of(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.PLAYBACK_COMPLETED).contains(getState())) {
            throw new IllegalStateException("getTrackInfo in state " + getState());
        }
        // A file that no test gave types for reports no tracks, and each track's MediaFormat is
        // empty, whereas a device's player reads both from the file.
        int[] types = TRACKS.getOrDefault(getDataSource(), new int[0]);
        MediaPlayer.TrackInfo[] tracks = new MediaPlayer.TrackInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            tracks[i] = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, types[i]), ClassParameter.from(MediaFormat.class, new MediaFormat()));
        }
        return tracks;
    }

    @Resetter
    public static void resetTracks() {
        TRACKS.clear();
        ShadowMediaPlayer.resetStaticState();
    }
}
