/*
 * Teaches Glide to turn a CacheKey into an InputStream of cover art for an audio file. The factory
 * builds a loader, and the loader accepts keys whose path ends in mp3 and pairs each key with a
 * fetcher. The fetcher reads the picture embedded in the file or, failing that, an image file in
 * the same folder. The CacheKey itself is the cache key of each load, so the file's modification
 * time and length decide when a cached cover is reused.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A Glide module that registers a loader for the cover art of audio files.
 */
@GlideModule
public class MediaGlideModule extends AppGlideModule {
    
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Lets the base class register first, and the CacheKey loader is then appended, so it
        // comes after any loader already registered for the same model and data types.
        super.registerComponents(context, glide, registry);
        
        // register the cover art loader for CacheKey models
        registry.append(CacheKey.class, InputStream.class,
                    new CoverArtLoaderFactory(context));
    }
    
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Only warnings and errors from Glide reach the log.
        builder.setLogLevel(Log.WARN);
    }
    
    @Override
    public boolean isManifestParsingEnabled() {
        return super.isManifestParsingEnabled();
    }
    
    /** Fetcher responsible for loading embedded cover art */
    static class CoverArtFetcher implements DataFetcher<InputStream> {
        
        /**
         * Checked in this order, and the first name that exists wins, so cover.jpg beats
         * folder.jpg; both letter cases are listed because name matching can be case-sensitive.
         */
        private final String[] COVER_NAMES = new String[]{"cover.jpg", "album.jpg", "folder.jpg",
                                                          "Cover.jpg", "Album.jpg", "AlbumArtSmall.jpg", "Folder.jpg"};
        
        private final Context context;
        private final CacheKey model;
        /**
         * Holds the stream handed to the callback, so cleanup() can close it once Glide is done.
         */
        private InputStream stream;
        
        CoverArtFetcher(Context context, CacheKey model) {
            this.context = context;
            this.model = model;
        }
        
        /**
         * Returns null when none of the names exist, and lets FileNotFoundException escape if an
         * existing file cannot be opened.
         */
        private InputStream findCoverFile(String sourceFilePath) throws FileNotFoundException {
            InputStream stream = null;
            File sourceFile = new File(sourceFilePath);
            // A bare file name has no parent, and File(null, name) then resolves the name against
            // the working directory.
            File parentFile = sourceFile.getParentFile();
            for (String coverName : COVER_NAMES) {
                File coverFile = new File(parentFile, coverName);
                if (coverFile.exists()) {
                    stream = new FileInputStream(coverFile);
                    break;
                }
            }
            
            return stream;
        }
        
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }
        
        @Override
        public void cleanup() {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) { }
        }
        
        /**
         * The whole load finishes inside loadData before it returns, so no work is left to stop.
         */
        @Override
        public void cancel() {
            // nothing to cancel
        }
        
        @Override
        public DataSource getDataSource() {
            // Both sources are on the device.
            return DataSource.LOCAL;
        }
        
        /**
         * Embedded artwork is tried first, then an image file next to the audio file. Any
         * exception reaches onLoadFailed carrying only its message. The retriever is released in
         * every case, and the stream is kept so cleanup() can close it.
         */
        @SuppressWarnings( { "ConstantConditions", "CatchMayIgnoreException" })
        @Override
        public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                // If this throws, the catch reports the failure and the folder images are never
                // tried.
                retriever.setDataSource(model.getPath());
                byte[] cover = retriever.getEmbeddedPicture();
                if (cover != null) {
                    stream = new ByteArrayInputStream(cover);
                    callback.onDataReady(stream);
                } else {
                    stream = findCoverFile(model.getPath());
                    if (stream != null) {
                        callback.onDataReady(stream);
                    } else {
                        callback.onLoadFailed(new FileNotFoundException("not cover art for audio"));
                    }
                }
            } catch (Throwable e) {
                callback.onLoadFailed(new Exception(e.getMessage()));
            } finally {
                try {
                    if (retriever != null)
                        retriever.release();
                } catch (Throwable ignored) { }
            }
        }
    }
    
    /** Model loader for audio files with a supported extension */
    static class CoverArtLoader implements ModelLoader<CacheKey, InputStream> {
        
        /**
         * Matched as a case-sensitive suffix with no dot, so song.MP3 is refused while any path
         * ending in those three letters is accepted.
         */
        private final List<String> extensions = Collections.singletonList("mp3");
        private final Context context;
        
        private CoverArtLoader(Context context) {
            this.context = context;
        }
        
        private boolean hasSupportedExtension(String path) {
            // TextUtils.isEmpty treats null and an empty path alike, so both are rejected.
            if (!TextUtils.isEmpty(path)) {
                for (String extension : extensions) {
                    if (path.endsWith(extension)) {
                        return true;
                    }
                }
            }
            return false;
        }
        
        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(CacheKey model, int width, int height,
                                               Options options) {
            // The model doubles as the cache key, so its digest and equals decide cache hits for
            // this load.
            return new ModelLoader.LoadData<>(model, new CoverArtFetcher(context, model));
        }
        
        @Override
        public boolean handles(CacheKey model) {
            // Glide asks this before buildLoadData, so the fetcher only sees paths that end in
            // mp3.
            return hasSupportedExtension(model.getPath());
        }
    }
    
    /** Factory responsible for creating the custom cover art loader */
    static class CoverArtLoaderFactory implements ModelLoaderFactory<CacheKey, InputStream> {
        
        private final Context context;
        
        private CoverArtLoaderFactory(Context context) {
            this.context = context;
        }
        
        @Override
        public ModelLoader<CacheKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Builds a fresh loader on each call, and the factory only carries the context it was
            // given.
            return new CoverArtLoader(context);
        }
        
        /**
         * The factory holds nothing, so nothing needs releasing.
         */
        @Override
        public void teardown() {
        }
    }
}
