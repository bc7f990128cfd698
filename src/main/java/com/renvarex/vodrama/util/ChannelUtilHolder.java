package com.renvarex.vodrama.util;

public abstract class ChannelUtilHolder {

    /**
     * The one shared ChannelUtil, also read by PopupTracker for channel_id.
     */
    public static final rg.c_2 channelUtil = kotlin.a_2.a(ChannelUtilKt$channelUtil$2.INSTANCE);

    public static final ChannelUtil getChannelUtil() {
        return (ChannelUtil) channelUtil.getValue();
    }
}
