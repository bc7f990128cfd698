package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.net.ApiManager
import reward.RewardTask

internal suspend fun RewardsTaskManager.submitTaskBody(task: RewardTask, key: String) {
    // A successful response removes the task under key; a failed response or exception only clears
    // isSubmitting.
    runCatching {
        val body = hashMapOf<String, Any>(
            "appId" to "com.example.app",
            "taskType" to task.taskType,
            "markIdx" to task.markIdx,
            "moreTimesFlag" to 1
        )
        ApiManager.retrofitService.completeRewardTask(body)
    }.onSuccess { response ->
        if (response.success) { tasks.remove(key) }
        else { task.isSubmitting = false }
    }.onFailure {
        task.isSubmitting = false
    }
}
