/*
 * Fetches candidate activity popups, filters them, and starts preparing one for the dispatcher's
 * activity_retain queue. The response is dropped if the user changed, a popup already showed, or
 * preparation or queuing is already underway. A bean survives only with a positive activityId, a
 * non-empty traceId, a cashier in state 1 with an Alipay tier, a record key and no local block
 * reason. Survivors are sorted by ascending priority and tried in one coroutine until
 * tryPrepareAndEnqueueOne queues one. isPreparing marks this work and is cleared only by the job
 * that still owns pendingJob.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.ui.model.PopupBean
import com.renvarex.vodrama.ui.model.isAlipayTier

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun ActivityPopupManager.resolveAndShow(userId: Int, from: String) {
  val repo = netRepository
  val result = repo.wrapRequestNullable { resolvePopup() }
  // isResolving is cleared as soon as the request returns, whatever the outcome.
  isResolving = false
  // 网络请求返回后：二次校验防竞态，用户已变时丢弃结果
  val currentUserId = UserManagerProvider.userManager.sessionHandler.userInfo?.id ?: 0
  // A mismatch discards the response; this includes a logout, where the current id falls back to
  // 0.
  if (currentUserId != userId) {
    return
  }
  if (didShow) {
    return
  }
  // Another path is already preparing or has queued a popup, so continuing would start a second
  // one.
  if (isPreparing || PopupDispatcherHolder.popupDispatcher.isQueued("activity_retain")) {
    isPreparing
    PopupDispatcherHolder.popupDispatcher.isQueued("activity_retain")
    PopupDispatcherHolder.popupDispatcher.dumpState()
    return
  }
  // 响应判断
  when (result) {
    // 请求成功
    is SuccessResult -> {
      // A null payload becomes an empty list, so the isEmpty check below ends the call.
      @Suppress("UNCHECKED_CAST") val allBeans: List<PopupBean> = result.data as List<PopupBean>? ?: emptyList()
      allBeans.size
      val beanDescs = allBeans.map {
        "aid${it.activityId}:p${it.priority}:${it.popupCode}:limit${it.displayLimit}:cd${it.displayCooldownSeconds}"
      }
      describeState()
      beanDescs.toString()
      if (allBeans.isEmpty()) return
      // 再次检查是否已展示或已入队
      if (didShow || PopupDispatcherHolder.popupDispatcher.isQueued("activity_retain")) {
        describeState()
        return
      }
      // 校验后端返回结果
      if (allBeans.isEmpty()) {
        return
      }
      // 清理过期记录
      pruneStaleRecords()
      allBeans.size
      allBeans.map {
        "aid${it.activityId}:p${it.priority}:t=${it.traceId}"
      }.toString()
      val purchasable = mutableListOf<PopupBean>()
      val skipReasons = mutableListOf<String>()
      for (bean in allBeans) {
        val cashier = bean.cashier
        bean.popupCode
        bean.activityId
        bean.activityName
        bean.priority
        bean.imageUrl.isBlank()
        bean.displayLimit
        bean.displayCooldownSeconds
        cashier?.state
        cashier?.detailList?.size
        bean.traceId
        // ⓪ 校验 activityId/traceId
        if (bean.activityId <= 0) {
          skipReasons += "aid${bean.activityId}:invalid_activityId"
          bean.popupCode
          continue
        }
        if (bean.traceId.isEmpty()) {
          skipReasons += "aid${bean.activityId}:empty_traceId"
          bean.activityId
          continue
        }
        // ① 可购性检查（含支付宝通道校验）
        val unbuyReason = if (cashier == null) {
          "cashier=null"
        } else {
          // The branch order decides the reason: a wrong state is reported before an empty list,
          // and only state 1 with tiers reaches the Alipay check. For example, state 1 with no
          // tiers gives the empty-list reason.
          cashier.let { buy ->
            when {
              buy.state != 1 ->
                "cashier.state=${buy.state} (need 1) detailSize=${buy.detailList.size}"

              buy.detailList.isEmpty() ->
                "cashier.detailList empty state=${buy.state}"

              else -> {
                // The tier summaries only appear in the skip reason when no tier qualifies.
                val tiers = buy.detailList.joinToString(";", transform = TierSkipReasonFormatter.instance)
                if (buy.detailList.any { it.isAlipayTier() }) {
                  null
                } else {
                  "no alipay tier (paymentMethod==1 && encryptionId). tiers=[$tiers]"
                }
              }
            }
          }
        }
        if (unbuyReason != null) {
          skipReasons += "aid${bean.activityId}:purchasable:$unbuyReason"
          continue
        }
        // ② 本地展示频次检查
        val recordKey = buildKey(bean)
        // Without a record key, neither recordShow nor getBlockReason can be applied, so the bean
        // is skipped.
        if (recordKey == null) {
          skipReasons += "aid${bean.activityId}:no_recordKey"
          bean.activityId
          bean.traceId
          continue
        }
        // recordShow runs for every purchasable bean with a key, before getBlockReason and whether
        // or not the bean is later blocked.
        recordShow(bean, recordKey)
        if (bean.displayLimit <= 0 && bean.displayCooldownSeconds <= 0) {
          bean.activityId
          bean.popupCode
        }
        val blockReason = getBlockReason(bean, recordKey)
        if (blockReason != null) {
          skipReasons += "aid${bean.activityId}:local:$blockReason"
          continue
        }
        // ③ 此弹窗有效，进入入队列表
        bean.popupCode
        bean.activityId
        bean.priority
        bean.traceId
        (bean.imageUrl.isBlank())
        purchasable.add(bean)
      }

      if (purchasable.isEmpty()) {
        allBeans.size
        describeState()
        skipReasons.toString()
        return
      }
      // 按优先级排序
      val sorted = purchasable.sortedWith(compareBy { it.priority })
      // ④ 未进入候选列表且 priority 小于首个候选的弹窗
      val unprocessedLowBeans = allBeans
          .filterNot { raw ->
            sorted.any { preparing -> preparing.activityId == raw.activityId && preparing.popupCode == raw.popupCode }
          }
          .filter { raw -> sorted.firstOrNull()?.let { first -> raw.priority < first.priority } ?: false }
      sorted.map {
        "aid${it.activityId}:p${it.priority}"
      }.toString()
      unprocessedLowBeans.map {
        "aid${it.activityId}:p${it.priority}"
      }.toString()
      skipReasons.toString()
      // ⑤ 在协程中按优先级逐个准备并入队，成功一个即结束
      // 每次新请求取消旧的 pendingJob
      pendingJob?.cancel()
      // The flag is set before launch, so a concurrent resolve stops at its isPreparing check even
      // before this coroutine starts.
      isPreparing = true
      pendingJob = scope.launch {
        try {
          val failures = mutableListOf<String>()
          // tryPrepareAndEnqueueOne suspends, so didShow, the queue and getBlockingScreen are
          // rechecked for each candidate; any of them ends the whole job.
          for (bean in sorted) {
            if (didShow) {
              describeState()
              return@launch
            }
            if (PopupDispatcherHolder.popupDispatcher.isQueued("activity_retain")) {
              return@launch
            }
            val stillSealed = getBlockingScreen()
            if (stillSealed != null) {
              return@launch
            }
            val aidKey = buildKey(bean)
            if (aidKey == null) {
              failures += "aid${bean.activityId}:no_key"
              bean.activityId
              continue
            }
            bean.activityId
            bean.priority
            // true ends the job at this bean; false records prepare_fail and moves on to the
            // next-priority bean.
            val queued = tryPrepareAndEnqueueOne(bean, aidKey)
            if (queued) {
              bean.activityId
              bean.priority
              return@launch
            }
            failures += "aid${bean.activityId}:prepare_fail"
            bean.activityId
          }
          val rankedDescs = sorted.map { "aid${it.activityId}" }
          describeState()
          rankedDescs.toString()
          failures.toString()
        } finally {
          // 只在当前 job 仍是 pendingJob 时重置 isPreparing
          if (pendingJob == coroutineContext[Job]) {
            isPreparing = false
          }
        }
      }
    }
    // ── 失败结果 ──
    is FailedResult -> {
      // Failed and error results end the call without a retry; isResolving was already cleared.
      result.code
    }
    // ── 错误结果 ──
    is ErrorResult -> {
      result.msg
    }
  }
}
