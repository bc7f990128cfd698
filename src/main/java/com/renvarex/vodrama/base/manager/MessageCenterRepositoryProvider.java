package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 全局唯一的消息仓库实例，首次访问时创建。
 */
public abstract class MessageCenterRepositoryProvider {

    /**
     * There is no getter, so callers go through getValue on this field.
     */
    public static final LazyValue<MessageCenterRepository> messageCenterRepositoryLazy = kotlin.a_2.a(() -> new MessageCenterRepository());

}
