/*
 * Shows one loaded ad full screen and reports its events back to whichever AdManager last called
 * show. The ad comes from the intent. If its main image is not cached, it gets a text-and-icon
 * layout; otherwise one of two image layouts is picked at random, and the second may play the ad's
 * video muted. A countdown hides the back button until it reaches zero, and only then does back
 * close the ad. Clicks and closes set static flags and post tasks that report through
 * AdManager.sharedListener. Each task consumes its flag, so together with AdPollTask an event is
 * reported once.
 */
package androidx.appcompat.mad.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.MediaItem;

import java.util.List;
import java.util.Random;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import unnamed.ActivityUtils;
import unnamed.StringUtils;

public class MAdActivity extends AppCompatActivity {
    private PlayerView playerView;
    private View volumeUpButton;
    private View volumeOffButton;
    private View backButton;
    private TextView skipText;
    /**
     * Shown instead of adImage while video plays. findViewById returns null when a layout lacks
     * it, hence the null checks.
     */
    private View childPlayerContainer;

    /**
     * Created only when video is chosen; null otherwise and after release.
     */
    private SimpleExoPlayer player;
    private NativeMAdDetails adDetails;

    /**
     * Seconds left before the ad can be closed; onCreate replaces it with the intent's delay. Back
     * and the back button do nothing while it is above zero.
     */
    private int countdown = 3;
    /**
     * Set when a click opens the ad's URL, so that returning to this activity closes it through
     * onBackPressed.
     */
    private boolean returnFromClick;
    /** Set when onPause paused a playing video, so onResume plays it on. */
    private boolean pausedPlayback;
    private ImageView adImage;

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (countdown <= 0) {
                MAdActivity.this.onBackPressed();
            }
        }
    };

    private final View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // If opening the URL throws, neither flag is set and the click goes unreported.
                NativeAdView.openClickUrl(MAdActivity.this, adDetails.getClickUrl());
                returnFromClick = true;
                // The flag lets AdPollTask report the click if clickTask never runs; whichever
                // runs first clears it.
                adClicked = true;
                handler.post(clickTask);
            } catch (Throwable t) {
                // ignore
            }
        }
    };

    /**
     * Static so AdManager and AdPollTask can read them without a reference to this activity. They
     * are shared by every instance, which is why AdManager.show clears them for each new ad.
     */
    private static boolean adClicked;
    private static boolean finishRequested;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted once a second from onCreate. With a delay of 3 the view shows 3, then 2 after one
     * second and 1 after two; at three seconds the countdown reaches 0, hiding the number and
     * showing back. With a delay of 0, back already works, though the button only appears after a
     * second.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                countdown--;
                if (countdown <= 0) {
                    skipText.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    skipText.setText(String.valueOf(countdown));
                    handler.postDelayed(this, 1000);
                }
            } catch (Throwable t) {
                // ignore
            }
        }

    };

    /**
     * The flag is set before posting, so AdPollTask can still report the close if onDestroy
     * removes closeTask.
     */
    private void closeAd() {
        finishRequested = true;
        handler.post(closeTask);
    }

    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            // Exceptions from the listener are swallowed so they cannot end the activity; each
            // call holds the delegate's lock. The flag is consumed, so AdPollTask, which may have
            // reported this close already, and this task report it once between them.
            synchronized (AdManager.sharedListener) {
                try {
                    if (!finishRequested) return;
                    clearFinishRequested();
                    AdManager.sharedListener.onAdClosed();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    };
    /**
     * Works like closeTask, for a click: consume the flag under the delegate's lock, then report.
     */
    private final Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            synchronized (AdManager.sharedListener) {
                try {
                    if (!adClicked) return;
                    clearAdClicked();
                    AdManager.sharedListener.onAdClicked();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    };
    /**
     * Has no flag, so nothing else reports onAdShown if this task is removed before it runs.
     */
    private final Runnable shownTask = new Runnable() {
        @Override
        public void run() {
            synchronized (AdManager.sharedListener) {
                try {
                    AdManager.sharedListener.onAdShown();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    };

    public static void clearAdClicked() {
        adClicked = false;
    }

    public static boolean isAdClicked() {
        return adClicked;
    }

    public static void clearFinishRequested() {
        finishRequested = false;
    }

    public static boolean isFinishRequested() {
        return finishRequested;
    }

    private final View.OnClickListener muteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player != null) {
                try {
                    player.setVolume(0.0f);
                    v.setVisibility(View.GONE);

                    volumeOffButton.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    };
    private final View.OnClickListener unmuteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player != null) {
                try {
                    player.setVolume(1.0f);
                    v.setVisibility(View.GONE);

                    volumeUpButton.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        // A missing intent or extra leaves adDetails null, and countdown falls back to 3.
        adDetails = data != null ? data.<NativeMAdDetails>getParcelableExtra("data") : null;
        countdown = data != null ? data.getIntExtra("delay", 3) : 3;

        // Even without an ad, the close is reported so the manager's state is reset and its
        // polling ends.
        if (adDetails == null) {
            closeAd();
            this.finish();
            return;
        }


        // requestWindowFeature must come before setContentView, so the window is set up before
        // either layout is chosen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // AdManager.isAdReady passes an ad with an uncached image only when it has a video, and
        // that video is not played in this layout.
        if (!AdCache.isCached(this, adDetails.getImageUrl())) {
            setContentView(R.layout.mad_layout_simple_interstitial);

            skipText = findViewById(R.id.mad_skip_ad);
            backButton = findViewById(R.id.mad_back);

            ImageView iconImage = findViewById(R.id.mad_ad_icon);
            TextView title = findViewById(R.id.mad_ad_title);
            TextView body = findViewById(R.id.mad_ad_body);


            backButton.setOnClickListener(backClickListener);

            iconImage.setOnClickListener(adClickListener);
            title.setOnClickListener(adClickListener);
            findViewById(R.id.mad_get_app).setOnClickListener(adClickListener);
            findViewById(R.id.mad_ad_cta).setOnClickListener(adClickListener);

            BitmapLoadTask.load(adDetails.getIconUrl(), iconImage);

            title.setText(adDetails.hasTitle()
                    ? StringUtils.toDisplayText(adDetails.getTitle())
                    : "");
            body.setText(adDetails.hasBody()
                    ? StringUtils.toDisplayText(adDetails.getBody())
                    : "");

            skipText.setText(String.valueOf(countdown));
            skipText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);

            // The first tick comes a second after the starting number is shown; shownTask runs
            // after onCreate returns, since both are on the main looper.
            handler.postDelayed(countdownTask, 1000);
            handler.post(shownTask);

            return;
        }


        // One Random picks both the layout and, below, whether video plays, so an ad with a video
        // plays it in about one show in four.
        Random random = new Random();
        boolean videoLayout = random.nextBoolean();
        setContentView(videoLayout
                ? R.layout.mad_layout_interstitial2
                : R.layout.mad_layout_interstitial);

        skipText = findViewById(R.id.mad_skip_ad);
        backButton = findViewById(R.id.mad_back);


        adImage = findViewById(R.id.mad_ad_image);
        ImageView iconImage = findViewById(R.id.mad_ad_icon);
        TextView title = findViewById(R.id.mad_ad_title);
        TextView title2 = findViewById(R.id.mad_ad_title2);
        TextView body = findViewById(R.id.mad_ad_body);
        TextView sponsored = findViewById(R.id.mad_ad_sponsored);

        backButton.setOnClickListener(backClickListener);

        adImage.setOnClickListener(adClickListener);
        iconImage.setOnClickListener(adClickListener);
        title.setOnClickListener(adClickListener);
        findViewById(R.id.mad_get_app).setOnClickListener(adClickListener);
        findViewById(R.id.mad_ad_cta).setOnClickListener(adClickListener);


        CharSequence adTitleText = adDetails.hasTitle()
                ? StringUtils.toDisplayText(adDetails.getTitle())
                : "";
        // findViewById gives null when the chosen layout lacks the view, so title2 and sponsored
        // are optional.
        if (title2 != null) {
            title2.setText(adTitleText);
            title2.setOnClickListener(adClickListener);
        }
        if (sponsored != null) {
            sponsored.setText(adDetails.hasSponsoredText()
                    ? adDetails.getSponsoredText()
                    : "");
            sponsored.setVisibility(adDetails.hasSponsoredText() ? View.VISIBLE : View.GONE);
        }
        title.setText(adTitleText);
        body.setText(adDetails.hasBody()
                ? StringUtils.toDisplayText(adDetails.getBody())
                : "");


        BitmapLoadTask.load(adDetails.getIconUrl(), iconImage);
        // Both images load asynchronously, and BitmapLoadTask makes adImage visible once its
        // bitmap is decoded.
        BitmapLoadTask.load(adDetails.getImageUrl(), adImage);

        skipText.setText(String.valueOf(countdown));
        skipText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);

        handler.postDelayed(countdownTask, 1000);
        handler.post(shownTask);

        childPlayerContainer = findViewById(R.id.mad_child_player_view);

        // Only the second layout carries a player; video is then shown at random
        if (videoLayout && adDetails.hasVideo() && random.nextBoolean()) {
            playerView = findViewById(R.id.mad_player_view);

            volumeUpButton = findViewById(R.id.mad_volume_up);
            volumeOffButton = findViewById(R.id.mad_volume_off);

            // Listeners are set only on the buttons that the layout has.
            if (volumeUpButton != null)
                volumeUpButton.setOnClickListener(muteClickListener);
            if (volumeOffButton != null)
                volumeOffButton.setOnClickListener(unmuteClickListener);

            if (adImage != null)
                adImage.setVisibility(View.GONE);
            if (childPlayerContainer != null)
                childPlayerContainer.setVisibility(View.VISIBLE);

            startPlayer();
        } else {
            if (adImage != null)
                adImage.setVisibility(View.VISIBLE);
            if (childPlayerContainer != null)
                childPlayerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Pauses before the superclass call; pausedPlayback records whether anything was actually
        // playing.
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedPlayback && player != null) {
            pausedPlayback = false;
            player.setPlayWhenReady(true);
        }

        // Returning from the clicked ad's page closes the ad only if the countdown has ended;
        // otherwise the flag is spent and the ad stays up.
        if (returnFromClick) {
            returnFromClick = false;

            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both closeAd and the default back handling wait for the countdown. closeAd runs first so
        // the flag is set before the activity finishes.
        if (countdown <= 0) {
            closeAd();

            super.onBackPressed();
        }
    }

    private void startPlayer() {
        try {
            if (player == null) {
                // Built once and reused if startPlayer runs again.
                player = new SimpleExoPlayer.Builder(this).build();
                player.addListener(new PlayerListener());
            }
            // Keeps the last frame on screen across a reset; the player starts muted and plays as
            // soon as it is ready.
            playerView.setKeepContentOnPlayerReset(true);
            playerView.setPlayer(player);

            DefaultMediaSourceFactory source = new DefaultMediaSourceFactory(new DefaultDataSourceFactory(this));
            player.setMediaSource(source.createMediaSource(MediaItem.fromUri(adDetails.getVideoUrl())));
            player.setVolume(0.0f);
            player.prepare();
            player.setPlayWhenReady(true);

        } catch (Throwable t) {
            // Any failure while setting up playback falls back to the static image.
            showFallbackImage();
        }
    }

    private void showFallbackImage() {
        try {
            // Also reached from onPlayerError; the views are touched only while ActivityUtils
            // reports the activity alive.
            if (ActivityUtils.isActivityAlive(this)) {
                if (adImage != null)
                    adImage.setVisibility(View.VISIBLE);
                if (childPlayerContainer != null)
                    childPlayerContainer.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    private void pausePlayer() {
        try {
            // Only a playing video is paused and marked, so onResume does not restart one held at
            // its end.
            if (player != null && player.isPlaying()) {
                player.setPlayWhenReady(false);
                pausedPlayback = true;
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.release();
            } catch (Throwable t) {
                // ignore
            }
            // Cleared even if release throws, so a later startPlayer would build a fresh player.
            player = null;
        }

        try {
            handler.removeCallbacks(countdownTask);
            // Pending close and click notifications are dropped here as well; their flags stay set,
            // so AdPollTask still reports them once.
            handler.removeCallbacks(closeTask);
            handler.removeCallbacks(clickTask);
            handler.removeCallbacks(shownTask);
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Passes most player events on to Player.EventListener's defaults. Errors instead show the
     * static image, and one state is handled below.
     */
    class PlayerListener implements Player.EventListener {
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onStaticMetadataChanged(List metadata) {
            Player.EventListener.super.onStaticMetadataChanged(metadata);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        // ExoPlayer 2.14 reports offload scheduling to ExoPlayer.AudioOffloadListener, not here.
        public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The static image replaces the video, but the player stays until onDestroy releases
            // it.
            showFallbackImage();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onPositionDiscontinuity(int positionDiscontinuityReason) {
            Player.EventListener.super.onPositionDiscontinuity(positionDiscontinuityReason);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        // Like offload scheduling, reported to ExoPlayer.AudioOffloadListener in ExoPlayer 2.14.
        public void onExperimentalSleepingForOffloadChanged(boolean sleepingForOffload) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Playback ended: rewind and hold
            if (playbackState == Player.STATE_ENDED) {
                try {
                    // With playWhenReady false, pausePlayer will not mark the video and onResume
                    // will not restart it.
                    player.setPlayWhenReady(false);
                    player.seekTo(0L);
                } catch (Throwable t) {
                    // ignore
                }
            }
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.EventListener.super.onEvents(player, events);
        }
    }
}
