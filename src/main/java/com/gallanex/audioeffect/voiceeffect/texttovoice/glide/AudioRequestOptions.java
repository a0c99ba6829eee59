/*
 * Request options whose chained calls keep the AudioRequestOptions type, so settings can be built
 * up and handed to AudioRequestManager, which stores only this type as its defaults. Every
 * override delegates to RequestOptions and narrows the result with a cast. The class is final, so
 * nothing returned as this type can be a subclass.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;


public final class AudioRequestOptions extends RequestOptions implements Cloneable {
    
    /**
     * AudioRequestManager.setRequestOptions creates one of these empty and then calls apply() on
     * it to copy in options of another type.
     */
    public AudioRequestOptions() {
    }
    
    @Override
    public AudioRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        // Copies the values set in the other options over this one, so a plain RequestOptions
        // becomes an AudioRequestOptions this way.
        return (AudioRequestOptions) super.apply(requestOptions);
    }
    
    @Override
    public AudioRequestOptions autoClone() {
        // After lock, a later change works on a copy instead of failing, so shared defaults stay
        // unaltered.
        return (AudioRequestOptions) super.autoClone();
    }
    
    @Override
    public AudioRequestOptions clone() {
        // Object.clone keeps the runtime class, so the cast matches.
        return (AudioRequestOptions) super.clone();
    }
    
    @Override
    public AudioRequestOptions decode(Class<?> decodeClass) {
        return (AudioRequestOptions) super.decode(decodeClass);
    }
    
    @Override
    public AudioRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AudioRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }
    
    @Override
    public AudioRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AudioRequestOptions) super.downsample(downsampleStrategy);
    }
    
    @Override
    public AudioRequestOptions signature(Key key) {
        return (AudioRequestOptions) super.signature(key);
    }
    
    /**
     * Scales the target size by the given fraction; for example, 0.5 on a 200 by 100 target asks
     * for 100 by 50.
     */
    @Override
    public AudioRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AudioRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }
    
    @Override
    public AudioRequestOptions skipMemoryCache(boolean skip) {
        return (AudioRequestOptions) super.skipMemoryCache(skip);
    }
    
    @Override
    public AudioRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AudioRequestOptions) super.transform(transformation);
    }
    
    @Override
    public AudioRequestOptions useAnimationPool(boolean flag) {
        return (AudioRequestOptions) super.useAnimationPool(flag);
    }
    
    /**
     * Marks these options as locked, and further changes are then refused unless autoClone() was
     * called.
     */
    @Override
    public AudioRequestOptions lock() {
        return (AudioRequestOptions) super.lock();
    }
    
    @Override
    public AudioRequestOptions optionalCenterCrop() {
        return (AudioRequestOptions) super.optionalCenterCrop();
    }
    
    @Override
    public AudioRequestOptions optionalCenterInside() {
        return (AudioRequestOptions) super.optionalCenterInside();
    }
    
    @Override
    public AudioRequestOptions optionalFitCenter() {
        return (AudioRequestOptions) super.optionalFitCenter();
    }
    
    @Override
    public AudioRequestOptions override(int width, int height) {
        return (AudioRequestOptions) super.override(width, height);
    }
    
    @Override
    public AudioRequestOptions placeholder(int placeholderResourceId) {
        return (AudioRequestOptions) super.placeholder(placeholderResourceId);
    }
    
    @Override
    public AudioRequestOptions priority(Priority priority) {
        return (AudioRequestOptions) super.priority(priority);
    }
    
    @Override
    public <Y> AudioRequestOptions set(Option<Y> option, Y value) {
        return (AudioRequestOptions) super.set(option, value);
    }
}
