/*
 * Turns JSON strings into IVideoModel instances and keeps them in a shared LRU cache keyed by the
 * exact JSON text. acquire() is the main path: it looks in the cache, parses through Factory on a
 * miss, and stores the result. Lookups stay off until setEnabled(true), but storing happens either
 * way.
 */
package com.bytedance.playerkit.player.volcengine;

import android.text.TextUtils;
import android.util.LruCache;

import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import org.json.JSONObject;

public class VolcVideoModelCache {

    private static boolean sEnabled = false;

    /**
     * With LruCache's default sizing each entry counts as one, so the cache holds up to 100 models
     * before it evicts the least recently used.
     */
    private static final LruCache<String, IVideoModel> CACHE = new LruCache<>(100);

    public static IVideoModel acquire(String json) {
        IVideoModel value = get(json);
        if (value != null) {
            return value;
        }
        value = Factory.create(json);
        if (value != null) {
            put(json, value);
        }
        return value;
    }

    public static class Factory {
        public static IVideoModel create(String json) {
            if (TextUtils.isEmpty(json)) return null;
            IVideoModel value = null;
            VideoRef ref = new VideoRef();
            try {
                ref.extractFields(new JSONObject(json));
                VideoModel model = new VideoModel();
                model.setVideoRef(ref);
                value = model;
            } catch (Throwable e) {
                return null;
            }
            return value;
        }
    }

    private static IVideoModel get(String json) {
        if (!sEnabled) return null;
        if (TextUtils.isEmpty(json)) return null;
        return CACHE.get(json);
    }

    private static IVideoModel put(String json, IVideoModel model) {
        if (TextUtils.isEmpty(json)) return model;
        if (model == null) return null;
        return CACHE.put(json, model);
    }

    public static void cache(String json) {
        acquire(json);
    }

    public static void clear() {
        CACHE.evictAll();
    }

    public static void resize(int maxSize) {
        CACHE.resize(maxSize);
    }

    public static void trim(int count) {
        // Evicts least recently used entries until at most count remain; for example, trim(10) on
        // 40 entries drops 30.
        CACHE.trimToSize(count);
    }

    public static void setEnabled(boolean enabled) {
        VolcVideoModelCache.sEnabled = enabled;
    }
}
