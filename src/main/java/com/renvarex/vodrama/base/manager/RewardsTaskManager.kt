/*
 * Tracks reward tasks keyed by "type-subType", checks whether each task's condition is met, and
 * sends each completed task to the network. register adds a task, and the first registration for a
 * key wins. recordProgress counts actions, and onFinishOneDrama sets a flag. Each path ends in
 * trySubmit. trySubmit marks the task submitted before it launches the IO request and clears the
 * mark on failure, so a later call can retry.
 */
package com.renvarex.vodrama.base.manager

import android.util.Log
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rewardtask.CountCondition
import rewardtask.FlagCondition
import rewardtask.ImmediateCondition
import rewardtask.RewardTask
import rewardtask.TaskCondition
import org.koin.java.KoinJavaComponent
import java.util.concurrent.ConcurrentHashMap

class RewardsTaskManager {
    /**
     * SupervisorJob keeps one failing submission from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // key: type-subType
    internal val tasks = ConcurrentHashMap<String, RewardTask>()

    /**
     * 注册任务
     */
    fun register(
        type: Int,
        subType: Int,
        condition: TaskCondition,
    ) {
        val key = taskKey(type, subType)

        // A duplicate registration is ignored, keeping the existing condition and its progress.
        if (tasks.containsKey(key)) return

        tasks[key] = RewardTask(
            type = type,
            subType = subType,
            condition = condition,
        )

        // 如果是注册即完成的任务，立刻尝试提交
        if (condition is ImmediateCondition) {
            // An ImmediateCondition is always complete, so the task is submitted during
            // registration.
            trySubmit(type, subType)
        }
    }

    fun isRegistered(taskType: RewardTaskType): Boolean {
        // The key is built from b() then a(), the same order recordProgress and onFinishOneDrama
        // pass to trySubmit.
        return tasks.containsKey(taskKey(taskType.b(), taskType.a()))
    }

    /**
     * 记录行为（+1）
     */
    fun recordProgress(taskType: RewardTaskType) {
        val key = taskKey(taskType.b(), taskType.a())
        // Progress for a task that was never registered is dropped, not stored for later.
        val task = tasks[key] ?: return

        if (task.condition !is CountCondition) return
        if (task.isSubmitted) return

        // Example: with target 3, the third call makes current 3, which meets the target and
        // triggers submission.
        task.condition.current++
        trySubmit(taskType.b(), taskType.a())
    }

    /**
     * 标记完成（普通标记型任务）
     */
    fun onFinishOneDrama() {
        val taskType = RewardTaskType.FINISH_ONE_DRAMA
        val key = taskKey(taskType.b(), taskType.a())
        // 如果不存在就创建并放入 Map
        val task = tasks.getOrPut(key) {
            RewardTask(
                type = taskType.b(),
                subType = taskType.a(),
                condition = FlagCondition()
            )
        }

        val condition = task.condition
        // If the key was registered with a different condition kind, nothing is marked, and
        // trySubmit judges that condition as it stands.
        if (condition is FlagCondition && !task.isSubmitted) {
            condition.done = true
        }
        trySubmit(taskType.b(), taskType.a())
    }

    /**
     * 核心提交判断
     */
    private fun trySubmit(
        type: Int,
        subType: Int,
    ) {
        val key = taskKey(type, subType)
        val task = tasks[key] ?: return

        if (task.isSubmitted) return

        // The when has no else branch, so adding a TaskCondition kind needs a new branch here.
        val completed = when (val c = task.condition) {
            is CountCondition -> c.current >= c.target
            is FlagCondition -> c.done
            ImmediateCondition -> true
        }

        if (!completed) return

        val traceId = taskKey(task.type, task.subType)

        // Set before the launch, so calls made while the request is in flight stop at the
        // isSubmitted check.
        task.isSubmitted = true
        Log.d("RewardsTaskManager", "submitTask start: $traceId")

        scope.launch {
            val repository: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)
            runCatching { repository.value.completeRewardTask(task.type, task.subType) }
                .onFailure {
                    // 提交失败时允许下次重试
                    task.isSubmitted = false
                    Log.w("RewardsTaskManager", "submitTask failed: $traceId", it)
                }
        }
    }

    companion object {
        /**
         * Example: type 2 and subType 5 give "2-5".
         */
        private fun taskKey(
            type: Int,
            subType: Int,
        ) = "$type-$subType"

        val instance: RewardsTaskManager
                by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardsTaskManager() }
    }
}
