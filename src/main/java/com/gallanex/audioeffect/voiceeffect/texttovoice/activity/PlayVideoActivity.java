/*
 * Plays a single media file whose path comes from the "input_out" extra, using a PlayerHelper
 * shown in the layout's player view. onCreate prepares the player, wires the back and share
 * buttons and the title inside the player's controls, and for .mp3 files shows a cover image and
 * keeps the controls from hiding on touch. Playback pauses in onPause and the player is released
 * in onDestroy. Share picks the audio or video share by the file extension.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.CacheKey;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.GlideRequestManagers;

import unnamed.ActivityPlayVideoBinding;
import unnamed.FileCheckUtils;
import unnamed.PlaybackListener;
import unnamed.PlayerHelper;
import unnamed.ShareUtils;
import unnamed.StringUtils;

public class PlayVideoActivity extends BaseActivity
        implements PlaybackListener, View.OnClickListener {

    private String filePath;
    /**
     * Stays null when onCreate finishes early, which is why onPause and onDestroy check it.
     */
    private PlayerHelper playerHelper;

    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, long position) {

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
        } else if (id == R.id.ivShare) {
            expectNoAdOnReturn();
            // Only .mp3 and .mp4 paths are shared. Any other extension does nothing apart from the
            // preceding expectNoAdOnReturn call.
            if (StringUtils.endsWith(filePath, ".mp3")) {
                ShareUtils.shareAudio(this, filePath);
            } else if (StringUtils.endsWith(filePath, ".mp4")) {
                ShareUtils.shareVideo(this, filePath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A missing intent yields "", and a missing extra yields null. Both are empty to
        // TextUtils.isEmpty, so the screen finishes before any layout or player exists.
        filePath = intent != null ? intent.getStringExtra("input_out") : "";
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }

        ActivityPlayVideoBinding binding = ActivityPlayVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        playerHelper = new PlayerHelper(this);
        // The helper is prepared with the path before its player is attached to the view below.
        playerHelper.prepare(this, filePath);

        playerHelper.getPlayer().setVolume(1.0F);
        binding.playerView.setPlayer(playerHelper.getPlayer());
        binding.playerView.showController();

        // These views are looked up inside the player view's controls and may be absent, so each
        // is wired only when it is found.
        View ivBack = binding.playerView.findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        View ivShare = binding.playerView.findViewById(R.id.ivShare);
        if (ivShare != null) {
            ivShare.setOnClickListener(this);
        }

        TextView tvTitle = binding.playerView.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(FileCheckUtils.getFileName(filePath));
        }
        // For an audio file the controls stay up when the view is touched, and the cover image is
        // loaded through a CacheKey built from the path, with a music placeholder.
        if (StringUtils.endsWith(filePath, ".mp3")) {
            binding.playerView.setControllerHideOnTouch(false);
            binding.ivCover.setVisibility(View.VISIBLE);
            GlideRequestManagers.with(this)
                    .load(new CacheKey(filePath)).placeholder(R.drawable.ic_music_layer)
                    .into(binding.ivCover);
        } else {
            binding.ivCover.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (playerHelper != null) {
            playerHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerHelper != null) {
            playerHelper.pause();
        }
    }
}
