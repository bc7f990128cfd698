/*
 * Wraps construction of a DevPushH5DebugHelper in a Kotlin lazy, whose default synchronized mode
 * builds one instance even under concurrent first calls.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 全局唯一 {@link DevPushH5DebugHelper}，首次访问时创建。
 */
public abstract class DevPushH5DebugHelperProvider {

    public static final Lazy<DevPushH5DebugHelper> devPushH5DebugHelperLazy = LazyKt.lazy(() -> new DevPushH5DebugHelper());

    public static DevPushH5DebugHelper getDevPushH5DebugHelper() {
        return devPushH5DebugHelperLazy.getValue();
    }

}
