package com.renvarex.vodrama.base.manager;

import lazy.LazyValue;

/**
 * 全局唯一的 RewardsTaskManager 实例。
 */
public abstract class RewardsTaskManagerProvider {

    /**
     * Shared RewardsTaskManager. The holder is public, so callers may bypass the getter.
     */
    public static final LazyValue<RewardsTaskManager> rewardsTaskManagerLazy = kotlin.a_2.a(() -> {
        return new RewardsTaskManager();
    });

    public static RewardsTaskManager getRewardsTaskManager() {
        return rewardsTaskManagerLazy.getValue();
    }

}
