/*
 * Lazily builds one ThreadUtil through ThreadUtilProvider on the first getThreadUtil call.
 */
package com.renvarex.vodrama.util;

public abstract class ThreadUtilHolder {

    /**
     * Kotlin's lazy without a mode argument uses synchronized initialisation.
     */
    public static final kotlin.Lazy<ThreadUtil> threadUtil = kotlin.LazyKt.lazy(new ThreadUtilProvider());

    public static final ThreadUtil getThreadUtil() {
        return threadUtil.getValue();
    }
}
