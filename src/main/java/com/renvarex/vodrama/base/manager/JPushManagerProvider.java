package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 全局唯一的 {@link JPushManager}，首次访问时创建。
 */
public abstract class JPushManagerProvider {

    /**
     * The holder is public, so callers may skip getJPushManager.
     */
    public static final LazyValue<JPushManager> jPushManagerLazy = kotlin.a_2.a(() -> {
        return new JPushManager();
    });

    public static JPushManager getJPushManager() {
        return jPushManagerLazy.getValue();
    }

}
