package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodPlaySoundListener;

/**
 * The video effect editor of RecordEffectActivity. The video shows muted and looping in its
 * preview while its sound plays through the sound engine, where the effects of the hosted
 * EffectFragment (the presets that keep the tempo) apply. The save action goes through the shared
 * view model to EffectFragment, which renders the sound and puts it back under the picture.
 */
public class VideoEffectFragment extends AudioBaseFragment implements EffectCallback, View.OnClickListener {

    private static final String KEY_MEDIA_PATH = "key_media_path";

    private FragmentVideoEffectBinding binding;
    private String path;

    /** The engine may report from its own thread, so the button is set on the main thread. */
    private final FmodPlaySoundListener soundListener = new FmodPlaySoundListener() {
        @Override
        public void onPrepared() {
            runOnUi(() -> showPlaying(true));
        }

        @Override
        public void onPlayState(boolean isPause, int currentPosition) {
            runOnUi(() -> showPlaying(!isPause));
        }

        @Override
        public void onFinished() {
            runOnUi(() -> showPlaying(false));
        }

        @Override
        public void onError() {
            runOnUi(() -> {
                showPlaying(false);
                if (binding != null) {
                    ToastUtils.show(activity, R.string.editor_play_error);
                }
            });
        }
    };

    public static VideoEffectFragment newInstance(String path) {
        VideoEffectFragment fragment = new VideoEffectFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MEDIA_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        path = args != null ? args.getString(KEY_MEDIA_PATH) : null;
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
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.effectContainer, EffectFragment.newInstance("video"), EffectFragment.class.getSimpleName())
                    .commit();
        }
        AiSound.playSoundAsync(path, soundListener);
    }

    /** Leaving the foreground pauses the sound; play resumes it. */
    @Override
    public void onPause() {
        if (AiSound.isPlay() && !AiSound.isPause()) {
            AiSound.pauseSound();
            showPlaying(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AiSound.stopSound();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            activity.onBackPressed();
        } else if (id == R.id.ivPlayPause) {
            // A paused sound resumes, a playing one pauses, and an ended one plays from the start.
            if (AiSound.isPause()) {
                AiSound.resumeSound();
                showPlaying(true);
            } else if (AiSound.isPlay()) {
                AiSound.pauseSound();
                showPlaying(false);
            } else {
                AiSound.playSoundAsync(path, soundListener);
            }
        } else if (id == R.id.tvSave) {
            if (AiSound.isPlay() && !AiSound.isPause()) {
                AiSound.pauseSound();
                showPlaying(false);
            }
            logEvent("button_save_video");
            viewModel.getSaveRequest().setValue(new String[]{path, FileHelper.getOutputDir(activity, true).getPath(), "video"});
        }
    }

    /** The effect list is the only tab. */
    @Override
    public int getCurrentTab() {
        return 0;
    }

    @Override
    public void onSoundResumed() {
        showPlaying(true);
    }

    private void showPlaying(boolean playing) {
        if (binding != null) {
            binding.ivPlayPause.setImageLevel(playing ? 1 : 0);
        }
    }
}
