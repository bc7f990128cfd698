/*
 * Holds the lazy handle supplied by AliSubscribePayResultManager's companion and unwraps it on
 * each call, so that handle decides when the instance is built.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;

/**
 * 全局唯一的 {@link AliSubscribePayResultManager}，首次访问时创建。
 */
public abstract class AliSubscribeManagerProvider {

    public static final Lazy<AliSubscribePayResultManager> aliSubscribeManagerLazy = AliSubscribePayResultManager.Companion.getInstance();

    public static AliSubscribePayResultManager getAliSubscribeManager() {
        return aliSubscribeManagerLazy.getValue();
    }

}
