package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 全局唯一的 {@link AliSubscribePayResultManager}，首次访问时创建。
 */
public abstract class AliSubscribeManagerProvider {

    /**
     * The holder is public, so callers may read it directly instead of using the getter.
     */
    public static final LazyValue<AliSubscribePayResultManager> aliSubscribeManagerLazy = kotlin.a_2.a(() -> new AliSubscribePayResultManager());

    public static AliSubscribePayResultManager getAliSubscribeManager() {
        return aliSubscribeManagerLazy.getValue();
    }

}
