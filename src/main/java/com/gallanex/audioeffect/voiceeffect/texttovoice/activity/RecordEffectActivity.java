/*
 * Hosts one effect editor for a media file: the "key_type_record" extra picks the audio editor for
 * 0 or the video editor for 1, and "key_media_path" is passed to it. Any other type leaves the
 * frame empty. When the screen is destroyed, the temp, record and both effect cache directories
 * are deleted on a new thread, so the file deletion does not hold up the main thread.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import unnamed.ActivityRecordEffectBinding;
import unnamed.AudioEffectFragment;
import unnamed.FileCheckUtils;
import unnamed.FileHelper;
import unnamed.VideoEffectFragment;

public class RecordEffectActivity extends BaseActivity {

    private void clearCacheInBackground() {
        new Thread(this::clearCache).start();
    }

    private void clearCache() {
        FileCheckUtils.delete(FileHelper.getTempDir(this));
        FileCheckUtils.delete(FileHelper.getRecordCacheDir(this));
        // Both variants of the effect cache directory are cleared, for true and for false.
        FileCheckUtils.delete(FileHelper.getEffectCacheDir(this, true));
        FileCheckUtils.delete(FileHelper.getEffectCacheDir(this, false));
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent the screen finishes before anything is inflated.
        if (intent == null) {
            finish();
            return;
        }
        ActivityRecordEffectBinding binding = ActivityRecordEffectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        int typeRecord = intent.getIntExtra("key_type_record", 0);
        String filePath = intent.getStringExtra("key_media_path");

        loadBannerAd(binding.layoutAd.adContainer);

        if (typeRecord == 0) {
            // The fragment is added under its simple class name as the tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameEffect, AudioEffectFragment.newInstance(filePath)
                            , AudioEffectFragment.class.getSimpleName()).commit();
        } else if (typeRecord == 1) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameEffect, VideoEffectFragment.newInstance(filePath)
                            , VideoEffectFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // The deletion starts before super.onDestroy and runs on its own thread, so it may still
        // be running after the screen is gone.
        clearCacheInBackground();
        super.onDestroy();
    }
}
