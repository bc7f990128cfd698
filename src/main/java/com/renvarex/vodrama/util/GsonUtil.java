package com.renvarex.vodrama.util;

import com.google.gson.Gson;

import kotlin.LazyThreadSafetyMode;

public final class GsonUtil {
    /**
     * Both the shared instance and its Gson are created with LazyThreadSafetyMode.SYNCHRONIZED.
     */
    public static final Object instance = kotlin.a_2.b(LazyThreadSafetyMode.SYNCHRONIZED, GsonUtil$Companion$instance$2.INSTANCE);

    public final Object gson = kotlin.a_2.b(LazyThreadSafetyMode.SYNCHRONIZED, GsonUtil$gson$2.INSTANCE);

    public final Gson getGson() {
        return (Gson) ((rg.c_2) this.gson).getValue();
    }
}
