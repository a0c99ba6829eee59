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

import unnamed.b10;
import unnamed.w00;

/**
 * A request builder whose chained option calls return this type.
 *
 * @see AudioRequestManager
 */
public class AudioRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    
    /**
     * Package-private, and instances come from AudioRequestManager. Every override below only
     * narrows the return type with a cast, so a chained call keeps the builder as
     * AudioRequestBuilder. A method inherited without such an override returns the base type and
     * breaks the chain's type. The casts fail with ClassCastException if the superclass returns an
     * object of another class.
     */
    AudioRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> a(w00<?> requestOptions) {
        return (AudioRequestBuilder<TranscodeType>) super.a(requestOptions);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> K() {
        return (AudioRequestBuilder<TranscodeType>) super.K();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> L() {
        return (AudioRequestBuilder<TranscodeType>) super.L();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> M() {
        return (AudioRequestBuilder<TranscodeType>) super.M();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> N() {
        return (AudioRequestBuilder<TranscodeType>) super.N();
    }
    
    /**
     * The copy is cast, so it must keep this runtime class.
     */
    @Override
    public AudioRequestBuilder<TranscodeType> clone() {
        return (AudioRequestBuilder<TranscodeType>) super.clone();
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> d(Class<?> resourceClass) {
        return (AudioRequestBuilder<TranscodeType>) super.d(resourceClass);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> e(DiskCacheStrategy diskCacheStrategy) {
        return (AudioRequestBuilder<TranscodeType>) super.e(diskCacheStrategy);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> f(DownsampleStrategy downsampleStrategy) {
        return (AudioRequestBuilder<TranscodeType>) super.f(downsampleStrategy);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> u0(Object model) {
        return (AudioRequestBuilder<TranscodeType>) super.u0(model);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> v0(String path) {
        return (AudioRequestBuilder<TranscodeType>) super.v0(path);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> f0(b10<TranscodeType> transitionOptions) {
        return (AudioRequestBuilder<TranscodeType>) super.f0(transitionOptions);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> g(DecodeFormat decodeFormat) {
        return (AudioRequestBuilder<TranscodeType>) super.g(decodeFormat);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> X(Key key) {
        return (AudioRequestBuilder<TranscodeType>) super.X(key);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> Y(float sizeMultiplier) {
        return (AudioRequestBuilder<TranscodeType>) super.Y(sizeMultiplier);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> Z(boolean isCacheable) {
        return (AudioRequestBuilder<TranscodeType>) super.Z(isCacheable);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> a0(Transformation<Bitmap> transformation) {
        return (AudioRequestBuilder<TranscodeType>) super.a0(transformation);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> e0(boolean isTransformationAllowed) {
        return (AudioRequestBuilder<TranscodeType>) super.e0(isTransformationAllowed);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> Q(int override, int overrideHeight) {
        return (AudioRequestBuilder<TranscodeType>) super.Q(override, overrideHeight);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> R(int placeholderResourceId) {
        return (AudioRequestBuilder<TranscodeType>) super.R(placeholderResourceId);
    }
    
    @Override
    public AudioRequestBuilder<TranscodeType> S(Priority priority) {
        return (AudioRequestBuilder<TranscodeType>) super.S(priority);
    }
    
    @Override
    public <Y> AudioRequestBuilder<TranscodeType> W(Option<Y> option, Y value) {
        return (AudioRequestBuilder<TranscodeType>) super.W(option, value);
    }
}
