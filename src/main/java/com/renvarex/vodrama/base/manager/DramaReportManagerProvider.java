package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * Shared DramaReportManager, built by the supplier inside dramaReportManagerLazy.
 */
public abstract class DramaReportManagerProvider {

    public static final LazyValue<DramaReportManager> dramaReportManagerLazy = kotlin.a_2.a(() -> {
        return new DramaReportManager();
    });

    public static DramaReportManager getDramaReportManager() {
        return dramaReportManagerLazy.getValue();
    }

}
