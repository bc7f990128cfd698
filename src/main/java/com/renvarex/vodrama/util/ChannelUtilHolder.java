/*
 * Lazily builds one ChannelUtil through ChannelUtilProvider on the first getChannelUtil call.
 */
package com.renvarex.vodrama.util;

public abstract class ChannelUtilHolder {

    /**
     * Kotlin's lazy without a mode argument uses synchronized initialisation, so only one instance
     * is built.
     */
    public static final kotlin.Lazy<ChannelUtil> channelUtil = kotlin.LazyKt.lazy(new ChannelUtilProvider());

    public static final ChannelUtil getChannelUtil() {
        return channelUtil.getValue();
    }
}
