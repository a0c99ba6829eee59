/*
 * Playback starts once the view exists, with one FmodPlaySoundListener whose reports are posted to
 * the main thread and ignored after the view is gone. While the sound plays, a ticker on a
 * main-thread Handler reads the engine's position every 200 ms and moves the seek bar and time
 * label; showPlaying starts or stops that ticker. A user drag seeks the engine directly. The view
 * binding is cleared in onDestroyView, and every posted or delayed update checks it first, so late
 * engine reports never touch a destroyed view.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodPlaySoundListener;

import java.util.Arrays;

/**
 * The audio effect editor of RecordEffectActivity. It plays its file through the sound engine with
 * play/pause and a position bar, and hosts the effect list (tab 0) and the ambient sounds (tab 1),
 * which apply to that sound. The volume tool and the save action go through the shared view model
 * to EffectFragment, which opens the volume panel and carries out the save.
 */
public class AudioEffectFragment extends SoundEditorFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentAudioEffectBinding binding;

    /**
     * Re-posts itself only while the engine plays unpaused, so after a pause or finish the loop
     * ends after one more read.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued when the view was torn down stops here.
            if (binding == null) {
                return;
            }
            showPosition(AiSound.getCurrentPosition());
            if (AiSound.isPlay() && !AiSound.isPause()) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * The engine may report from its own thread, so every report is handled on the main thread,
     * and only while the view exists.
     */
    private final FmodPlaySoundListener soundListener = new FmodPlaySoundListener() {
        @Override
        public void onPrepared() {
            runOnUi(() -> {
                if (binding != null) {
                    int duration = AiSound.getTotalDuration();
                    // The bar's maximum is the engine's total duration, so the bar's progress and
                    // the engine's positions use the same units.
                    binding.seekBar.setMax(duration);
                    binding.tvDuration.setText(TimeFormatUtils.formatTime(duration));
                    // Marking the sound as playing also starts the ticker.
                    showPlaying(true);
                }
            });
        }

        @Override
        public void onPlayState(boolean isPause, int currentPosition) {
            runOnUi(() -> {
                if (binding != null) {
                    showPosition(currentPosition);
                    // isPause true shows the play state and stops the ticker; false resumes both.
                    showPlaying(!isPause);
                }
            });
        }

        @Override
        public void onFinished() {
            runOnUi(() -> {
                if (binding != null) {
                    showPlaying(false);
                    // After the end, the bar and the label go back to the start.
                    showPosition(0);
                }
            });
        }

        @Override
        public void onError() {
            runOnUi(() -> {
                if (binding != null) {
                    showPlaying(false);
                    ToastUtils.show(activity, R.string.editor_play_error);
                }
            });
        }
    };

    public static AudioEffectFragment newInstance(String path) {
        return withPath(new AudioEffectFragment(), path);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAudioEffectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All buttons share onClick, which acts on the view id.
        binding.ivBack.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.ivVolume.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.tvTabEffect.setOnClickListener(this);
        binding.tvTabAmbient.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(this);
        // After a recreation the pager takes the restored tabs; these two are used the first time.
        TabsAdapter adapter = new TabsAdapter(getChildFragmentManager(),
                Arrays.asList(new Fragment[]{EffectFragment.newInstance("audio"), new AmbientSoundFragment()}));
        binding.viewPagerEffect.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the hidden tab alive, so switching tabs keeps its
        // state.
        binding.viewPagerEffect.setOffscreenPageLimit(1);
        // Keeps the tab labels' selected state in step with swipes as well as taps.
        binding.viewPagerEffect.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // Highlights the effect tab for the first layout, before any page change fires.
        showTab(0);
        // Started last, after every view is wired, because onPrepared updates the seek bar and
        // labels.
        AiSound.playSoundAsync(path, soundListener);
    }

    @Override
    public void onDestroyView() {
        // Removing the ticker before dropping the binding leaves no tick queued against a
        // destroyed view.
        handler.removeCallbacks(ticker);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            activity.onBackPressed();
        } else if (id == R.id.ivPlayPause) {
            // Passes the same listener, so toggling reports through the same main-thread updates.
            togglePlayback(soundListener);
        } else if (id == R.id.ivVolume) {
            // EffectFragment opens its volume panel while the effect tab is shown.
            viewModel.getToolClick().setValue(R.id.ivVolume);
        } else if (id == R.id.tvSave) {
            requestSave(false, "button_save_audio");
        } else if (id == R.id.tvTabEffect) {
            // Changing the page fires onPageSelected, which updates the tab labels.
            binding.viewPagerEffect.setCurrentItem(0);
        } else if (id == R.id.tvTabAmbient) {
            binding.viewPagerEffect.setCurrentItem(1);
        }
    }

    @Override
    public int getCurrentTab() {
        // Gives 0, the effect tab, when there is no view.
        return binding != null ? binding.viewPagerEffect.getCurrentItem() : 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress in showPosition also arrives here, with fromUser false, so only real drags
        // seek the engine and the ticker's updates never loop back into it.
        if (fromUser) {
            AiSound.seekTo(progress);
            // The label follows the finger at once instead of waiting for the next tick.
            binding.tvCurrentTime.setText(TimeFormatUtils.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void showTab(int position) {
        binding.tvTabEffect.setSelected(position == 0);
        binding.tvTabAmbient.setSelected(position == 1);
    }

    private void showPosition(int position) {
        binding.seekBar.setProgress(position);
        binding.tvCurrentTime.setText(TimeFormatUtils.formatTime(position));
    }

    /** The button shows pause while playing; the position follows the sound while it plays. */
    @Override
    protected void showPlaying(boolean playing) {
        if (binding == null) {
            return;
        }
        binding.ivPlayPause.setImageLevel(playing ? 1 : 0);
        // Cleared first, so repeated calls never leave two tickers queued.
        handler.removeCallbacks(ticker);
        if (playing) {
            // The first read comes one tick later, 200 ms after playback is marked.
            handler.postDelayed(ticker, TICK_MS);
        }
    }
}
