/*
 * Drives one microphone take at a time. Clicks move the page between idle, recording and paused.
 * The elapsed time comes from the fragment's own uptime stretches rather than from the recorder,
 * and a main-thread ticker redraws it. Each take has its own listener object: its callbacks from
 * the recorder thread are posted to the main handler and ignored once a newer take has replaced
 * it. A finished take becomes the base editor's sound path and is played, while a take dropped
 * with back is deleted.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.RecordActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.WavRecorder;

import java.io.File;
import java.util.Locale;

/**
 * The recording page of RecordActivity. The record button starts recording the microphone into a
 * WAV file in the record cache, then pauses and resumes it; the pulse runs while sound is being
 * recorded. Stop finishes the file, plays it through the audio engine and turns to the effects
 * page, whose effects then apply to that sound. The player bar of RecordActivity plays, pauses and
 * saves that recording as the editors do.
 */
public class RecordFragment extends SoundEditorFragment implements View.OnClickListener {

    /**
     * Redraw interval of the clock; 200 ms keeps the seconds display within a fifth of a second of
     * the real time.
     */
    private static final long TICK_MS = 200;

    /**
     * Main-looper handler: the ticker and every recorder callback run through it, so the fields
     * below are read and written on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered at construction, as the activity result API requires before the fragment starts;
     * the answer goes to onMicrophonePermission.
     */
    private final ActivityResultLauncher<String> microphonePermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onMicrophonePermission);

    private FragmentRecordBinding binding;
    private WavRecorder recorder;
    /**
     * The current take; older takes compare themselves against it to know whether their results
     * still matter.
     */
    private Take take;
    /** A recording is running, paused or not. */
    private boolean recording;
    /** Time recorded before the current stretch. */
    private long recordedMs;
    /** Clock time the current stretch began, or -1 while paused. */
    private long stretchStart = -1;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Keeps reposting itself while a take exists, paused or not, and while paused the
            // clock shows the frozen total. Once recording is false, the next run redraws one last
            // time and stops.
            showTime();
            if (recording) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * Back while recording stops the recording and drops it, staying on this page. Otherwise
     * this page does not take the back press.
     */
    public boolean handleBackPressed() {
        // False lets the activity handle back as usual.
        if (!recording) {
            return false;
        }
        // Marked before stopping so that the completion posted later deletes the file instead of
        // playing it.
        take.discarded = true;
        stopRecording();
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivRecord.setOnClickListener(this);
        binding.ivStop.setOnClickListener(this);
        showState();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticker and the ripple before the binding is cleared. showState and showTime
        // also return early on a null binding, for callbacks that arrive after this.
        handler.removeCallbacks(ticker);
        binding.rippleView.stop();
        binding = null;
        super.onDestroyView();
    }

    /** Leaving the screen ends a recording that is still running; the file stays in the cache. */
    @Override
    public void onDestroy() {
        if (recording) {
            // With the listener detached first, neither onCompleted nor onError reaches this
            // fragment, so the finished file is neither played nor deleted.
            recorder.setRecordListener(null);
            recorder.stop();
            recording = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivRecord) {
            // One button cycles: idle starts a take, a running take pauses and a paused take
            // resumes. The recorder's own pause flag decides between the last two.
            if (!recording) {
                requestRecording();
            } else if (recorder.getIsPause()) {
                resumeRecording();
            } else {
                pauseRecording();
            }
        } else if (id == R.id.ivStop) {
            // A paused take still counts as recording, so stop ends it too.
            if (recording) {
                stopRecording();
            }
        } else if (id == R.id.ivPlayPause) {
            // Play/pause and save clicks go to the shared editor logic in the base class.
            togglePlayback(soundListener);
        } else if (id == R.id.tvSave) {
            requestSave(false, "button_save_audio");
        }
    }

    private void requestRecording() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            // With permission already granted, recording starts at once; otherwise it starts from
            // the permission callback.
            startRecording();
        } else {
            microphonePermission.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    private void onMicrophonePermission(boolean granted) {
        if (granted) {
            startRecording();
        } else {
            // A refusal leaves the page idle and shows a message.
            ToastUtils.show(requireContext(), R.string.record_permission_denied);
        }
    }

    private void startRecording() {
        // The sound of an earlier recording stops; this one replaces it.
        AiSound.stopSound();
        // A fresh output file for every take; an earlier take's file is not touched here.
        take = new Take(FileHelper.createOutputFile(requireContext(), true));
        recorder = new WavRecorder();
        recorder.setAudioSource(WavRecorder.AUDIO_SOURCE_MIC);
        recorder.setSampleRate(WavRecorder.SAMPLE_RATE_44100HZ);
        recorder.setChannelConfig(WavRecorder.AUDIO_CHANNEL_MONO);
        recorder.setAudioFormat(WavRecorder.AUDIO_FORMAT_16Bit);
        recorder.setOutPath(take.file.getPath());
        recorder.setRecordListener(take);
        // State is set before start, so the clock counts from the moment start is asked for.
        recording = true;
        recordedMs = 0;
        stretchStart = SystemClock.uptimeMillis();
        recorder.start();
        // Starts the ticker, which runs until stopRecording or onError removes it.
        handler.post(ticker);
        showState();
    }

    private void pauseRecording() {
        recorder.pause(true);
        // Banks the finished stretch: started at uptime 1000 and paused at 4500, it adds 3500 ms.
        recordedMs += SystemClock.uptimeMillis() - stretchStart;
        stretchStart = -1;
        showState();
    }

    private void resumeRecording() {
        recorder.pause(false);
        // Only the start moves, because recordedMs already holds the earlier stretches. Resuming
        // at 6000 and stopping at 7200 gives 3500 + 1200 = 4700 ms, shown as 00:04.
        stretchStart = SystemClock.uptimeMillis();
        showState();
    }

    /** The recorder finishes the file on its own thread and then calls onCompleted. */
    private void stopRecording() {
        // A paused take has no open stretch; with stretchStart at -1 the sum would add the whole
        // uptime.
        if (stretchStart >= 0) {
            recordedMs += SystemClock.uptimeMillis() - stretchStart;
            stretchStart = -1;
        }
        recording = false;
        // Returns before the file is finished; the Take learns of the end through onCompleted or
        // onError.
        recorder.stop();
        handler.removeCallbacks(ticker);
        showState();
    }

    /**
     * One recording and its file. The recorder calls it on its own thread; what it reports is
     * handled on the main thread.
     */
    private class Take implements WavRecorder.OnWavRecordListener {
        /**
         * Path the recorder writes to, fixed for the life of the take.
         */
        final File file;
        /** Set when back drops the recording: the file is deleted once the recorder lets go of it. */
        volatile boolean discarded;

        Take(File file) {
            this.file = file;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onCompleted() {
            // Posting moves the result onto the main thread, where take and the views may be read.
            handler.post(() -> {
                // A dropped take's file is deleted even when a newer take has already started.
                if (discarded) {
                    file.delete();
                } else if (take == this) {
                    playRecording(file);
                }
            });
        }

        /** The microphone or the file could not be used. */
        @Override
        public void onError() {
            handler.post(() -> {
                // Errors from a replaced take are ignored so they cannot reset the state of the
                // current one.
                if (take != this) {
                    return;
                }
                recording = false;
                stretchStart = -1;
                handler.removeCallbacks(ticker);
                // requireContext throws once the fragment is detached, so the message is skipped
                // then, while the state still resets.
                if (isAdded()) {
                    ToastUtils.show(requireContext(), R.string.record_error);
                }
                showState();
            });
        }
    }

    /** The effects page is shown first, as leaving this page pauses what plays. */
    private void playRecording(File file) {
        // path belongs to the base editor; setting it makes later effects, playback and saving use
        // this recording.
        path = file.getPath();
        if (getActivity() instanceof RecordActivity) {
            ((RecordActivity) getActivity()).selectPage(1);
        }
        AiSound.playSoundAsync(path, soundListener);
    }

    @Override
    protected void showPlaying(boolean playing) {
        // The play/pause icon lives in the activity's player bar, so the base class's state change
        // is passed up.
        if (getActivity() instanceof RecordActivity) {
            ((RecordActivity) getActivity()).showPlaying(playing);
        }
    }

    /** The effects page has only the effect list. */
    @Override
    public int getCurrentTab() {
        return 0;
    }

    private void showState() {
        if (binding == null) {
            return;
        }
        // Three states: idle (not recording), running (an open stretch) and paused (recording with
        // stretchStart at -1). Only running shows the pause icon and the ripple, while stop is
        // enabled for both running and paused.
        boolean running = recording && stretchStart >= 0;
        binding.ivRecord.setImageResource(running ? R.drawable.ic_record_pause : R.drawable.ic_record_start);
        binding.ivStop.setEnabled(recording);
        binding.tvStatus.setText(running ? R.string.record_hint_recording
                : recording ? R.string.record_hint_paused : R.string.record_hint_start);
        if (running) {
            binding.rippleView.start();
        } else {
            binding.rippleView.stop();
        }
        showTime();
    }

    private void showTime() {
        if (binding == null) {
            return;
        }
        // Banked time plus the open stretch, if any, so a paused take shows the banked time
        // unchanged.
        long ms = recordedMs + (stretchStart >= 0 ? SystemClock.uptimeMillis() - stretchStart : 0);
        long seconds = ms / 1000;
        // Minutes are not wrapped into hours, so 3725 s shows as 62:05; Locale.US keeps the digits
        // ASCII.
        binding.tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
