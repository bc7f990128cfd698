/*
 * Calls RewardsTaskManager's companion getInstance once, on the first getter call, through a
 * synchronized Kotlin lazy, and returns the cached result afterwards.
 */
package com.renvarex.vodrama.base.manager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 全局唯一的 RewardsTaskManager 实例。
 */
public abstract class RewardsTaskManagerProvider {

    public static final Lazy<RewardsTaskManager> rewardsTaskManagerLazy = LazyKt.lazy(() -> {
        return RewardsTaskManager.Companion.getInstance();
    });

    public static RewardsTaskManager getRewardsTaskManager() {
        return rewardsTaskManagerLazy.getValue();
    }

}
