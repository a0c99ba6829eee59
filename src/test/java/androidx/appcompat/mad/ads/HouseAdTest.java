/*
 * Robolectric tests for house ads served from a local FeedServer. setUp starts the server on a
 * free port and points both the app's default preferences (the server URL key) and
 * AdSettings.storeUrl at it. An AdManager then loads an ad from the feed and shows it, which
 * starts MAdActivity with the ad as the "data" extra. The tests drive that activity through its
 * countdown, link, video and close, and check the server's hit counts. Every AdManager callback is
 * appended to events, so each test can compare the exact order and number of reports.
 */
package androidx.appcompat.mad.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.server.FeedServer;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AdEndpoints;
import unnamed.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    private Application app;
    private FeedServer server;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and baseUrl reports the one chosen.
        server = FeedServer.start(0, app.getPackageName());
        // The name is the platform's default preferences file, and commit writes it synchronously,
        // so the URL is stored before the first load reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString(AdEndpoints.KEY_SERVER_URL, server.baseUrl()).commit();
        // The app id is appended after "id=", so every store check hits the server's /store path
        // and is counted.
        AdSettings.storeUrl = server.baseUrl() + "/store?id=";
    }

    @After
    public void tearDown() {
        server.stop();
        AdSettings.storeUrl = null;
    }

    /**
     * Loading runs off the main thread but reports through it, so each round drains the main
     * looper and then sleeps briefly. It stops quietly after 30 s, which leaves the caller's next
     * assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A fresh manager per call, each with its own listener writing to the shared events list.
     */
    private AdManager manager() {
        AdManager manager = new AdManager(app);
        manager.setListener(new MAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onLoadFailed(String error) {
                events.add("failed");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onShowFailed(String error) {
                events.add("show failed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        return manager;
    }

    /** Loads the feed's ad and shows it: the intent that starts MAdActivity. */
    private Intent loadAndShow() throws InterruptedException {
        AdManager manager = manager();
        manager.load();
        waitFor(() -> !manager.isLoading());
        assertTrue(manager.isAdReady());
        manager.show();
        // The ad screen is started from the application context, so the intent is taken from the
        // application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aHouseAdFromTheFeedCountsDownOpensItsLinkAndReportsBack() throws InterruptedException {
        Intent intent = loadAndShow();
        // The entry without an app id and the one promoting this app are skipped; the app's
        // store page was checked.
        NativeMAdDetails ad = intent.getParcelableExtra("data");
        // The first entry in the server's APPS list is the ad chosen once the two skipped entries
        // are passed over.
        assertEquals(FeedServer.APPS.get(0), ad.getAppId());
        // Exactly one store lookup: the check runs once for the chosen app.
        assertEquals(1, server.hits("/store"));

        ActivityController<MAdActivity> controller = Robolectric.buildActivity(MAdActivity.class, intent).setup();
        MAdActivity activity = controller.get();
        // The countdown starts at 3 seconds.
        assertEquals("3", ((TextView) activity.findViewById(R.id.mad_skip_ad)).getText().toString());
        // Back is ignored while the countdown runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // After the full 3 seconds the back control appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mad_back).getVisibility());

        // The call-to-action opens the ad's click URL with ACTION_VIEW.
        activity.findViewById(R.id.mad_ad_cta).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ad.getClickUrl(), opened.getDataString());

        // Back from the link: the ad closes. The poller's turn comes too, and adds nothing.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // Each event appears once: neither the resume nor the poller reported a second close.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void theVideoLayoutPlaysTheVideoMutedWithMuteAndUnmute() throws InterruptedException {
        Intent intent = loadAndShow();
        // The layout and the video are picked at random: open the ad until the video plays.
        for (int i = 0; i < 80; i++) {
            // Only create runs here, so the player's start-up mute state can be checked before
            // start and resume.
            ActivityController<MAdActivity> controller = Robolectric.buildActivity(MAdActivity.class, intent).create();
            MAdActivity activity = controller.get();
            View playerBox = activity.findViewById(R.id.mad_child_player_view);
            if (playerBox != null && playerBox.getVisibility() == View.VISIBLE) {
                PlayerView playerView = activity.findViewById(R.id.mad_player_view);
                assertNotNull(playerView.getPlayer());
                // A volume of 0 is the muted start.
                assertEquals(0f, playerView.getPlayer().getVolume(), 0f);
                View soundOn = activity.findViewById(R.id.mad_volume_up);
                View soundOff = activity.findViewById(R.id.mad_volume_off);
                assertEquals(View.VISIBLE, soundOff.getVisibility());

                // The mute control flips the volume to 1 and swaps the two controls' visibility.
                soundOff.performClick();
                assertEquals(1f, playerView.getPlayer().getVolume(), 0f);
                assertEquals(View.VISIBLE, soundOn.getVisibility());
                assertEquals(View.GONE, soundOff.getVisibility());

                soundOn.performClick();
                assertEquals(0f, playerView.getPlayer().getVolume(), 0f);

                // Left while it plays, the video pauses; back, it plays on. The sound device here
                // takes the short clip at once: looped, it cannot end before it is seen playing.
                playerView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
                controller.start().resume();
                // Playback advances on other threads, so this waits in real 10 ms steps, up to 30
                // s, while also moving the looper clock.
                for (int t = 0; t < 3000 && !playerView.getPlayer().isPlaying(); t++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                }
                controller.pause();
                // Pausing the screen clears playWhenReady, and resuming sets it again.
                assertFalse(playerView.getPlayer().getPlayWhenReady());
                controller.resume();
                assertTrue(playerView.getPlayer().getPlayWhenReady());
                controller.destroy();
                return;
            }
            // Each attempt that did not get the video is destroyed, so no screen or player is left
            // from it.
            controller.destroy();
        }
        throw new AssertionError("the video layout never came up");
    }

    @Test
    public void anAdWithAVideoWhoseImageCannotBeCachedStillShows() throws InterruptedException {
        // The first ad's image download cannot be stored; its video keeps it.
        File part = new File(AdCache.getCacheFile(app, server.baseUrl() + "/img/notes_image.png") + ".part");
        // A non-empty directory stands where the partial download file would be written, so
        // storing the image fails.
        assertTrue(new File(part, "busy").mkdirs());
        assertNotNull(loadAndShow());
    }

    @Test
    public void aShowWithoutALoadedAdReportsTheFailureToItsOwnListener() {
        // No load came first, so the show fails at once and the listener hears a show failure
        // followed by a close.
        manager().show();
        assertEquals(Arrays.asList("show failed", "closed"), events);
    }

    @Test
    public void aCloseDroppedWithTheScreenIsStillReportedOnceByThePoller() throws InterruptedException {
        Intent intent = loadAndShow();
        ActivityController<MAdActivity> controller = Robolectric.buildActivity(MAdActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The screen goes before its close report has run.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Two seconds is enough for the poller to notice the closed ad and report the close once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }
}
