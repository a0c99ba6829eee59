/*
 * onViewCreated wires the three buttons, starts the preview on path, adds EffectFragment once and
 * starts playback of the same path through the shared soundListener. Clicks route through onClick:
 * play toggles playback through the base class, and save calls requestSave with video set to true.
 * showPlaying does nothing once the view is destroyed, because the engine may still report after
 * that.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

/**
 * The video effect editor of RecordEffectActivity. The video shows muted and looping in its
 * preview while its sound plays through the sound engine, where the effects of the hosted
 * EffectFragment (the presets that keep the tempo) apply. The save action goes through the shared
 * view model to EffectFragment, which renders the sound and puts it back under the picture.
 */
public class VideoEffectFragment extends SoundEditorFragment implements View.OnClickListener {

    private FragmentVideoEffectBinding binding;

    public static VideoEffectFragment newInstance(String path) {
        return withPath(new VideoEffectFragment(), path);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVideoEffectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivBack.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        // The preview starts once its surface exists.
        binding.textureView.setPathMedia(path);
        // After recreation the child fragment manager restores EffectFragment itself; adding it
        // again would stack a second copy in effectContainer.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.effectContainer, EffectFragment.newInstance("video"), EffectFragment.class.getSimpleName())
                    .commit();
        }
        // Playback starts each time the view is created; the base class's onDestroy stops it.
        AiSound.playSoundAsync(path, soundListener);
    }

    @Override
    public void onDestroyView() {
        // Cleared so no destroyed views are held; this is why showPlaying checks for null.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            activity.onBackPressed();
        } else if (id == R.id.ivPlayPause) {
            togglePlayback(soundListener);
        } else if (id == R.id.tvSave) {
            requestSave(true, "button_save_video");
        }
    }

    /** The effect list is the only tab. */
    @Override
    public int getCurrentTab() {
        // Always 0, since this editor has no other tab.
        return 0;
    }

    @Override
    protected void showPlaying(boolean playing) {
        if (binding != null) {
            // Image level 1 while playing, 0 otherwise; the drawable chooses its image by level.
            binding.ivPlayPause.setImageLevel(playing ? 1 : 0);
        }
    }
}
