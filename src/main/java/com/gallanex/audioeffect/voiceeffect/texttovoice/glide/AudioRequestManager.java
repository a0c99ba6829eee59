/*
 * Makes Glide requests start as AudioRequestBuilder and keeps the default options as
 * AudioRequestOptions. Builders are created only in as(). The typed shortcuts below cast what the
 * superclass returns, and they rely on the superclass building through that overridden method.
 * GlideRequestManagers casts Glide.with() results to this type.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class AudioRequestManager extends RequestManager {
    
    public AudioRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    /**
     * Options of any other type are handed to apply() of a new AudioRequestOptions, and that result is
     * passed on instead. The superclass therefore receives only AudioRequestOptions here.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof AudioRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AudioRequestOptions().apply(requestOptions));
        }
    }
    
    @Override
    public AudioRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (AudioRequestManager) super.addDefaultRequestListener(requestListener);
    }
    
    @Override
    public <ResourceType> AudioRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Replaces the superclass builder creation, so every request started from this manager is
        // an AudioRequestBuilder.
        return new AudioRequestBuilder<>(glide, this, resourceClass, context);
    }
    
    @Override
    public AudioRequestBuilder<Bitmap> asBitmap() {
        return (AudioRequestBuilder<Bitmap>) super.asBitmap();
    }
    
    @Override
    public AudioRequestBuilder<Drawable> asDrawable() {
        return (AudioRequestBuilder<Drawable>) super.asDrawable();
    }
    
    @Override
    public AudioRequestBuilder<Drawable> load(Object model) {
        // The model type decides the loader, so a CacheKey goes to the cover-art loader from
        // MediaGlideModule.
        return (AudioRequestBuilder<Drawable>) super.load(model);
    }
    
    public AudioRequestBuilder<Drawable> loadFromPath(String path) {
        // Works like load with a String model, and the result is typed for a Drawable request.
        return (AudioRequestBuilder<Drawable>) super.load(path);
    }
}
