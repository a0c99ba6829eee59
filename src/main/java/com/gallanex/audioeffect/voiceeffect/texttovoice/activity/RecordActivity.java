/*
 * Hosts a two-page recorder: a record page and an effect page with the "audio" type, in a
 * ViewPager. Both fragments are created with the activity, so the adapter and the delegating
 * methods always refer to the same two instances. The player bar's play/pause and save buttons are
 * handled by the record page, and the EffectCallback queries are answered by it as well. Back goes
 * first to the fragments, then from the effect page to the record page, and only then to the
 * default handling.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import unnamed.ActivityRecordBinding;
import unnamed.EffectCallback;
import unnamed.EffectFragment;
import unnamed.RecordFragment;
import unnamed.TabsAdapter;

public class RecordActivity extends BaseActivity implements View.OnClickListener, EffectCallback {

    private ActivityRecordBinding binding;
    private final RecordFragment recordFragment = new RecordFragment();
    private final EffectFragment effectFragment = EffectFragment.newInstance("audio");

    private void setupViewPager() {
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager()
                , Arrays.asList(new Fragment[]{recordFragment, effectFragment}));
        binding.viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the page that is not shown alive as well.
        binding.viewPager.setOffscreenPageLimit(1);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing before onCreate has inflated the binding, and any error from the pager is
     * swallowed.
     */
    public void selectPage(int page) {
        if (binding != null) {
            try {
                binding.viewPager.setCurrentItem(page);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The check stops at the first fragment that handles back, so the effect fragment is asked
        // only when the record fragment declines.
        if (recordFragment.handleBackPressed() || effectFragment.handleBackPressed()) {
            return;
        }
        // Page 1 is the effect page, so back from it returns to the record page instead of leaving
        // the screen.
        if (binding.viewPager.getCurrentItem() == 1) {
            selectPage(0);
        } else {
            handleBackPressed();
        }
    }

    /** The player bar plays, pauses and saves the recording, which the record page holds. */
    @Override
    public void onClick(View v) {
        recordFragment.onClick(v);
    }

    /** The player bar shows once a recording plays; its button shows pause while it plays. */
    public void showPlaying(boolean playing) {
        binding.layoutPlayer.setVisibility(View.VISIBLE);
        binding.ivPlayPause.setImageLevel(playing ? 1 : 0);
    }

    @Override
    public int getCurrentTab() {
        // The tab asked about by EffectCallback is the record fragment's tab, not the pager's
        // current page.
        return recordFragment.getCurrentTab();
    }

    @Override
    public void onSoundResumed() {
        recordFragment.onSoundResumed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViewPager();
        binding.ivPlayPause.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
