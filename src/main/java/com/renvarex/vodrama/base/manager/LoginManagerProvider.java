/*
 * Obtains the LoginManager companion instance on first getter call through a synchronized Kotlin
 * lazy and returns the same cached value thereafter.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 全局唯一 LoginManager，首次访问时创建。
 */
public abstract class LoginManagerProvider {

    public static final Lazy<LoginManager> loginManagerLazy = LazyKt.lazy(() -> {
        return LoginManager.Companion.getInstance();
    });

    public static LoginManager getLoginManager() {
        return loginManagerLazy.getValue();
    }

}
