package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/** Utility class for resolving the correct RequestManager based on the context */
public final class GlideRequestManagers {
    
    /**
     * Throws ClassCastException unless Glide returns an AudioRequestManager.
     */
    public static AudioRequestManager with(Context context) {
        return (AudioRequestManager) Glide.with(context);
    }
    
    public static AudioRequestManager with(FragmentActivity activity) {
        return (AudioRequestManager) Glide.with(activity);
    }
}
