package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.net.ApiManager
import rewardtask.RewardTask

internal suspend fun RewardsTaskManager.submitTaskBody(task: RewardTask, key: String) {
    // A successful response removes the task under key; a failed response or exception only clears
    // isSubmitted.
    runCatching {
        val body = hashMapOf<String, Any>(
            "appId" to "com.example.app",
            "taskType" to task.type,
            "markIdx" to task.subType,
            "moreTimesFlag" to 1
        )
        ApiManager.retrofitService.completeRewardTask(body)
    }.onSuccess { response ->
        if (response.success) { tasks.remove(key) }
        else { task.isSubmitted = false }
    }.onFailure {
        task.isSubmitted = false
    }
}
