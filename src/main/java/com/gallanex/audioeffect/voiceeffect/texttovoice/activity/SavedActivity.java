/*
 * Shows a saved file's name, path, size and thumbnail, with actions to share it, set it as a
 * ringtone or open it for viewing. For audio the page plays the file in place: an AudioPlayer
 * starts on its own once prepared, and a handler loop on the main thread moves the seek bar every
 * 500 ms while it plays. updatePlayState is the single point that syncs the play icon and starts
 * or stops that loop after every start, pause, prepare and completion. The seeking flag, shared by
 * the seek-bar callbacks and the loop, stops the loop from moving the bar under the user's finger.
 * Sometimes a rating dialog follows the save.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.SeekBar;

import com.android.smartratingdialog.RatingDialog;
import com.android.smartratingdialog.RatingStore;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.CacheKey;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.GlideRequestManagers;

import java.io.File;
import java.util.Date;
import java.util.Random;

import unnamed.ActivitySavedBinding;
import unnamed.AudioPlayer;
import unnamed.RingtoneHelper;
import unnamed.ShareUtils;
import unnamed.StringUtils;
import unnamed.TimeFormatUtils;

public class SavedActivity extends BaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ActivitySavedBinding binding;
    /**
     * Created only for audio, so it stays null for video and every use checks it.
     */
    private AudioPlayer player;
    private String filePath;
    /**
     * Read from the "key_type_device" extra. "audio" turns on the player and the ringtone button,
     * and "video" enables the details tap.
     */
    private String mediaType;
    /**
     * True only while the last progress change came from the user.
     */
    private boolean seeking;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void initPlayer() {
        player = new AudioPlayer();
        // Auto-play starts playback as soon as loading finishes, so onPrepared sees a playing
        // player and starts the progress loop.
        player.setAutoPlay(true);
        player.setOnCompletionListener(completionListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.load(filePath);
    }

    /**
     * Never shown once RatingStore's count reaches 4. From 0 to 99, 50 values are even, so with a
     * count of 0 the chance is 50 in 100, and with a count from 1 to 3, the 34 multiples of 3 give
     * 34 in 100.
     */
    private boolean shouldShowRating() {
        int ratingCount = RatingStore.getRatingCount(this);
        if (ratingCount >= 4) {
            return false;
        }
        Random random = new Random();
        if (ratingCount > 0) {
            return random.nextInt(100) % 3 == 0;
        } else {
            return random.nextInt(100) % 2 == 0;
        }
    }


    private final MediaPlayer.OnCompletionListener completionListener
            = mediaPlayer -> onPlaybackCompleted(mediaPlayer);

    /**
     * For an android.media.MediaPlayer, returning false marks the error as unhandled, and the
     * completion listener is then called.
     */
    private final MediaPlayer.OnErrorListener errorListener = (mediaPlayer, what, extra) -> false;

    private final MediaPlayer.OnPreparedListener preparedListener = mediaPlayer -> onPrepared(mediaPlayer);

    private void onPlaybackCompleted(MediaPlayer mp) {
        updatePlayState();
    }

    private void onPrepared(MediaPlayer mp) {
        // The duration is in milliseconds, and the seek bar uses it as its max, so progress values
        // can be passed straight to seekTo. For example, 125000 ms gives a max of 125000 and a
        // label of "02:05".
        int duration = mp.getDuration();
        binding.seekBar.setMax(duration);
        binding.tvCurrentTime.setText(TimeFormatUtils.formatTime(0L));
        binding.tvDuration.setText(DateUtils.formatElapsedTime(duration / 1000L));
        updatePlayState();
    }

    private void onRatingClicked(RatingDialog ratingDialog) {
        expectNoAdOnReturn();
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The loop reposts itself even while playback is paused; only stopProgressUpdates
                // ends it. An exception skips the repost, which also ends the loop.
                boolean isPlaying = player != null && player.isPlaying();
                if (isPlaying) {
                    int position = player.getCurrentPosition();
                    // While the user drags, the bar and the time label are left to the drag.
                    if (!seeking) {
                        binding.seekBar.setProgress(position);
                        binding.tvCurrentTime.setText(DateUtils.formatElapsedTime(position / 1000L));
                    }
                }
                handler.postDelayed(this, 500);
            } catch (Throwable ignored) {
            }
        }
    };

    private void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
            updatePlayState();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    private void showFileInfo(boolean isAudio) {
        File file = new File(filePath);
        binding.tvName.setText(file.getName());
        binding.tvPath.setText(filePath);
        // File.length returns 0 for a missing file, so the size label still gets a value.
        binding.tvSize.setText(StringUtils.formatFileSize(file.length()));

        if (isAudio) {
            // Audio thumbnails load through a CacheKey built from the path, while video loads the
            // path itself. Both fall back to the music placeholder.
            GlideRequestManagers.with(this)
                    .load(new CacheKey(filePath))
                    .placeholder(R.drawable.ic_music_layer)
                    .into(binding.ivThumbnail);
        } else {
            GlideRequestManagers.with(this)
                    .load(filePath)
                    .placeholder(R.drawable.ic_music_layer)
                    .into(binding.ivThumbnail);
        }

    }

    private void showRatingDialog() {
        new RatingDialog.RatingDialogBuilder(this)
                .setDelayMillis(9L)
                .setTitle(getString(R.string.app_name)
                        + "(1.4.1): [" + Build.MODEL
                        + ", " + Build.VERSION.RELEASE + "] " + new Date().toString())
                .setFeedbackListener(this::onRatingClicked)
                .showDialog();
    }

    private void startProgressUpdates() {
        // Clearing any pending copy first keeps exactly one progress loop queued, however often
        // playback is resumed.
        stopProgressUpdates();
        handler.postDelayed(progressRunnable, 500);
    }

    private void togglePlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePlayState();
        }
    }

    private void updatePlayState() {
        boolean isPlaying = player != null && player.isPlaying();
        // Level 1 shows the playing state, and level 0 the paused state.
        binding.ivTogetherMedia.setImageLevel(isPlaying ? 1 : 0);
        if (isPlaying) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackClicked();
        } else if (id == R.id.llDetail) {
            // Only video opens the full player, so this tap does nothing for audio.
            if (StringUtils.isEqual(mediaType, "video")) {
                Intent intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("input_out", filePath);
                startActivity(intent);
            }
        } else if (id == R.id.ivTogetherMedia) {
            togglePlayback();
        } else if (id == R.id.btnShare) {
            expectNoAdOnReturn();
            if (StringUtils.isEqual(mediaType, "video")) {
                logEvent("share_video");
                ShareUtils.shareVideo(this, filePath);
            } else {
                logEvent("share_audio");
                ShareUtils.shareAudio(this, filePath);
            }
        } else if (id == R.id.btnRingtoneCutter) {
            // When the permission is missing, a dialog is shown and nothing is set; the user has
            // to tap again after granting.
            if (PermissionActivity.checkWriteSettings(this)) {
                logEvent("set_ringtone_2");
                RingtoneHelper.setAsRingtone(this, new File(filePath));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        filePath = intent.getStringExtra("key_file_model");
        mediaType = intent.getStringExtra("key_type_device");
        // Without a path there is nothing to show, so the screen closes before inflating.
        if (StringUtils.isEmpty(filePath)) {
            finish();
            return;
        }

        binding = ActivitySavedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadBannerAd(binding.layoutAd.adContainer);

        if (StringUtils.isEqual(mediaType, "audio")) {
            setViewVisibility(binding.layoutPlayer, View.VISIBLE);
            setViewVisibility(binding.btnRingtoneCutter, View.VISIBLE);
            showFileInfo(true);
            initPlayer();
        } else {
            setViewVisibility(binding.layoutPlayer, View.GONE);
            setViewVisibility(binding.btnRingtoneCutter, View.GONE);
            showFileInfo(false);
        }

        binding.ivBack.setOnClickListener(this);
        binding.ivTogetherMedia.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnRingtoneCutter.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(this);
        binding.llDetail.setOnClickListener(this);

        // Checked after the page is set up, so the dialog opens over a finished screen.
        if (shouldShowRating()) {
            logEvent("show_rating_after_saved");
            showRatingDialog();
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The loop sets progress with fromUser false, and a user drag passes true, so the flag
        // tracks only real touches.
        seeking = fromUser;
        binding.tvCurrentTime.setText(DateUtils.formatElapsedTime(progress / 1000L));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A tap that ends without a user move leaves seeking false, so no seek is made.
        if (seeking) {
            seeking = false;
            int progress = seekBar.getProgress();
            binding.tvCurrentTime.setText(DateUtils.formatElapsedTime(progress / 1000L));
            if (player != null) {
                player.seekTo(progress);
            }
        }
    }
}
