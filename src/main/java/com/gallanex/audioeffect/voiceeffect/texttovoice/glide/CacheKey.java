/*
 * Identifies an audio file for Glide by its path plus its last-modified time and length, so a file
 * that changes gets a new key. A null path, or one naming no existing file, falls back to one
 * shared key, so all such keys compare equal. The digest bytes and the hash are cached on first
 * use, while equals and toString rebuild the string on each call.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.glide;

import com.bumptech.glide.load.Key;

import java.io.File;
import java.security.MessageDigest;

public class CacheKey implements Key {
    
    private int cachedHash;
    private String path;
    private volatile byte[] cachedBytes;
    
    public CacheKey(String path) {
        this.path = path;
    }

    private String buildCacheKey() {
        String cacheKey = "cache_default";
        if (path != null) {
            try {
                File source = new File(path);
                if (source.exists()) {
                    // For path /a.mp3, time 1000 and length 500, the key is /a.mp31000500.
                    cacheKey = path + source.lastModified() + source.length();
                }
            } catch (Throwable ignored) { }
        }
        return cacheKey;
    }
    
    private byte[] getKeyBytes() {
        if (cachedBytes == null) {
            String cacheKey = buildCacheKey();
            cachedBytes = cacheKey.getBytes(CHARSET);
        }
        return cachedBytes;
    }
    
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getKeyBytes());
    }
    
    public String getPath() {
        return path;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheKey) {
            CacheKey other = (CacheKey) o;
            String thisKey = buildCacheKey();
            String otherKey = other.buildCacheKey();
            return thisKey.equals(otherKey);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            String cacheKey = buildCacheKey();
            cachedHash = cacheKey.hashCode() * 31;
        }
        return cachedHash;
    }
    
    @Override
    public String toString() {
        return buildCacheKey();
    }
}
