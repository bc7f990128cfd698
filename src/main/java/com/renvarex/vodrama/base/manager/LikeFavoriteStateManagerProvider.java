package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 点赞/收藏状态全局管理
 *
 */
public abstract class LikeFavoriteStateManagerProvider {

    /**
     * The holder is public, so it can be read without the getter.
     */
    public static final LazyValue<LikeFavoriteStateManager> likeFavoriteManagerLazy = kotlin.a_2.a(() -> new LikeFavoriteStateManager());

    public static LikeFavoriteStateManager getLikeFavoriteManager() {
        return likeFavoriteManagerLazy.getValue();
    }

}
