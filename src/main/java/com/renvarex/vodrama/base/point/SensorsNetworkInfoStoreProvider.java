package com.renvarex.vodrama.base.point;

import lazy.LazyValue;

public abstract class SensorsNetworkInfoStoreProvider {

    /**
     * There is no getter, so callers read this public holder directly.
     */
    public static final LazyValue<SensorsNetworkInfoStore> sensorsNetworkInfoStoreLazy = kotlin.a_2.a(() -> {
        return new SensorsNetworkInfoStore();
    });

}
