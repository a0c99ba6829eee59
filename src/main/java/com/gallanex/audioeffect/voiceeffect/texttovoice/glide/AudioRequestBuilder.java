/*
 * Wraps Glide's RequestBuilder so that every option call in a chain keeps the AudioRequestBuilder
 * type. Each override delegates to the superclass and casts what comes back. The casts only narrow
 * the static type, so they hold as long as the superclass returns this builder or a copy of its
 * runtime class. Instances come from AudioRequestManager.as(). The model handed to load() decides
 * which registered loader runs, such as the CacheKey cover-art loader that MediaGlideModule adds.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;


/**
 * A request builder whose chained option calls return this type.
 *
 * @see AudioRequestManager
 */
public class AudioRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    
    /**
     * Package-private, so builders are made inside this package; AudioRequestManager.as() passes
     * its glide instance, itself and its context here.
     */
    AudioRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    /**
     * Merges the given options into this request and accepts any BaseRequestOptions subtype,
     * AudioRequestOptions included.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (AudioRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> lock() {
        return (AudioRequestBuilder<TranscodeType>) super.lock();
    }
    
    /**
     * The optional variants scale only resource types that have a matching transformation, instead
     * of failing for the others.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AudioRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AudioRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AudioRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }
    
    /**
     * Object.clone keeps the runtime class, so the copy is still an AudioRequestBuilder and the
     * cast matches.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> clone() {
        return (AudioRequestBuilder<TranscodeType>) super.clone();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AudioRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AudioRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (AudioRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }
    
    /**
     * A CacheKey passed here sends the request to the CacheKey-to-InputStream loader that
     * MediaGlideModule appends, which serves audio cover art.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> load(Object model) {
        return (AudioRequestBuilder<TranscodeType>) super.load(model);
    }
    
    /**
     * A String model is not a CacheKey, so the cover-art loader is not chosen for it, and Glide's
     * loaders for string models take it instead.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> load(String path) {
        return (AudioRequestBuilder<TranscodeType>) super.load(path);
    }
    
    /**
     * Adds this listener to those already on the request rather than replacing them.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (AudioRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return (AudioRequestBuilder<TranscodeType>) super.format(decodeFormat);
    }
    
    /**
     * Any Key works here, CacheKey included, and its digest bytes then form part of the request's
     * cache identity.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> signature(Key key) {
        return (AudioRequestBuilder<TranscodeType>) super.signature(key);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (AudioRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (AudioRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (AudioRequestBuilder<TranscodeType>) super.transform(transformation);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AudioRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
    
    /**
     * Fixes the target size in pixels for decoding, instead of a size measured from a view.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> override(int width, int height) {
        return (AudioRequestBuilder<TranscodeType>) super.override(width, height);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> placeholder(int placeholderResourceId) {
        return (AudioRequestBuilder<TranscodeType>) super.placeholder(placeholderResourceId);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AudioRequestBuilder<TranscodeType>) super.priority(priority);
    }
    
    /**
     * The type parameter Y ties the value to the option, so a mismatched pair does not compile.
     */
    @Override
    public <Y> AudioRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AudioRequestBuilder<TranscodeType>) super.set(option, value);
    }
}
