/*
 * Counts viewing time for the new-drama reward task: each pass waits one second, then records one
 * progress step. It stops when the task is unregistered or isNewDrama turns false.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.manager.RewardsTaskManagerProvider
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import kotlinx.coroutines.delay

class NewDramaDurationCounter(
    private val fragment: DramaDetailFragment
) {
    suspend operator fun invoke(): Any {
        // Counts one second per tick while the new-drama task still needs counting
        while (RewardsTaskManagerProvider.getRewardsTaskManager()
                .isRegistered(RewardTaskType.NEW_DRAMA) && fragment.isNewDrama
        ) {
            delay(1000L)
            // This runs without rechecking the condition, so a flag cleared during the delay still
            // records one last step.
            RewardsTaskManagerProvider.getRewardsTaskManager().recordProgress(RewardTaskType.NEW_DRAMA)
        }
        return Unit
    }
}
