package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import unnamed.b10;
import unnamed.c00;
import unnamed.c10;
import unnamed.h00;

public class AudioRequestManager extends RequestManager {
    
    public AudioRequestManager(Glide glide, c00 lifecycle,
                               h00 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    /**
     * Options of any other type are handed to a() of a new AudioRequestOptions, and that result is
     * passed on instead. The superclass therefore receives only AudioRequestOptions here.
     */
    @Override
    protected void w(c10 requestOptions) {
        if (requestOptions instanceof AudioRequestOptions) {
            super.w(requestOptions);
        } else {
            super.w(new AudioRequestOptions().a(requestOptions));
        }
    }
    
    @Override
    public AudioRequestManager i(b10<Object> requestListener) {
        return (AudioRequestManager) super.i(requestListener);
    }
    
    /**
     * Built here rather than in the superclass, so callers receive AudioRequestBuilder. The other
     * builder methods cast whatever the superclass returns.
     */
    @Override
    public <ResourceType> AudioRequestBuilder<ResourceType> j(Class<ResourceType> resourceClass) {
        return new AudioRequestBuilder<>(d, this, resourceClass, e);
    }
    
    @Override
    public AudioRequestBuilder<Bitmap> k() {
        return (AudioRequestBuilder<Bitmap>) super.k();
    }
    
    @Override
    public AudioRequestBuilder<Drawable> l() {
        return (AudioRequestBuilder<Drawable>) super.l();
    }
    
    @Override
    public AudioRequestBuilder<Drawable> q(Object model) {
        return (AudioRequestBuilder<Drawable>) super.q(model);
    }
    
    public AudioRequestBuilder<Drawable> loadFromPath(String path) {
        return (AudioRequestBuilder<Drawable>) super.r(path);
    }
}
