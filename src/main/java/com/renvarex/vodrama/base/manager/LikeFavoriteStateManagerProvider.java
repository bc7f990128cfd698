/*
 * Defers the LikeFavoriteStateManager companion lookup to the first getter call through a
 * synchronized Kotlin lazy, then returns the cached instance.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 点赞/收藏状态全局管理
 *
 */
public abstract class LikeFavoriteStateManagerProvider {

    public static final Lazy<LikeFavoriteStateManager> likeFavoriteManagerLazy = LazyKt.lazy(() -> LikeFavoriteStateManager.Companion.getInstance());

    public static LikeFavoriteStateManager getLikeFavoriteManager() {
        return likeFavoriteManagerLazy.getValue();
    }

}
