package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.MediaGlideModuleTest;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The full-screen player as the result screen and the library lists start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// MyApplication compiles only with the splash and home screens; until then its base runs.
@Config(shadows = MediaGlideModuleTest.ShadowId3Retriever.class)
public class PlayVideoActivityTest {

    /**
     * Recreated for each test and deleted afterwards, so saved clips never leak between tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * With a null file the intent has no input_out at all, which noFileClosesTheScreen relies on.
     */
    private ActivityController<PlayVideoActivity> open(File file) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        if (file != null) {
            intent.putExtra("input_out", file.getPath());
        }
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
    }

    @Test
    public void aSavedVideoPlaysUntilPausedAndIsReleasedOnDestroy() throws Exception {
        File clip = SavedMedia.mp4(new File(folder.getRoot(), "voice_clip.mp4"));
        ActivityController<PlayVideoActivity> controller = open(clip);
        PlayVideoActivity activity = controller.get();
        Player player = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();

        // The player may be ready already: the state it has now counts too. The sound device
        // here takes a whole clip at once, so the player may even have played it to its end.
        List<Integer> states = new ArrayList<>(List.of(player.getPlaybackState()));
        // Records each later state change; together with the starting state this catches READY or
        // ENDED whichever came first.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        SavedMedia.idleUntil(() -> states.contains(Player.STATE_READY) || states.contains(Player.STATE_ENDED));
        assertTrue(states.contains(Player.STATE_READY) || states.contains(Player.STATE_ENDED));
        // playWhenReady true means playback starts without a tap; volume 1.0 means full volume.
        assertTrue(player.getPlayWhenReady());
        assertEquals(1.0f, ((com.google.android.exoplayer2.SimpleExoPlayer) player).getVolume(), 0f);
        assertEquals("voice_clip.mp4", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // A video hides the cover image.
        assertEquals(View.GONE, activity.findViewById(R.id.ivCover).getVisibility());

        // Pausing the screen clears playWhenReady; destroying it releases the player, which then
        // reports STATE_IDLE.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void anMp3ShowsItsCoverKeepsTheControlsAndSharesAsAudio() throws Exception {
        // The mp3 embeds a plain red cover, so the shown colour proves which image was loaded.
        File song = SavedMedia.mp3WithCover(new File(folder.getRoot(), "voice_robot.mp3"), Color.RED);
        PlayVideoActivity activity = open(song).get();
        PlayerView playerView = activity.findViewById(R.id.playerView);

        ImageView cover = activity.findViewById(R.id.ivCover);
        // The cover loads asynchronously, so the test waits until a drawable exists and shows red.
        SavedMedia.idleUntil(() -> cover.getDrawable() != null && SavedMedia.shownColor(cover) == Color.RED);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(Color.RED, SavedMedia.shownColor(cover));
        // For audio the controller is visible and touch does not hide it, so the controls stay on
        // screen.
        assertTrue(playerView.isControllerVisible());
        assertFalse(playerView.getControllerHideOnTouch());

        playerView.findViewById(R.id.ivShare).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());

        playerView.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFileClosesTheScreen() {
        // Without input_out the screen is already finishing once setup returns.
        assertTrue(open(null).get().isFinishing());
    }
}
