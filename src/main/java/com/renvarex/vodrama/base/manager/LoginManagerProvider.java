package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 全局唯一 LoginManager，首次访问时创建。
 */
public abstract class LoginManagerProvider {

    /**
     * The holder is public, so getLoginManager is not the only way in.
     */
    public static final LazyValue<LoginManager> loginManagerLazy = kotlin.a_2.a(() -> {
        return new LoginManager();
    });

    public static LoginManager getLoginManager() {
        return loginManagerLazy.getValue();
    }

}
