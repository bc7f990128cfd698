/*
 * Function object whose every call creates a new RewardsTaskManager.
 */
package com.renvarex.vodrama.base.manager

internal object RewardsTaskManagerInstance : () -> RewardsTaskManager {
    override fun invoke(): RewardsTaskManager = RewardsTaskManager()
}
