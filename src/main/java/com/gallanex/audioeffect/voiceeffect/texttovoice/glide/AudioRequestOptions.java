package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import unnamed.c10;
import unnamed.w00;

/**
 * Each override only calls the superclass and casts the result, so chained calls keep this type. A
 * cast throws ClassCastException if the superclass returns an object of another class. A newly
 * inherited chained method needs the same override, or chains through it fall back to the base
 * type.
 */
public final class AudioRequestOptions extends c10 implements Cloneable {
    
    /**
     * AudioRequestManager uses this constructor to wrap option objects of other types.
     */
    public AudioRequestOptions() {
    }
    
    @Override
    public AudioRequestOptions a(w00<?> requestOptions) {
        return (AudioRequestOptions) super.a(requestOptions);
    }
    
    @Override
    public AudioRequestOptions b() {
        return (AudioRequestOptions) super.b();
    }
    
    /**
     * The superclass copy is cast, so it must keep this runtime class.
     */
    @Override
    public AudioRequestOptions clone() {
        return (AudioRequestOptions) super.clone();
    }
    
    @Override
    public AudioRequestOptions d(Class<?> decodeClass) {
        return (AudioRequestOptions) super.d(decodeClass);
    }
    
    @Override
    public AudioRequestOptions e(DiskCacheStrategy diskCacheStrategy) {
        return (AudioRequestOptions) super.e(diskCacheStrategy);
    }
    
    @Override
    public AudioRequestOptions f(DownsampleStrategy downsampleStrategy) {
        return (AudioRequestOptions) super.f(downsampleStrategy);
    }
    
    @Override
    public AudioRequestOptions X(Key key) {
        return (AudioRequestOptions) super.X(key);
    }
    
    @Override
    public AudioRequestOptions Y(float sizeMultiplier) {
        return (AudioRequestOptions) super.Y(sizeMultiplier);
    }
    
    @Override
    public AudioRequestOptions Z(boolean isCacheable) {
        return (AudioRequestOptions) super.Z(isCacheable);
    }
    
    @Override
    public AudioRequestOptions a0(Transformation<Bitmap> transformation) {
        return (AudioRequestOptions) super.a0(transformation);
    }
    
    @Override
    public AudioRequestOptions e0(boolean isTransformationAllowed) {
        return (AudioRequestOptions) super.e0(isTransformationAllowed);
    }
    
    @Override
    public AudioRequestOptions K() {
        return (AudioRequestOptions) super.K();
    }
    
    @Override
    public AudioRequestOptions L() {
        return (AudioRequestOptions) super.L();
    }
    
    @Override
    public AudioRequestOptions M() {
        return (AudioRequestOptions) super.M();
    }
    
    @Override
    public AudioRequestOptions N() {
        return (AudioRequestOptions) super.N();
    }
    
    @Override
    public AudioRequestOptions Q(int override, int overrideHeight) {
        return (AudioRequestOptions) super.Q(override, overrideHeight);
    }
    
    @Override
    public AudioRequestOptions R(int placeholderResourceId) {
        return (AudioRequestOptions) super.R(placeholderResourceId);
    }
    
    @Override
    public AudioRequestOptions S(Priority priority) {
        return (AudioRequestOptions) super.S(priority);
    }
    
    @Override
    public <Y> AudioRequestOptions W(Option<Y> option, Y value) {
        return (AudioRequestOptions) super.W(option, value);
    }
}
