/*
 * Function object returning the shared RewardsTaskManager.instance on each call.
 */
package com.renvarex.vodrama.base.manager

internal object RewardsTaskManagerProvider : () -> RewardsTaskManager {
    override fun invoke(): RewardsTaskManager = RewardsTaskManager.instance
}
