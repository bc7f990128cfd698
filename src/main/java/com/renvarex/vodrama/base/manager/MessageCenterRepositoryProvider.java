/*
 * Exposes only the lazy field, so callers call getValue themselves, which fetches the companion
 * instance on first use.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 全局唯一的消息仓库实例，首次访问时创建。
 */
public abstract class MessageCenterRepositoryProvider {

    public static final Lazy<MessageCenterRepository> messageCenterRepositoryLazy = LazyKt.lazy(() -> MessageCenterRepository.Companion.getInstance());

}
