/*
 * Holds LiveData that an effect screen and its fragments observe through one shared ViewModel, and
 * drives the background sound player directly when that state changes. Its own setters use
 * setValue and so must run on the main thread; the holder setters use postValue.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gallanex.audioeffect.voiceeffect.texttovoice.data.LiveDataHolder;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

/**
 * State shared by an effect screen and its fragments: the host's save requests and tool clicks,
 * whether an editing panel is open, and the background sound played under the voice. The paths a
 * screen hands to the next screen go to the process-wide LiveDataHolder.
 */
public class ActionViewModel extends ViewModel {

    /**
     * LiveData keeps only the latest value and does not queue, so an observer that subscribes
     * later sees just the last request.
     */
    private final MutableLiveData<String[]> saveRequest = new MutableLiveData<>();
    private final MutableLiveData<Integer> toolClick = new MutableLiveData<>();
    private final MutableLiveData<Integer> panelState = new MutableLiveData<>();
    private final MutableLiveData<String> backgroundSound = new MutableLiveData<>();
    private final MutableLiveData<Integer> backgroundState = new MutableLiveData<>();

    /** {origin path, output path, "audio" or "video"}, posted by the host's save control. */
    public MutableLiveData<String[]> getSaveRequest() {
        return saveRequest;
    }

    /** The view id of the host tool the user tapped. */
    public MutableLiveData<Integer> getToolClick() {
        return toolClick;
    }

    /** 1 while an editing panel is shown, 0 when none is. */
    public void setPanelState(int state) {
        panelState.setValue(state);
    }

    /** The background sound to play, as a file or file:///android_asset/ URL. */
    public void setBackgroundSound(String url) {
        backgroundSound.setValue(url);
    }

    /** 1 plays the background sound under the voice, 0 stops it. */
    public void setBackgroundState(int state) {
        backgroundState.setValue(state);
        // The URL is read when the state changes, so setBackgroundSound must come before
        // setBackgroundState(1); with no URL set, even state 1 stops playback. Changing the URL
        // later does not restart playback by itself.
        String url = backgroundSound.getValue();
        if (state != 0 && url != null) {
            AiSound.playBgSoundAsync(url);
        } else {
            AiSound.stopBgSound();
        }
    }

    /** May be called from any thread. */
    public void setStringArrayData(String[] data) {
        // postValue hands the value to the main thread later, and several posts made before it
        // runs leave only the last one.
        LiveDataHolder.getInstance().getStringArrayData().postValue(data);
    }

    /** May be called from any thread. */
    public void setStringData(String data) {
        LiveDataHolder.getInstance().getStringData().postValue(data);
    }
}
