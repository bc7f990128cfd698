/*
 * Lazily builds one GsonUtil through GsonUtilProvider on the first getGsonUtil call.
 */
package com.renvarex.vodrama.util;

public abstract class GsonUtilHolder {

    public static final kotlin.Lazy<GsonUtil> gsonUtil = kotlin.LazyKt.lazy(new GsonUtilProvider());

    public static final GsonUtil getGsonUtil() {
        return gsonUtil.getValue();
    }
}
