package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 全局唯一的 UserManager。
 * 用 LazyValue 惰性创建实例，首次 get 时构造并缓存。
 */
public abstract class UserManagerProvider {

    /**
     * The holder is public, so getUserManager is not the only access path.
     */
    public static final LazyValue<UserManager> userManagerLazy = kotlin.a_2.a(() -> {
        return new UserManager();
    });

    public static UserManager getUserManager() {
        return userManagerLazy.getValue();
    }

}
