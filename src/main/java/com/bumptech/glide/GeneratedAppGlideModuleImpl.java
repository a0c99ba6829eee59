/*
 * Hands all of Glide's configuration to one MediaGlideModule instance. It also supplies a factory
 * so that every RequestManager Glide builds is an AudioRequestManager. Options, component
 * registration and the manifest-parsing choice all come from that module.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.AudioRequestManager;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.MediaGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide.get() looks up by this name: it hands Glide the app's MediaGlideModule and makes
 * Glide.with(...) return AudioRequestManager. Glide's annotation processor writes this class together
 * with GlideApp, GlideRequests, GlideRequest and GlideOptions; the app already has those four as
 * GlideRequestManagers, AudioRequestManager, AudioRequestBuilder and AudioRequestOptions, so this one
 * is written out with the same body, wired to them.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MediaGlideModule appGlideModule;

    /**
     * The context argument is unused. One module is built per instance and kept for every
     * delegated call.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MediaGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is skipped. Whether manifest modules are
        // read at all depends on isManifestParsingEnabled.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference must fit RequestManagerFactory.build, so AudioRequestManager
        // has to keep a constructor with the parameters RequestManager takes.
        return AudioRequestManager::new;
    }
}
