/*
 * Drives TextureCustomView's MediaPlayer under Robolectric's ShadowMediaPlayer, with
 * ShadowTrackMediaPlayer supplying per-path track types. Every path must be registered with a
 * duration before the player may open it. The surface texture callbacks are called directly to
 * start playback, and the private player and surface are read by reflection. The tests cover
 * switching to a file without sound, loading while the player prepares, and releasing everything
 * when the surface goes away.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import static android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
import static android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.ShadowTrackMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTrackMediaPlayer.class)
public class TextureCustomViewTest {

    private static void media(String path) {
        // Registers a 4000 ms duration with no preparation delay; ShadowMediaPlayer refuses data
        // sources it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    private TextureCustomView view(String path) {
        media(path);
        // This constructor takes an attribute set, so it follows the path used when the view is
        // inflated from XML.
        TextureCustomView view = new TextureCustomView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        view.setPathMedia(path);
        return view;
    }

    private static MediaPlayer player(TextureCustomView view) {
        return ReflectionHelpers.getField(view, "mediaPlayer");
    }

    @Test
    public void silentVideoAfterOneWithSoundStaysStopped() {
        // The first file has video and audio tracks; the second has only video.
        ShadowTrackMediaPlayer.setTrackTypes("/voice.mp4", MEDIA_TRACK_TYPE_VIDEO, MEDIA_TRACK_TYPE_AUDIO);
        ShadowTrackMediaPlayer.setTrackTypes("/silent.mp4", MEDIA_TRACK_TYPE_VIDEO);
        TextureCustomView view = view("/voice.mp4");
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        int[] errors = {0};
        // The listener counts errors and returns true, so it reports each error as handled.
        view.setOnErrorListener((mp, what, extra) -> ++errors[0] > 0);

        media("/silent.mp4");
        view.setPathMedia("/silent.mp4");
        // A new surface callback for the silent path must leave its player stopped without raising
        // an error.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);

        assertFalse(view.checkAudioTrack());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player(view)).getState());
        assertEquals(0, errors[0]);
    }

    @Test
    public void loadingWhileTheFilePreparesReportsNoError() {
        TextureCustomView view = view("/clip.mp4");
        int[] errors = {0};
        view.setOnErrorListener((mp, what, extra) -> ++errors[0] > 0);

        // Loading the path the view already holds while its player prepares must not count as an
        // error; idling then lets preparation finish.
        view.load(view.getContext(), "/clip.mp4", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, errors[0]);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player(view)).getState());
    }

    @Test
    public void viewMadeInCodePlaysOnItsSurfaceAndReleasesPlayerAndSurfaceWithIt() {
        media("/clip.mp4");
        ShadowTrackMediaPlayer.setTrackTypes("/clip.mp4", MEDIA_TRACK_TYPE_VIDEO, MEDIA_TRACK_TYPE_AUDIO);
        // The one-argument constructor, for a view created in code without XML attributes.
        TextureCustomView view = new TextureCustomView(RuntimeEnvironment.getApplication());
        view.setPathMedia("/clip.mp4");
        // The view's own surface listener is used, so this checks that the constructor installed
        // it.
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        listener.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        MediaPlayer player = player(view);
        Surface surface = ReflectionHelpers.getField(view, "playerSurface");
        assertTrue(player.isPlaying());

        // Returning true tells TextureView the listener is done with the texture, so the framework
        // may release it.
        assertTrue(listener.onSurfaceTextureDestroyed(new SurfaceTexture(0)));

        // END means the player was released, and the field is cleared so a later surface makes a
        // new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(player(view));
        assertFalse(surface.isValid());
        // the surface coming back plays again
        listener.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // A fresh player is created for the new surface and starts playing again.
        assertTrue(player(view).isPlaying());
    }
}
