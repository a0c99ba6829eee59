/*
 * Shows a three-column grid of ambient background sounds and a volume panel for the chosen sound.
 * onCreateView and onViewCreated must both run before a tap reaches onItemClick, because they
 * create the main binding and fill the adapter. A tap sends the sound's asset URL to the view
 * model and marks the tile selected. The first entry then hides the panel and sets background
 * state 0; any other entry shows the panel and sets state 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.view.WrapGridLayoutManager;

import java.util.Arrays;
import java.util.List;

public class AmbientSoundFragment extends AudioBaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Set in onCreateView; getActiveSoundCount treats null as no panel shown.
     */
    private MainBinding mainBinding;
    private SoundAdapter adapter;
    /**
     * Stays null until the first item tap inflates it; the same instance and its listeners are
     * reused after that.
     */
    private ControlsBinding controlsBinding;
    /**
     * Position in this list is the adapter position; entry 0, the no-sound item, is treated
     * specially in onItemClick. File names are appended to the bgeffect asset path.
     */
    private final List<SoundItem> sounds = Arrays.asList(
            new SoundItem("No sound.mp3", "file:///android_asset/voice_icons/original.webp"),
            new SoundItem("alarm.mp3", "file:///android_asset/voice_icons/alarm.webp"),
            new SoundItem("bar.wav", "file:///android_asset/voice_icons/bar.webp"),
            new SoundItem("birds.wav", "file:///android_asset/voice_icons/bird.webp"),
            new SoundItem("cars_on_street.wav", "file:///android_asset/voice_icons/noisy_street.webp"),
            new SoundItem("cat.mp3", "file:///android_asset/voice_icons/cat.webp"),
            new SoundItem("children_playing.mp3", "file:///android_asset/voice_icons/childrenplaying.webp"),
            new SoundItem("dog_bark.mp3", "file:///android_asset/voice_icons/dog.webp"),
            new SoundItem("door_bell.mp3", "file:///android_asset/voice_icons/door_bell.webp"),
            new SoundItem("fart.mp3", "file:///android_asset/voice_icons/fart.webp"),
            new SoundItem("fireworks.mp3", "file:///android_asset/voice_icons/firework.webp"),
            new SoundItem("heavy_rain.wav", "file:///android_asset/voice_icons/heavy_rain.webp"),
            new SoundItem("sea.wav", "file:///android_asset/voice_icons/sea.webp"),
            new SoundItem("snoring.mp3", "file:///android_asset/voice_icons/snoring.webp"),
            new SoundItem("strong_wind.mp3", "file:///android_asset/voice_icons/strong_wind.webp"),
            new SoundItem("summer_night.mp3", "file:///android_asset/voice_icons/summer_night.webp"),
            new SoundItem("telephone_ring.wav", "file:///android_asset/voice_icons/telephone2.webp"),
            new SoundItem("tiger.mp3", "file:///android_asset/voice_icons/tiger.webp"),
            new SoundItem("police_siren.mp3", "file:///android_asset/voice_icons/policesiren.webp"),
            new SoundItem("train.mp3", "file:///android_asset/voice_icons/train.webp"),
            new SoundItem("wolf.mp3", "file:///android_asset/voice_icons/wolf.webp")
    );

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Close empties the panel container and sets background state 0, the same result as
            // tapping the first entry; reset returns the volume to 100.
            if (id == R.id.ivClose) {
                mainBinding.controlsContainer.removeAllViews();
                viewModel.setBackgroundState(0);
            } else if (id == R.id.ivReset) {
                controlsBinding.volumeSeekBar.setProgress(100);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // Progress captured when a drag starts, so that a non-premium drag can be undone.
        private int lastProgress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are gated. Calls to setProgress from code arrive with fromUser false
            // and always reach the volume call, which is how reset and a new selection apply 100.
            if (fromUser) {
                if (!isPremiumUser()) {
                    // Restoring the old value fires this callback again as a non-user change, so
                    // the volume is re-sent at the restored level; for example, 60 sends 0.6.
                    seekBar.setProgress(lastProgress);
                    return;
                }
            }
            // Maps progress 0 to 100 onto a volume of 0.0 to 1.0; for example, progress 35 sends
            // 0.35f.
            AiSound.setBgVolume(progress / 100f);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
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
    public void onItemClick(View view, int position) {
        // Any exception or error in the steps below is swallowed, and the steps already done stay
        // in place.
        try {
            // Read before setSelectedPosition, which would otherwise make this always false;
            // tapping the tile that is already selected keeps the current volume.
            boolean changedSound = adapter.getSelectedPosition() != position;
            SoundItem item = adapter.getItem(position);
            String url = "file:///android_asset/bgeffect/" + item.getFileName();
            viewModel.setBackgroundSound(url);
            adapter.setSelectedPosition(position);
            if (controlsBinding == null) {
                controlsBinding = ControlsBinding.inflate(LayoutInflater.from(activity));
                controlsBinding.closeButton.setOnClickListener(clickListener);
                controlsBinding.resetButton.setOnClickListener(clickListener);
                controlsBinding.volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
            }
            // Set on every tap rather than once at inflation, so the thumb follows the premium
            // status at the time of the tap.
            controlsBinding.volumeSeekBar.setThumb(ContextCompat.getDrawable(activity, isPremiumUser() ? R.drawable.custom_thumb_blue_seekbar : R.drawable.custom_thumb_lock_seekbar));
            if (changedSound) {
                controlsBinding.volumeSeekBar.setProgress(100);
            }
            // Entry 0 is the no-sound choice, so it hides the panel instead of showing it.
            if (position == 0) {
                mainBinding.controlsContainer.removeAllViews();
                viewModel.setBackgroundState(0);
            } else {
                // Clearing first keeps at most one panel in the container and frees the reused
                // root, since a view that already has a parent cannot be added again.
                mainBinding.controlsContainer.removeAllViews();
                mainBinding.controlsContainer.addView(controlsBinding.getRoot());
                viewModel.setBackgroundState(1);
            }
            logEvent("amb_sound_" + item.getFileName());
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Returns 1 while the volume panel is shown, and 0 when it is hidden or the view does not
     * exist yet.
     */
    protected int getActiveSoundCount() {
        return mainBinding != null ? mainBinding.controlsContainer.getChildCount() : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainBinding = MainBinding.inflate(inflater, container, false);
        return mainBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SoundAdapter(activity);
        adapter.setHasStableIds(true);
        adapter.addAll(sounds);
        adapter.setItemClickListener(this);
        mainBinding.recyclerView.setLayoutManager(new WrapGridLayoutManager(activity, 3));
        mainBinding.recyclerView.setHasFixedSize(true);
        mainBinding.recyclerView.setItemAnimator(null);
        mainBinding.recyclerView.setAdapter(adapter);
    }

}
