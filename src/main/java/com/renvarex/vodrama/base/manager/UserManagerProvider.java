/*
 * Exposes one UserManager through a synchronized Kotlin lazy around the companion's getInstance.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 全局唯一的 UserManager。
 * 用 LazyValue 惰性创建实例，首次 get 时构造并缓存。
 */
public abstract class UserManagerProvider {

    public static final Lazy<UserManager> userManagerLazy = LazyKt.lazy(() -> {
        return UserManager.Companion.getInstance();
    });

    /**
     * Initialized after the lazy field in textual order, so loading this class already fetches the
     * instance.
     */
    public static final UserManager userManager = getUserManager();

    public static UserManager getUserManager() {
        return userManagerLazy.getValue();
    }

}
