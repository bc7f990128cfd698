/*
 * Fetches JPushManager's companion instance through a synchronized Kotlin lazy on the first getter
 * call and returns that cached value afterwards.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 全局唯一的 {@link JPushManager}，首次访问时创建。
 */
public abstract class JPushManagerProvider {

    public static final Lazy<JPushManager> jPushManagerLazy = LazyKt.lazy(() -> {
        return JPushManager.Companion.getInstance();
    });

    public static JPushManager getJPushManager() {
        return jPushManagerLazy.getValue();
    }

}
