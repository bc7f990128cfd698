/*
 * Holds a Gson instance that is created lazily on the first getGson call.
 */
package com.renvarex.vodrama.util;

import com.google.gson.Gson;

import kotlin.LazyThreadSafetyMode;

public final class GsonUtil {
    /**
     * SYNCHRONIZED mode lets one thread at most build the shared GsonUtil.
     */
    public static final kotlin.Lazy<GsonUtil> instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new GsonUtilInstanceFactory());

    /**
     * Each GsonUtil builds its own Gson once, through GsonFactory.
     */
    public final kotlin.Lazy<Gson> gson = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new GsonFactory());

    public final Gson getGson() {
        return this.gson.getValue();
    }
}
