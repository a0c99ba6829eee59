/*
 * Lets the user pick a VoiceEffect preset, tune it and save the result. A grid of presets drives
 * the AiSound engine, and a parameter panel placed in binding.container lets the user tune the
 * chosen preset with seek bars. Choosing a preset resets the engine, builds the panel for its type
 * and pushes the preset's DspSetting list as input effects; each bar move rescales one per-type
 * field, writes it back into the preset's settings and pushes them again. Save requests from the
 * view model start a worker thread that renders the same settings as output effects to audio or
 * video, while a progress dialog fills in stages.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.appcompat.recycler.GridSpanCalculator;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.SavedActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodOutputListener;
import com.gallanex.audioeffect.voiceeffect.texttovoice.view.WrapGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the listener for the preset grid's item and child clicks, for every parameter seek bar,
 * for the panel buttons and for save requests. All these callbacks share the fields below and
 * branch on currentEffectType and the view id.
 */
public class EffectFragment extends AudioBaseFragment
        implements BaseRecyclerAdapter.OnItemClickListener,
        OnSeekBarChangeListener,
        Observer<String[]>,
        BaseRecyclerAdapter.OnChildClickListener,
        OnClickListener {
    /**
     * Root layout whose container holds the open panel; every path here that adds a panel first
     * calls removeAllViews, so only one panel is shown at a time.
     */
    private FragmentEffectBinding binding;
    /**
     * The primary panel has up to three bars (seekPitch, seekFftSize, seek3) and the single panel
     * has one (seekbarEffect); both are inflated once in onViewCreated and re-added each time a
     * matching preset is chosen.
     */
    private PrimaryEffectBinding primaryBinding;
    private SingleSeekBinding singleBinding;

    /**
     * Read from the arguments in onCreate; the value "video" limits the preset list to presets
     * whose frequency is exactly 1.0.
     */
    private String effectType;
    /**
     * Six-entry list shown in the type-35 panel; a position in it indexes the DspSetting array of
     * that preset.
     */
    private EffectListAdapter effectAdapter;
    /**
     * Adapter of the main preset grid, filled with the same VoiceEffect objects as effectItems, so
     * edits to a preset's settings appear after refreshItem.
     */
    private EffectTypeAdapter typeAdapter;
    /**
     * Last tapped preset; an out-of-range tap sets it to null before returning.
     */
    private VoiceEffect currentEffect;
    /**
     * Host activity or parent fragment found in onAttach; stays null when neither implements
     * EffectCallback, and every use checks for null.
     */
    private EffectCallback callback;

    /**
     * Presets in grid order; selectedIndex indexes this list, and the seek and reset handlers
     * write parameters into the entry at that index.
     */
    private final ArrayList<VoiceEffect> effectItems = new ArrayList<>();

    /**
     * Position of the applied preset; a refused locked preset leaves it at the previous choice.
     */
    private int selectedIndex = 0;
    /**
     * Live parameter values, with the number suffix naming the effect type they belong to. The
     * initial values match the defaults used by onChildClick and restoreSeekBars, and nothing
     * clears them when presets change, so a value tuned for one type is kept until that type is
     * reset.
     */
    private float pitch1 = 1.8f;
    private float fftSize1 = 1024f;
    private float pitch2 = 1.5f;
    private float fftSize2 = 1024f;
    private float pitch3 = 0.935f;
    private float fftSize3 = 1024f;
    private float pitch4 = 0.8f;
    private float fftSize4 = 1024f;
    private float pitch6 = 1.8f;
    private float fftSize6 = 1024f;
    private float delay14 = 300f;
    private float level14 = 20f;
    private float level15 = 75f;
    private float level16 = 0.5f;
    private float level10 = 8.5f;
    private float frequency12 = 12f;
    private float level12 = 0.6f;
    private float frequency13 = 1f;
    private float level13 = 0.8f;
    private float echo27 = 650f;
    private float tune31 = 0.85f;
    private float tuneAmount32 = 1f;
    private float tuneLevel32 = 1f;
    private float planetA24 = 11f;
    private float planetB24 = 0.5f;
    private float planetC24 = 80f;
    private float param25A = 15f;
    private float param25B = 0.8f;
    private float param25C = 90f;
    /**
     * Master volume factor from the volume panel, progress / 100 on a 0 to 500 bar, so 0 to 5;
     * multiplied by each preset's own volume when a preset is selected.
     */
    private float originalVolume = 1.0f;
    /**
     * New dialog for each save from showProgressDialog; the worker-thread listeners update and
     * dismiss it after checking it for null.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onConfigurationChanged can change the preset grid's column count.
     */
    private GridLayoutManager gridLayoutManager;
    private final GridSpanCalculator spanHelper = new GridSpanCalculator(3, 3);
    private int spanCount = 3;
    /**
     * Type id of the applied preset; every switch in the seek and reset handlers keys on it, so it
     * must be set before any bar is moved.
     */
    private int currentEffectType;
    /**
     * Progress at the start of a touch, restored when a non-premium user drags a gated bar.
     */
    private int lastSeekProgress;
    /**
     * Index into the type-35 preset's settings that was applied last; reapplied when that preset's
     * panel is opened again.
     */
    private int inputEffectIndex = 0;

    /**
     * Handles the six-entry list in the type-35 panel: it marks the entry and applies only that
     * one DspSetting of the current preset, so a position past the end of the preset's settings
     * applies nothing.
     */
    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            effectAdapter.setSelected(position);
            applyInputEffect(currentEffect, position);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * Reacts to tool-bar clicks from the view model; it handles only the volume tool id, and only
     * while the callback reports tab 0.
     */
    private final Observer<Integer> volumeObserver = new Observer<Integer>() {
        // Inflated on first use and kept, so its listeners, range and thumb are set only once.
        private VolumeEffectBinding volumeBinding;
        // Close removes the panel and reports panel state 0; reset moves the bar to 100, and the
        // seek listener turns that change into factor 1.0.
        private final OnClickListener clickListener = v -> {
            int id = v.getId();
            if (id == R.id.ivClose) {
                binding.container.removeAllViews();
                viewModel.setPanelState(0);
            } else if (id == R.id.ivReset) {
                volumeBinding.seekVolume.setProgress(100);
            }
        };
        private final OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {
            // Progress when the touch began, used to undo moves by non-premium users.
            private int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A non-premium user's move is undone by snapping back to the touch-start
                // progress. That programmatic change reaches this method again with fromUser
                // false, takes the else branch and sends the restored value to AiSound.
                if (fromUser && !isPremiumUser()) {
                    originalVolume = 1;
                    seekBar.setProgress(lastProgress);
                } else {
                    // Progress 0 to 500 maps to factor 0 to 5; for example, 250 gives 2.5, which
                    // is passed straight to AiSound.
                    originalVolume = progress / 100.0f;
                    AiSound.setOriginalVolume(originalVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saved before the premium check so that onProgressChanged can revert to it.
                lastProgress = seekBar.getProgress();
                if (!isPremiumUser()) {
                    openPremiumScreen();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        @Override
        public void onChanged(Integer type) {
            // Null is treated as 0; Android resource ids are nonzero, so 0 never matches the
            // volume tool.
            if (type == null) type = 0;
            if (type == R.id.ivVolume) {
                if (callback != null && callback.getCurrentTab() == 0) {
                    // Resets the tool click to 0 so that a redelivered LiveData value does not
                    // reopen the panel.
                    viewModel.getToolClick().setValue(0);
                    if (volumeBinding == null) {
                        volumeBinding = VolumeEffectBinding.inflate(LayoutInflater.from(activity));
                        volumeBinding.ivClose.setOnClickListener(clickListener);
                        volumeBinding.ivReset.setOnClickListener(clickListener);
                        volumeBinding.seekVolume.setOnSeekBarChangeListener(seekListener);
                        // With a maximum of 500 and a start of 100, unity volume sits at one fifth
                        // of the bar.
                        volumeBinding.seekVolume.setMax(500);
                        volumeBinding.seekVolume.setProgress(100);
                        // The lock or normal thumb is chosen from the premium state at inflation
                        // time only.
                        volumeBinding.seekVolume.setThumb(ContextCompat.getDrawable(
                                activity,
                                isPremiumUser() ? R.drawable.custom_thumb_blue_seekbar : R.drawable.custom_thumb_lock_seekbar));
                    }
                    // Clears any parameter panel before showing the volume panel, and panel state
                    // 1 marks it open.
                    binding.container.removeAllViews();
                    binding.container.addView(volumeBinding.getRoot());
                    viewModel.setPanelState(1);
                }
            }
        }
    };

    /**
     * Stores the type under the key that onCreate reads; onViewCreated calls equals on that value,
     * so fragments must be created through this factory.
     */
    public static EffectFragment newInstance(String effectType) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putString("key_type_effect", effectType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Save requests arrive as [origin path, output path, kind]. Arrays shorter than three and
     * kinds other than "audio" or "video" are ignored. Each accepted request shows the progress
     * dialog and starts its own worker thread.
     */
    @Override
    public void onChanged(String[] data) {
        if (data != null && data.length >= 3) {
            String originPath = data[0];
            String outputPath = data[1];
            String kind = data[2];
            if (StringUtils.isEqual(kind, "audio")) {
                logEvent("begin_save_audio");
                startAudioSave(originPath, outputPath);
            } else if (StringUtils.isEqual(kind, "video")) {
                logEvent("begin_save_video");
                startVideoSave(originPath, outputPath);
            }
        }
    }

    /**
     * Applies the tapped preset. For non-premium users, a locked preset opens the premium screen
     * without changing selectedIndex. Other presets reset the engine, rebuild the panel for their
     * type and push their settings. Any throwable is swallowed, leaving whatever state had been
     * reached.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range positions give null, which clears currentEffect before the method returns.
        VoiceEffect effect = (position >= 0 && position < effectItems.size()) ? effectItems.get(position) : null;
        currentEffect = effect;
        if (effect == null) {
            return;
        }
        if (effect.isLocked() && !isPremiumUser()) {
            openPremiumScreen();
            return;
        }
        try {
            // selectedIndex and currentEffectType are set before the bars are moved below. Those
            // programmatic moves reach onProgressChanged, which writes into effectItems at
            // selectedIndex according to currentEffectType, so the old values would send them to
            // the wrong preset.
            selectedIndex = position;
            currentEffectType = currentEffect.getType();
            typeAdapter.setSelectedPosition(position);
            // Removes the previous preset's effects and sets interpolator 0, undoing modes 1 and 2
            // set by types 29 and 30.
            AiSound.removeAllEffect();
            AiSound.setInterpolator(0);
            AiSound.setFrequency(currentEffect.getFrequency());
            // Effective volume is the master factor times the preset volume; for example, 1.5 ×
            // 0.8 = 1.2.
            AiSound.setOriginalVolume(originalVolume * currentEffect.getVolume());
            binding.container.removeAllViews();
            // With resetValue false, the bars show the stored fields of the new type; types
            // without a branch in either restore method leave the bars as they were.
            restoreOneSeekBar(singleBinding.seekbarEffect, false);
            restoreSeekBars(
                    primaryBinding.seekPitch,
                    primaryBinding.seekFftSize,
                    primaryBinding.seek3,
                    false);
            primaryBinding.tvTitle.setText(currentEffect.getNameRes());
            singleBinding.tvTitle.setText(currentEffect.getNameRes());
            // Two-value types use the primary panel with the third row hidden; 24 and 25 show all
            // three rows. Types 10, 15, 16, 27 and 31 use the single panel. Types 7, 8 and 0 apply
            // nothing and close the panel, 29 and 30 only change the interpolator, 35 opens the
            // six-entry list, and any other type applies its settings without a panel.
            switch (currentEffectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    primaryBinding.tvLabel1.setText(R.string.label_level);
                    primaryBinding.tvLabel2.setText(R.string.label_clarity);
                    // The second bar gets the lock thumb for non-premium users, matching the gate
                    // in onProgressChanged.
                    primaryBinding.seekFftSize.setThumb(ContextCompat.getDrawable(
                            activity,
                            !isPremiumUser() ? R.drawable.custom_thumb_lock_seekbar
                                    : R.drawable.custom_thumb_blue_seekbar));
                    // The third row is hidden because these types have only two tunable values.
                    setViewVisibility(primaryBinding.layoutSeek3, View.GONE);
                    binding.container.addView(primaryBinding.getRoot());
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                case 12:
                case 13:
                    primaryBinding.tvLabel1.setText(R.string.label_frequency);
                    primaryBinding.tvLabel2.setText(R.string.label_level);
                    primaryBinding.seekFftSize.setThumb(ContextCompat.getDrawable(
                            activity,
                            !isPremiumUser() ? R.drawable.custom_thumb_lock_seekbar
                                    : R.drawable.custom_thumb_blue_seekbar));
                    setViewVisibility(primaryBinding.layoutSeek3, View.GONE);
                    binding.container.addView(primaryBinding.getRoot());
                    // applyInputEffects runs after the panel is added, so the engine gets the
                    // stored values the bars now show.
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                case 14:
                    primaryBinding.tvLabel1.setText(R.string.label_echo);
                    primaryBinding.tvLabel2.setText(R.string.label_level);
                    primaryBinding.seekFftSize.setThumb(ContextCompat.getDrawable(
                            activity,
                            !isPremiumUser() ? R.drawable.custom_thumb_lock_seekbar
                                    : R.drawable.custom_thumb_blue_seekbar));
                    setViewVisibility(primaryBinding.layoutSeek3, View.GONE);
                    binding.container.addView(primaryBinding.getRoot());
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                // Echo type with a single bar that controls the first of four values.
                case 27:
                    singleBinding.tvLabel.setText(R.string.label_echo);
                    binding.container.addView(singleBinding.getRoot());
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                case 31:
                    singleBinding.tvLabel.setText(R.string.label_tune);
                    binding.container.addView(singleBinding.getRoot());
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                case 32:
                    primaryBinding.tvLabel1.setText(R.string.label_tune);
                    primaryBinding.tvLabel2.setText(R.string.label_worse);
                    primaryBinding.seekFftSize.setThumb(ContextCompat.getDrawable(
                            activity,
                            !isPremiumUser() ? R.drawable.custom_thumb_lock_seekbar
                                    : R.drawable.custom_thumb_blue_seekbar));
                    setViewVisibility(primaryBinding.layoutSeek3, View.GONE);
                    binding.container.addView(primaryBinding.getRoot());
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                // Types 24 and 25 gate both the second and the third bar, so both get lock thumbs
                // when the user is not premium.
                case 24:
                case 25:
                    primaryBinding.tvLabel1.setText(R.string.label_level);
                    primaryBinding.tvLabel2.setText(R.string.label_planet_a);
                    primaryBinding.tvLabel3.setText(R.string.label_planet_b);
                    primaryBinding.seekFftSize.setThumb(ContextCompat.getDrawable(
                            activity,
                            isPremiumUser() ? R.drawable.custom_thumb_blue_seekbar
                                    : R.drawable.custom_thumb_lock_seekbar));
                    primaryBinding.seek3.setThumb(ContextCompat.getDrawable(
                            activity,
                            !isPremiumUser() ? R.drawable.custom_thumb_lock_seekbar
                                    : R.drawable.custom_thumb_blue_seekbar));
                    setViewVisibility(primaryBinding.layoutSeek3, View.VISIBLE);
                    binding.container.addView(primaryBinding.getRoot());
                    applyInputEffects(currentEffect);
                    // Frequency and volume are set again after this type's settings are pushed,
                    // with the same values as before the switch.
                    AiSound.setFrequency(currentEffect.getFrequency());
                    AiSound.setOriginalVolume(originalVolume * currentEffect.getVolume());
                    viewModel.setPanelState(1);
                    break;
                case 15:
                case 16:
                case 10:
                    // Types 15, 16 and 10 share the single panel with the level label;
                    // restoreOneSeekBar already set the bar from their own fields.
                    singleBinding.tvLabel.setText(R.string.label_level);
                    binding.container.addView(singleBinding.getRoot());
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(1);
                    break;
                // No settings are pushed for these types, so only the removeAllEffect result and
                // the preset's frequency and volume apply.
                case 7:
                case 8:
                case 0:
                    viewModel.setPanelState(0);
                    break;
                // A new grid panel is inflated on each selection and bound to the shared
                // effectAdapter. The last chosen list entry, inputEffectIndex, is reapplied
                // instead of all settings.
                case 35:
                    GridEffectBinding gridBinding = GridEffectBinding.inflate(LayoutInflater.from(activity));
                    gridBinding.recyclerView.setLayoutManager(new WrapGridLayoutManager(activity, 3));
                    gridBinding.recyclerView.setAdapter(effectAdapter);
                    gridBinding.ivClose.setOnClickListener(this);
                    gridBinding.ivReFresh.setOnClickListener(this);
                    gridBinding.tvTitle.setText(currentEffect.getNameRes());
                    binding.container.addView(gridBinding.getRoot());
                    applyInputEffect(currentEffect, inputEffectIndex);
                    viewModel.setPanelState(1);
                    break;
                // Type 29 selects interpolator 1 and type 30 selects 2; neither pushes settings or
                // opens a panel.
                case 29:
                    AiSound.setInterpolator(1);
                    viewModel.setPanelState(0);
                    break;
                case 30:
                    AiSound.setInterpolator(2);
                    viewModel.setPanelState(0);
                    break;
                // Unlisted types push all their settings and keep the panel closed.
                default:
                    applyInputEffects(currentEffect);
                    viewModel.setPanelState(0);
                    break;
            }
            // A paused player is resumed so the new preset is heard at once, and the host is told
            // when one exists.
            if (AiSound.isPause()) {
                AiSound.resumeSound();
                if (callback != null) {
                    callback.onSoundResumed();
                }
            }
            // The event name is built from the type through VoiceEffect.effectName.
            logEvent("effect_type_" + VoiceEffect.effectName(currentEffectType));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * The reset icon inside a grid item restores the defaults of the applied preset. It uses
     * currentEffectType and selectedIndex, not the clicked position, then syncs the bars and
     * pushes the settings.
     */
    @Override
    public void onChildClick(View view, View child, int position) {
        if (child.getId() == R.id.ivReset) {
            try {
                // Reset the selected effect's parameters to their defaults
                switch (currentEffectType) {
                    // Writes the defaults into the first DspSetting as pitch, size and a fixed
                    // 2.0, the same layout that onProgressChanged writes.
                    case 1: {
                        pitch1 = 1.8f;
                        fftSize1 = 1024f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch1, fftSize1, 2.0f});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    case 2: {
                        pitch2 = 1.5f;
                        fftSize2 = 1024f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch2, fftSize2, 2.0f});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    case 3: {
                        pitch3 = 0.935f;
                        fftSize3 = 1024f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch3, fftSize3, 2.0f});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    case 4: {
                        pitch4 = 0.8f;
                        fftSize4 = 1024f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch4, fftSize4, 2.0f});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    case 6: {
                        pitch6 = 1.8f;
                        fftSize6 = 1024f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch6, fftSize6, 2.0f});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    // Delay and level are the only two values of this type's setting.
                    case 14: {
                        delay14 = 300f;
                        level14 = 20f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{delay14, level14});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    case 12: {
                        frequency12 = 12f;
                        level12 = 0.6f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{frequency12, level12});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    // The middle value 0.4 is fixed; only the first and third follow the bars.
                    case 13: {
                        frequency13 = 1f;
                        level13 = 0.8f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{frequency13, 0.4f, level13});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    // This type spans two settings: the first holds the tune amount with a fixed
                    // 256, and the second holds a fixed 2, the level and a fixed 100.
                    case 32: {
                        tuneAmount32 = 1f;
                        tuneLevel32 = 1f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{tuneAmount32, 256f});
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[1]
                                .setParams(
                                        new float[]{2f, tuneLevel32, 100f});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    // All three values follow the three bars for this type and for type 25.
                    case 24: {
                        planetA24 = 11f;
                        planetB24 = 0.5f;
                        planetC24 = 80f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{planetA24, planetB24, planetC24});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    case 25: {
                        param25A = 15f;
                        param25B = 0.8f;
                        param25C = 90f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{param25A, param25B, param25C});
                        restoreSeekBars(primaryBinding.seekPitch, primaryBinding.seekFftSize, primaryBinding.seek3, false);
                        break;
                    }
                    // Only the third value follows the bar; 0.9 and 70 are fixed.
                    case 15: {
                        level15 = 75f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{0.9f, 70.0f, level15});
                        restoreOneSeekBar(singleBinding.seekbarEffect, false);
                        break;
                    }
                    case 16: {
                        level16 = 0.5f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{level16});
                        restoreOneSeekBar(singleBinding.seekbarEffect, false);
                        break;
                    }
                    // Only the third value follows the bar; 100 and 0.64 are fixed.
                    case 10: {
                        level10 = 8.5f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{100.0f, 0.64f, level10});
                        restoreOneSeekBar(singleBinding.seekbarEffect, false);
                        break;
                    }
                    // Only the first of four values follows the bar; 30, 3 and -3.5 are fixed.
                    case 27: {
                        echo27 = 650f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{echo27, 30f, 3f, -3.5f});
                        restoreOneSeekBar(singleBinding.seekbarEffect, false);
                        break;
                    }
                    // A single value that the bar controls directly.
                    case 31: {
                        tune31 = 0.85f;
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{tune31});
                        restoreOneSeekBar(singleBinding.seekbarEffect, false);
                        break;
                    }
                }
                // Pushes the restored settings to the engine once, after the bars are synced.
                applyInputEffects(effectItems.get(selectedIndex));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Prefers the host activity as the callback and falls back to the parent fragment; otherwise
     * the callback stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EffectCallback) {
            this.callback = (EffectCallback) context;
        } else {
            Fragment parent = getParentFragment();
            if (parent instanceof EffectCallback) {
                this.callback = (EffectCallback) parent;
            }
        }
    }

    /**
     * Shared by the buttons of every panel. ivClose exists in the primary, single and grid panels,
     * so any of them closes the current panel.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            binding.container.removeAllViews();
            viewModel.setPanelState(0);
        } else if (id == R.id.ivReFresh) {
            effectAdapter.setSelected(0);
            applyInputEffect(currentEffect, 0);
        } else if (id == R.id.ivReset) {
            restoreSeekBars(
                    primaryBinding.seekPitch,
                    primaryBinding.seekFftSize,
                    primaryBinding.seek3,
                    true);
            applyInputEffects(currentEffect);
        } else if (id == R.id.ivResetOneSeek) {
            restoreOneSeekBar(singleBinding.seekbarEffect, true);
            applyInputEffects(currentEffect);
        }
    }

    /**
     * Recomputes the columns for the new configuration, only once both the view and the layout
     * manager exist.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (binding != null && gridLayoutManager != null) {
            spanCount = spanHelper.getSpanCountForConfig(activity, newConfig);
            gridLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, effectType stays null.
        if (args == null) return;
        effectType = args.getString("key_type_effect");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Panels are not built here; onViewCreated inflates them and adds them to this container.
        binding = FragmentEffectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Playback is stopped and save requests are no longer taken before the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        AiSound.stopSound();
        unregisterListener();
        super.onDestroy();
    }

    /**
     * Maps a bar's progress to the value it controls for the current type and stores it in the
     * matching field. It then writes the full parameter array into the preset's settings,
     * refreshes the grid item and pushes the settings. Any throwable is swallowed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            int seekId = seekBar.getId();
            // Gate for non-premium users: a user move of the second or third bar of these types is
            // undone by restoring the touch-start progress. The restore comes back here with
            // fromUser false and is then applied normally.
            if (!isPremiumUser()
                    && (currentEffectType == 1
                    || currentEffectType == 2
                    || currentEffectType == 3
                    || currentEffectType == 4
                    || currentEffectType == 6
                    || currentEffectType == 12
                    || currentEffectType == 13
                    || currentEffectType == 24
                    || currentEffectType == 25
                    || currentEffectType == 32
                    || currentEffectType == 14)
                    && (seekId == R.id.seekFftSize
                    || seekId == R.id.seek3)
                    && fromUser) {
                seekBar.setProgress(lastSeekProgress);
                return;
            }
            // The first bar controls pitch, delay, frequency or the first of three values,
            // depending on the type.
            if (seekId == R.id.seekPitch) {
                switch (currentEffectType) {
                    case 1: {
                        // Progress is read as a percent: scaleFromPercent(1.0, 2.0, 80) = 0.8 ×
                        // 1.0 + 1.0 = 1.8, the default.
                        pitch1 = scaleFromPercent(1.0f, 2.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch1, fftSize1, 2.0f});
                        break;
                    }
                    case 2: {
                        pitch2 = scaleFromPercent(1.0f, 1.6f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch2, fftSize2, 2.0f});
                        break;
                    }
                    case 3: {
                        // The range runs downward: progress 0 gives 1.0, 100 gives 0.8, and the
                        // default 0.935 sits at progress 32.
                        pitch3 = scaleFromPercent(1.0f, 0.8f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch3, fftSize3, 2.0f});
                        break;
                    }
                    case 4: {
                        pitch4 = scaleFromPercent(1.0f, 0.6f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch4, fftSize4, 2.0f});
                        break;
                    }
                    case 6: {
                        pitch6 = scaleFromPercent(1.7f, 2.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch6, fftSize6, 2.0f});
                        break;
                    }
                    case 14: {
                        // Progress 50 gives 0.5 × 590 + 10 = 305.
                        delay14 = scaleFromPercent(10.0f, 600.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{delay14, level14});
                        break;
                    }
                    case 12: {
                        // Progress 60 gives 0.6 × 19.9 + 0.1 ≈ 12.04, near the default of 12.
                        frequency12 = scaleFromPercent(0.1f, 20.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{frequency12, level12});
                        break;
                    }
                    case 13: {
                        frequency13 = scaleFromPercent(0.1f, 5.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{frequency13, 0.4f, level13});
                        break;
                    }
                    case 32: {
                        tuneAmount32 = scaleFromPercent(0.6f, 2.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{tuneAmount32, 256f});
                        break;
                    }
                    case 24: {
                        planetA24 = scaleFromPercent(0.0f, 20.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{planetA24, planetB24, planetC24});
                        break;
                    }
                    case 25: {
                        param25A = scaleFromPercent(10.0f, 20.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{param25A, param25B, param25C});
                        break;
                    }
                }
            } else if (seekId == R.id.seekFftSize) {
                switch (currentEffectType) {
                    case 1: {
                        // The range is 255 to 4096. The default of 1024 is shown at progress 20,
                        // and moving the bar there through this path gives 0.2 × 3841 + 255 =
                        // 1023.2.
                        fftSize1 = scaleFromPercent(255, 4096.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch1, fftSize1, 2.0f});
                        break;
                    }
                    case 2: {
                        fftSize2 = scaleFromPercent(255, 4096.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch2, fftSize2, 2.0f});
                        break;
                    }
                    case 3: {
                        fftSize3 = scaleFromPercent(255, 4096.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch3, fftSize3, 2.0f});
                        break;
                    }
                    case 4: {
                        fftSize4 = scaleFromPercent(255, 4096.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch4, fftSize4, 2.0f});
                        break;
                    }
                    case 6: {
                        fftSize6 = scaleFromPercent(255, 4096.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{pitch6, fftSize6, 2.0f});
                        break;
                    }
                    case 14: {
                        // For type 14 the second bar is the level on 0 to 100, so progress equals
                        // the level.
                        level14 = scaleFromPercent(0.0f, 100f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{delay14, level14});
                        break;
                    }
                    case 12: {
                        level12 = scaleFromPercent(0.0f, 1.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{frequency12, level12});
                        break;
                    }
                    case 13: {
                        // The range is 0.5 to 1.0, so progress 60 gives 0.8, the default.
                        level13 = scaleFromPercent(0.5f, 1.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{frequency13, 0.4f, level13});
                        break;
                    }
                    case 32: {
                        // Only the second DspSetting changes for this bar; the first keeps the
                        // tune amount.
                        tuneLevel32 = scaleFromPercent(0.01f, 1.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[1]
                                .setParams(
                                        new float[]{2f, tuneLevel32, 100f});
                        break;
                    }
                    case 24: {
                        // Progress 50 gives 0.5 × 0.99 + 0.01 = 0.505, near the default of 0.5.
                        planetB24 = scaleFromPercent(0.01f, 1.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{planetA24, planetB24, planetC24});
                        break;
                    }
                    case 25: {
                        param25B = scaleFromPercent(0.5f, 1.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{param25A, param25B, param25C});
                        break;
                    }
                }
            } else if (seekId == R.id.seekbarEffect) {
                switch (currentEffectType) {
                    case 15: {
                        level15 = scaleFromPercent(0.0f, 100f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{0.9f, 70.0f, level15});
                        break;
                    }
                    case 16: {
                        level16 = scaleFromPercent(0.0f, 1.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{level16});
                        break;
                    }
                    case 10: {
                        level10 = scaleFromPercent(0.0f, 20.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{100.0f, 0.64f, level10});
                        break;
                    }
                    case 27: {
                        // The range is 200 to 800, so the default of 650 sits at progress 75.
                        echo27 = scaleFromPercent(200.0f, 800.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{echo27, 30f, 3f, -3.5f});
                        break;
                    }
                    case 31: {
                        // Downward range from 0.9 to 0.7; the default of 0.85 sits at progress 25.
                        tune31 = scaleFromPercent(0.9f, 0.7f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{tune31});
                        break;
                    }
                }
            } else if (seekId == R.id.seek3) {
                switch (currentEffectType) {
                    case 24: {
                        planetC24 = scaleFromPercent(0.0f, 100f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{planetA24, planetB24, planetC24});
                        break;
                    }
                    case 25: {
                        // The range is 80 to 100, so progress 50 gives 90, the default.
                        param25C = scaleFromPercent(80.0f, 100.0f, progress);
                        effectItems
                                .get(selectedIndex)
                                .getSettings()[0]
                                .setParams(
                                        new float[]{param25A, param25B, param25C});
                        break;
                    }
                }
            }
            // Types without a branch for this bar still reach here, so their unchanged settings
            // are pushed again.
            typeAdapter.refreshItem(selectedIndex);
            applyInputEffects(effectItems.get(selectedIndex));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Saves the touch-start progress for every bar, then opens the premium screen when a
     * non-premium user touches a gated bar. The type list and bar ids match the gate in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        lastSeekProgress = seekBar.getProgress();
        int seekId = seekBar.getId();
        if ((currentEffectType == 1
                || currentEffectType == 2
                || currentEffectType == 3
                || currentEffectType == 4
                || currentEffectType == 6
                || currentEffectType == 12
                || currentEffectType == 13
                || currentEffectType == 24
                || currentEffectType == 25
                || currentEffectType == 32
                || currentEffectType == 14)
                && (seekId == R.id.seekFftSize
                || seekId == R.id.seek3)
                && !isPremiumUser()) {
            openPremiumScreen();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Builds both parameter panels once and wires this fragment as their listener. It fills the
     * six-entry list and the preset grid, then observes save requests and tool clicks with the
     * activity as the lifecycle owner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        primaryBinding = PrimaryEffectBinding.inflate(layoutInflater);
        singleBinding = SingleSeekBinding.inflate(layoutInflater);
        // The fragment listens to all four bars, so onProgressChanged tells them apart by view id.
        primaryBinding.seekPitch.setOnSeekBarChangeListener(this);
        primaryBinding.seekFftSize.setOnSeekBarChangeListener(this);
        primaryBinding.seek3.setOnSeekBarChangeListener(this);
        singleBinding.seekbarEffect.setOnSeekBarChangeListener(this);
        primaryBinding.ivClose.setOnClickListener(this);
        primaryBinding.ivReset.setOnClickListener(this);
        singleBinding.ivClose.setOnClickListener(this);
        singleBinding.ivResetOneSeek.setOnClickListener(this);
        // Order matters: position i in this list applies setting i of the type-35 preset.
        String[] effectList = new String[]{
                getString(R.string.label_normal),
                getString(R.string.label_pop),
                getString(R.string.label_classic),
                getString(R.string.label_jazz),
                getString(R.string.label_rock),
                getString(R.string.label_vocal)};
        effectAdapter = new EffectListAdapter(activity);
        effectAdapter.addAll(Arrays.asList(effectList));
        effectAdapter.setItemClickListener(itemClickListener);
        // The premium state is passed once, at creation.
        typeAdapter = new EffectTypeAdapter(activity, isPremiumUser());
        typeAdapter.setItemClickListener(this);
        typeAdapter.setChildClickListener(this);
        // Initial column count from the helper; onConfigurationChanged updates it later.
        spanCount = spanHelper.getSpanCount(activity);
        gridLayoutManager = new WrapGridLayoutManager(activity, spanCount);
        binding.recyclerView.setAdapter(typeAdapter);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(null);
        // Cleared first so that a recreated view does not add the presets twice.
        effectItems.clear();
        // Video keeps only presets whose frequency is exactly 1.0; for example, a preset at 1.2 is
        // left out.
        if (effectType.equals("video")) {
            ArrayList<VoiceEffect> videoPresets = new ArrayList<>();
            for (int i = 0; i < VoicePresets.presets.length; i++) {
                if (VoicePresets.presets[i].getFrequency() == 1.0f) {
                    videoPresets.add(VoicePresets.presets[i]);
                }
            }
            effectItems.addAll(videoPresets);
            // Both lists hold the same preset objects in the same order, so grid positions index
            // effectItems.
            typeAdapter.addAll(videoPresets);
        } else {
            effectItems.addAll(Arrays.asList(VoicePresets.presets));
            typeAdapter.addAll(effectItems);
        }
        // Observed with the activity as owner, so these observers follow the activity's lifecycle
        // rather than the fragment view's; onDestroy removes the save observer.
        viewModel.getSaveRequest().observe(activity, this);
        viewModel.getToolClick().observe(activity, volumeObserver);
    }

    /**
     * Number of panels currently in the container; 0 before the view exists.
     */
    protected int getEffectViewCount() {
        return binding != null ? binding.container.getChildCount() : 0;
    }

    /**
     * Public entry for render progress, mapped onto the first half of the dialog.
     */
    public void onSaveProgress(float fraction) {
        updateSaveProgress(fraction);
    }

    /**
     * Runs on the worker thread from startAudioSave. It renders the selected preset's settings
     * through AiSound into a temporary file, exports that file to the named output, deletes the
     * temporary file, then reports success or failure on the UI thread.
     */
    private void saveAudio(final String originPath, final String outputPath) {
        final VoiceEffect effect =
                (selectedIndex >= 0 && selectedIndex < effectItems.size())
                        ? effectItems.get(selectedIndex)
                        : null;
        // With no preset, or a preset whose name resource is zero, the output file name uses
        // "Original".
        final int effectNameRes = effect != null ? effect.getNameRes() : 0;
        final String effectName = effectNameRes != 0 ? activity.getString(effectNameRes) : "Original";
        final File input = SaveFileHelper.getTempAudioFile(activity);
        // false selects the audio variant; the name combines the source's base name and the effect
        // name.
        final File output = SaveFileHelper.getOutputFile(activity, false, FileNameUtils.getBaseName(originPath), effectName);
        // The temporary path goes in the fourth argument and the request's output path in the
        // second; initOutputEffects uses the same order.
        AiSound.initOutput(originPath, outputPath, "", input.getPath());
        if (effect != null) {
            DspSetting[] settings = effect.getSettings();
            if (settings != null && settings.length > 0) {
                // Each setting is added on its own, so one failing setting does not stop the
                // others.
                for (DspSetting setting : settings) {
                    try {
                        AiSound.setOutputEffect(
                                setting.getDspType(),
                                setting.getParamCount(),
                                setting.getParamIds(),
                                setting.getParamValues());
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        AiSound.flushDataOutput(new OutputFlushListener(this));
        SaveFileHelper.exportAudio(
                activity,
                input.getPath(),
                output.getPath(),
                new ProgressListener() {
                    @Override
                    public void onProgress(float fraction) {
                        // Export fills the second half of the progress bar
                        if (progressDialog != null && progressDialog.isShowing()) {
                            // Fills the second half of the bar: fraction 0.5 gives 50 / 2 + 51 =
                            // 76.
                            int progress = (int) (fraction * 100f) / 2 + 51;
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onFinished(String outputPath) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
        // Deleted as soon as exportAudio returns, so the export must have finished reading the
        // file by then.
        deleteFile(input);
        // Success is judged by checking the output file, not by the export callbacks.
        if (FileNameUtils.isValidFile(output)) {
            String path = output.getPath();
            MediaRefresher.scanFile(activity, path);
            // The media scan is requested first, then the dialog is posted to the UI thread.
            runOnUi(() -> onAudioSaved(path));
            logEvent("audio_saved");
        } else {
            logEvent("error_saving_audio");
            showSaveError();
        }
    }

    private void onAudioSaved(String path) {
        showAudioSavedDialog(path);
    }

    private void onVideoSaved(String path) {
        showVideoSavedDialog(path);
    }

    /**
     * Video save in three stages on a worker thread: AiSound output into a temporary file,
     * conversion into a second temporary file, then merging into the video. Both temporary files
     * are deleted before the output check. Any throwable ends the save, closes the progress dialog
     * and shows the save error.
     */
    private void saveVideo(final String originPath, final String outputPath) {
        try {
            // Two temporary files: the rendered WAV and the converted audio that is merged into
            // the video.
            String wavPath = SaveFileHelper.getTempAudioFile(activity).getPath();
            final String audioOutput = SaveFileHelper.getTempConvertedFile(activity).getPath();
            final VoiceEffect effect =
                    (selectedIndex >= 0 && selectedIndex < effectItems.size())
                            ? effectItems.get(selectedIndex)
                            : null;
            final int effectNameRes = effect != null ? effect.getNameRes() : 0;
            final String effectName = effectNameRes != 0 ? activity.getString(effectNameRes) : "Original";
            // true selects the video variant of the output file.
            final File output = SaveFileHelper.getOutputFile(activity, true, FileNameUtils.getBaseName(originPath), effectName);
            // Stage one: AiSound renders into wavPath and fills 0 to 33 of the bar.
            initOutputEffects(originPath, wavPath, outputPath);
            AudioProcessor.convertAudio(
                    wavPath,
                    audioOutput,
                    new ProgressListener() {
                        @Override
                        public void onProgress(float fraction) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // Stage two fills 34 to 67: fraction 0.5 gives 16 + 34 = 50.
                                int progress = (int) (fraction * 100f / 3f) + 34;
                                progressDialog.setProgress(progress);
                            }
                        }
                    });
            AudioProcessor.mergeAudioIntoVideo(
                    originPath,
                    audioOutput,
                    output.getPath(),
                    new ProgressListener() {
                        @Override
                        public void onProgress(float fraction) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // Stage three fills 67 to 100: fraction 1.0 gives 33 + 67 = 100.
                                int progress = (int) (fraction * 100f / 3f) + 67;
                                progressDialog.setProgress(progress);
                            }
                        }

                        @Override
                        public void onFinished(String outputPath) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
            // Both temporary files are removed before the output is checked, whatever the outcome.
            deletePath(audioOutput);
            deletePath(wavPath);
            if (FileNameUtils.isValidFile(output)) {
                String path = output.getPath();
                MediaRefresher.scanFile(activity, path);
                runOnUi(() -> onVideoSaved(path));
                logEvent("video_saved");
            } else {
                logEvent("error_saving_video");
                showSaveError();
            }
        } catch (Throwable e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showSaveError();
        }
    }

    /**
     * Opens the saved list only after storage permission is granted. A denial is passed to
     * showPermissionDenied.
     */
    private void openSavedAudio(final String filePath) {
        requestStoragePermission(
                new FileSelectListener() {
                    @Override
                    public void onGranted(PermissionRequest request) {
                        // The saved list screen receives the file path and the kind "audio".
                        Intent intent = new Intent(activity, SavedActivity.class);
                        intent.putExtra("key_file_model", filePath);
                        intent.putExtra("key_type_device", "audio");
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(PermissionRequest request) {
                        showPermissionDenied(request);
                    }
                },
                isAdShowCount(0)
                        || passesRandomDraw(10, 2));
    }

    /**
     * Same as openSavedAudio, with the kind "video".
     */
    private void openSavedVideo(final String filePath) {
        requestStoragePermission(
                new FileSelectListener() {

                    @Override
                    public void onGranted(PermissionRequest request) {
                        Intent intent = new Intent(activity, SavedActivity.class);
                        intent.putExtra("key_file_model", filePath);
                        intent.putExtra("key_type_device", "video");
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(PermissionRequest request) {
                        showPermissionDenied(request);
                    }
                },
                isAdShowCount(0)
                        || passesRandomDraw(10, 2));
    }

    /**
     * Congratulations dialog whose action opens the saved list for this file through the
     * permission step.
     */
    private void showAudioSavedDialog(final String filePath) {
        DetailsDialog.show(
                activity,
                activity.getString(
                        R.string.dialog_title_congratulations),
                activity.getString(
                        R.string.dialog_message_audio_saved),
                false,
                () -> openSavedAudio(filePath));
    }

    /**
     * Video counterpart of showAudioSavedDialog.
     */
    private void showVideoSavedDialog(final String filePath) {
        DetailsDialog.show(
                activity,
                activity.getString(
                        R.string.dialog_title_congratulations),
                activity.getString(
                        R.string.dialog_message_video_saved),
                false,
                () -> openSavedVideo(filePath));
    }

    /**
     * Audio and video failures both end here and show the same video-saving message; the toast is
     * posted to the UI thread because saves fail on the worker thread.
     */
    private void showSaveError() {
        runOnUi(this::showSaveVideoError);
    }

    private void showSaveVideoError() {
        ToastUtils.show(
                activity,
                R.string.dialog_message_error_saving_video);
    }

    /**
     * Removes only the save-request observer.
     */
    private void unregisterListener() {
        viewModel.getSaveRequest().removeObserver(this);
    }

    /**
     * The dialog is shown on the calling thread before the worker starts, so progress updates find
     * it showing.
     */
    private void startAudioSave(final String originPath, final String outputPath) {
        showProgressDialog();
        new Thread(() -> saveAudio(originPath, outputPath)).start();
    }

    /**
     * Video counterpart of startAudioSave.
     */
    private void startVideoSave(final String originPath, final String outputPath) {
        showProgressDialog();
        new Thread(() -> saveVideo(originPath, outputPath)).start();
    }

    /**
     * Sets up AiSound output with the caller's wavPath fourth and its output path second, matching
     * saveAudio. It adds every setting of the selected preset as an output effect and starts the
     * flush, which reports into the first third of the dialog.
     */
    private void initOutputEffects(String originPath, String outputPath, String folderUri) {
        AiSound.initOutput(originPath, folderUri, "", outputPath);
        VoiceEffect effect =
                (selectedIndex >= 0 && selectedIndex < effectItems.size())
                        ? effectItems.get(selectedIndex)
                        : null;
        if (effect != null) {
            DspSetting[] settings = effect.getSettings();
            if (settings != null && settings.length > 0) {
                for (DspSetting setting : settings) {
                    try {
                        AiSound.setOutputEffect(
                                setting.getDspType(),
                                setting.getParamCount(),
                                setting.getParamIds(),
                                setting.getParamValues());
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        AiSound.flushDataOutput(new FmodOutputListener() {
            @Override
            public void onFinished(boolean finished) {
            }

            @Override
            public void onProgress(float fraction) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Fraction 0.5 gives 50 / 3, truncated to 16.
                    progressDialog.setProgress((int) (fraction * 100f / 3f));
                }
            }
        });
    }

    /**
     * A new dialog for each save, ranging from 0 to 100 and not cancelable, so the user waits for
     * the worker.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setTitle(R.string.label_loading);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void updateSaveProgress(float fraction) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Fills the first half of the bar: fraction 0.5 gives 50 / 2 = 25.
            int progress = (int) (fraction * 100f) / 2;
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Pushes every setting of the preset as an input effect and skips failures one by one; a null
     * preset or an empty setting array does nothing.
     */
    private void applyInputEffects(VoiceEffect effect) {
        if (effect != null) {
            DspSetting[] settings = effect.getSettings();
            if (settings != null && settings.length > 0) {
                for (DspSetting setting : settings) {
                    try {
                        AiSound.setInputEffect(
                                setting.getDspType(),
                                setting.getParamCount(),
                                setting.getParamIds(),
                                setting.getParamValues());
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * Pushes one setting chosen by index, then forces frequency 1.0 and volume at the master
     * factor and records the index. An out-of-range index or a null setting changes nothing; the
     * effect must be non-null.
     */
    private void applyInputEffect(VoiceEffect effect, int index) {
        DspSetting[] settings = effect.getSettings();
        if (settings != null && index >= 0 && index < settings.length) {
            DspSetting setting = settings[index];
            if (setting != null) {
                try {
                    AiSound.setInputEffect(
                            setting.getDspType(),
                            setting.getParamCount(),
                            setting.getParamIds(),
                            setting.getParamValues());
                    AiSound.setFrequency(1.0f);
                    AiSound.setOriginalVolume(originalVolume * 1.0f);
                    inputEffectIndex = index;
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Sets the single bar from the stored field of the current type, first resetting that field to
     * its default when resetValue is true; other types leave the bar unchanged. Example: level10 =
     * 8.5 on 0 to 20 gives progress 42.
     */
    private void restoreOneSeekBar(SeekBar seekBar, boolean resetValue) {
        if (currentEffectType == 15) {
            if (resetValue) {
                level15 = 75f;
            }
            seekBar.setProgress(toPercent(0.0f, 100.0f, level15));
        } else if (currentEffectType == 16) {
            if (resetValue) {
                level16 = 0.5f;
            }
            seekBar.setProgress(toPercent(0.0f, 1.0f, level16));
        } else if (currentEffectType == 10) {
            if (resetValue) {
                level10 = 8.5f;
            }
            seekBar.setProgress(toPercent(0.0f, 20.0f, level10));
        } else if (currentEffectType == 27) {
            if (resetValue) {
                echo27 = 650f;
            }
            seekBar.setProgress(toPercent(200.0f, 800.0f, echo27));
        } else if (currentEffectType == 31) {
            if (resetValue) {
                tune31 = 0.85f;
            }
            seekBar.setProgress(toPercent(0.9f, 0.7f, tune31));
        }
    }

    /**
     * Same as restoreOneSeekBar for the primary panel; the third bar is set only for types 24 and
     * 25. Example: the type 14 defaults give (300 − 10) / 590 × 100 = 49 for the first bar and 20
     * for the second.
     */
    private void restoreSeekBars(
            SeekBar s1,
            SeekBar s2,
            SeekBar s3,
            boolean resetValue) {
        if (currentEffectType
                == 1) {
            if (resetValue) {
                pitch1 = 1.8f;
                fftSize1 = 1024f;
            }
            s1.setProgress(toPercent(1.0f, 2.0f, pitch1));
            s2.setProgress(toPercent(255f, 4096f, fftSize1));
        } else if (currentEffectType
                == 2) {
            if (resetValue) {
                pitch2 = 1.5f;
                fftSize2 = 1024f;
            }
            s1.setProgress(toPercent(1.0f, 1.6f, pitch2));
            s2.setProgress(toPercent(255f, 4096f, fftSize2));
        } else if (currentEffectType
                == 3) {
            if (resetValue) {
                pitch3 = 0.935f;
                fftSize3 = 1024f;
            }
            s1.setProgress(toPercent(1.0f, 0.8f, pitch3));
            s2.setProgress(toPercent(255f, 4096f, fftSize3));
        } else if (currentEffectType
                == 4) {
            if (resetValue) {
                pitch4 = 0.8f;
                fftSize4 = 1024f;
            }
            s1.setProgress(toPercent(1.0f, 0.6f, pitch4));
            s2.setProgress(toPercent(255f, 4096f, fftSize4));
        } else if (currentEffectType
                == 6) {
            if (resetValue) {
                pitch6 = 1.8f;
                fftSize6 = 1024f;
            }
            s1.setProgress(toPercent(1.7f, 2.0f, pitch6));
            s2.setProgress(toPercent(255f, 4096f, fftSize6));
        } else if (currentEffectType
                == 14) {
            if (resetValue) {
                delay14 = 300f;
                level14 = 20f;
            }
            s1.setProgress(toPercent(10.0f, 600.0f, delay14));
            s2.setProgress(toPercent(0.0f, 100.0f, level14));
        } else if (currentEffectType
                == 12) {
            if (resetValue) {
                frequency12 = 12.0f;
                level12 = 0.6f;
            }
            s1.setProgress(toPercent(0.1f, 20.0f, frequency12));
            s2.setProgress(toPercent(0.0f, 1.0f, level12));
        } else if (currentEffectType
                == 13) {
            if (resetValue) {
                frequency13 = 1f;
                level13 = 0.8f;
            }
            s1.setProgress(toPercent(0.1f, 5.0f, frequency13));
            s2.setProgress(toPercent(0.5f, 1.0f, level13));
        } else if (currentEffectType
                == 32) {
            if (resetValue) {
                tuneAmount32 = 1f;
                tuneLevel32 = 1f;
            }
            s1.setProgress(toPercent(0.6f, 2f, tuneAmount32));
            s2.setProgress(toPercent(0.01f, 1f, tuneLevel32));
        } else if (currentEffectType
                == 24) {
            if (resetValue) {
                planetA24 = 11f;
                planetB24 = 0.5f;
                planetC24 = 80f;
            }
            s1.setProgress(toPercent(0.0f, 20f, planetA24));
            s2.setProgress(toPercent(0.01f, 1f, planetB24));
            s3.setProgress(toPercent(0.0f, 100f, planetC24));
        } else if (currentEffectType
                == 25) {
            if (resetValue) {
                param25A = 15f;
                param25B = 0.8f;
                param25C = 90f;
            }
            s1.setProgress(toPercent(10.0f, 20f, param25A));
            s2.setProgress(toPercent(0.5f, 1.0f, param25B));
            s3.setProgress(toPercent(80.0f, 100f, param25C));
        }
    }

    /**
     * Reads p as a percent of the range. min may exceed max, giving a falling scale, and p outside
     * 0 to 100 goes past the ends.
     */
    private float scaleFromPercent(float min, float max, int p) {
        float frac = p / 100.0f;
        return frac * (max - min) + min;
    }

    /**
     * Inverse of scaleFromPercent, truncated toward zero, so a round trip can lose part of a step;
     * for example, 0.935 on 1.0 to 0.8 gives 32.
     */
    private int toPercent(float min, float max, float value) {
        return (int) ((value - min) / (max - min) * 100.0f);
    }
}
