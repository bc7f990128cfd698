/*
 * Caches the result of DramaReportManager's companion getInstance in a synchronized Kotlin lazy,
 * so later calls reuse the first successful value.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DramaReportManagerProvider {

    public static final Lazy<DramaReportManager> dramaReportManagerLazy = LazyKt.lazy(() -> {
        return DramaReportManager.Companion.getInstance();
    });

    public static DramaReportManager getDramaReportManager() {
        return dramaReportManagerLazy.getValue();
    }

}
