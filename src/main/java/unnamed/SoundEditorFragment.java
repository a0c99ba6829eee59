/*
 * Subclasses supply showPlaying to draw the play state. The base class drives the static AiSound
 * engine and calls showPlaying after each change it makes or hears of. The path comes from the
 * arguments set by withPath and is read in onCreate, so it is null for a fragment made without
 * them. onPause pauses and onDestroy stops the sound. requestSave pauses first, then posts path,
 * output folder and kind as one array to the view model.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodPlaySoundListener;

/**
 * What the audio and video effect editors and the record page share: the file in key_media_path
 * (or the recording) plays through the sound engine with play/pause, pauses when the screen leaves
 * the foreground and stops with the editor, and the save action posts its request to the shared
 * view model for EffectFragment.
 */
abstract class SoundEditorFragment extends AudioBaseFragment implements EffectCallback {

    private static final String KEY_MEDIA_PATH = "key_media_path";

    protected String path;

    /**
     * Shows the engine's play state; the engine may report from its own thread, so the button is
     * set on the main thread.
     */
    protected final FmodPlaySoundListener soundListener = new FmodPlaySoundListener() {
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
                // The toast is skipped once the view is gone, so an error reported after the
                // screen closed shows nothing.
                if (getView() != null) {
                    ToastUtils.show(activity, R.string.editor_play_error);
                }
            });
        }
    };

    /**
     * Arguments survive fragment recreation, unlike a constructor field; the same fragment is
     * returned so a factory can write return withPath(new X(), path).
     */
    static <T extends SoundEditorFragment> T withPath(T fragment, String path) {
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

    /** Shows whether the sound plays. */
    protected abstract void showPlaying(boolean playing);

    /** A paused sound resumes, a playing one pauses, and an ended one plays from the start. */
    protected void togglePlayback(FmodPlaySoundListener listener) {
        // pausePlayback tests isPlay together with !isPause, so a paused sound can also report
        // isPlay. Checking isPause first sends it to resume instead of pausing it again.
        if (AiSound.isPause()) {
            AiSound.resumeSound();
            showPlaying(true);
        } else if (AiSound.isPlay()) {
            pausePlayback();
        } else {
            // Neither paused nor playing: a new playback of path starts with the given listener,
            // which reports back through onPrepared.
            AiSound.playSoundAsync(path, listener);
        }
    }

    protected void pausePlayback() {
        // Does nothing when the sound is stopped or already paused, so onPause and requestSave may
        // call it at any time.
        if (AiSound.isPlay() && !AiSound.isPause()) {
            AiSound.pauseSound();
            showPlaying(false);
        }
    }

    /** Pauses the sound before saving it, then asks EffectFragment to render it into the output folder. */
    protected void requestSave(boolean video, String event) {
        pausePlayback();
        logEvent(event);
        // The array order is the input path, then the output folder path, then "video" or "audio".
        viewModel.getSaveRequest().setValue(new String[]{path,
                FileHelper.getOutputDir(activity, video).getPath(), video ? "video" : "audio"});
    }

    /** Leaving the foreground pauses the sound; play resumes it. */
    @Override
    public void onPause() {
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the engine's sound entirely, so the next editor starts fresh rather than resuming.
        AiSound.stopSound();
        super.onDestroy();
    }

    @Override
    public void onSoundResumed() {
        // Redraws the button as playing when a resume is reported through EffectCallback.
        showPlaying(true);
    }
}
