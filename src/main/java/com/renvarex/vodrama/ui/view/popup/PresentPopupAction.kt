/*
 * Presents a chosen activity popup for a dispatcher session and returns whether it actually
 * appeared. It refuses dead activities and rechecks the local frequency block, then builds an
 * ActivityPopupDialog. The dialog's claim button starts a purchase through manager.paySession, and
 * dismissing it posts event 200002 and releases the session. After a successful show it sets
 * didShow, persists the count, timestamp and shared JSON record, reports exposure and starts the
 * retain timeout. A failed show clears popupDialog and posts 200002, sharing popupDialog, didShow
 * and scope with the resolve flow.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper

import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.PopupBean
import com.renvarex.vodrama.util.CommonUtils

import event.PlayerEvent

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

	/**
	 * Holds one candidate with its chosen tier, preloaded drawable and record key; a false result
	 * leaves didShow unchanged.
	 */
	internal class PresentPopupAction(
		private val manager: ActivityPopupManager,
		private val target: PopupBean,
		private val tier: GoodsBean,
		private val drawable: BitmapDrawable?,
		private val key: String,
	) : (Activity, PopupListener) -> Boolean {

  override operator fun invoke(
    activity: Activity,
    session: PopupListener,
  ): Boolean {
    // A finishing or destroyed activity cannot host a dialog, so presentation is refused before
    // any state changes.
    val isActivityValid = !activity.isFinishing && !activity.isDestroyed
    if (!isActivityValid) {
      return false
    }
    // 展示前二次校验本地频次
    val reApplyReason = manager.getBlockReason(target, key)
    // A non-null reason aborts before the dialog is created, so popupDialog and didShow keep their
    // previous values.
    if (reApplyReason != null) {
      target.popupCode
      target.activityId
      manager.describeState()
      return false
    }
    val showCount = manager.getShowCount(target, key)
    target.popupCode
    target.activityId
    target.traceId
    target.popupStyle
    target.displayLimit
    target.displayCooldownSeconds
    manager.describeState()
    // ── 弹出弹窗 ──
    val dialog = ActivityPopupDialog(
        hostActivity = activity,
        image = drawable!!,
        good = tier,
        onClaim = { tier ->
          ActivityPopupAnalytics.trackClickBuy(target, tier)
          val traceId = target.traceId
          val started = manager.paySession.purchase(
              activity, tier, traceId,
              onSuccess = { orderId ->
                ActivityPopupAnalytics.trackPaySuccess(target, tier, orderId)
                manager.popupDialog?.setLoading(false)
                manager.popupDialog?.dismiss()
                CommonUtils.showToast(R.string.pay_success)
                manager.didShow = false
                target.activityId
                manager.describeState()
                manager.scope.launch {
                  // didShow was set false just above, so after 500 ms the new resolve is not
                  // stopped by resolveAndShow's didShow check.
                  delay(500)
                  manager.scheduleResolve("purchaseSuccess:${target.activityId}")
                }
              },
              onFailure = { message ->
                target.activityId
                manager.describeState()
                // 取消loading动画
                manager.popupDialog?.setLoading(false)
              },
          )
          // 支付已发起时开启loading，等待上述两个回调之一关闭
          manager.popupDialog?.setLoading(started)
          target.activityId
          manager.describeState()
        },
        onDismissed = {
          target.popupCode
          target.activityId
          manager.describeState()
          manager.popupDialog = null
          // ── 发送 200002 事件 ──
          val cancelOrderEvent = PlayerEvent(200002)
          EventBus.getDefault().post(cancelOrderEvent)
          // 释放弹窗会话，需在主线程执行
          val sessionImpl = session as PopupSessionImpl
          val dispatcher = sessionImpl.dispatcher
          if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatcher.dismissSession(sessionImpl)
          } else {
            // Off the main thread, the release is posted to the dispatcher's handler instead of
            // running on the current thread.
            dispatcher.handler.post { dispatcher.dismissSession(sessionImpl) }
          }
        },
        mode = target.popupStyle
    ).also { manager.popupDialog = it }
    // 上报弹窗事件
    manager.reportEvent()
    // show() may throw; runCatching plus getOrDefault turns any exception into shown = false, and
    // checking isShowing also treats a silently unshown dialog as failure.
    val showResult = runCatching {
      dialog.show()
      dialog.isShowing
    }
    val showException = showResult.exceptionOrNull()
    showException?.message
    val shown = showResult.getOrDefault(false)

    if (shown) {
      // ── 弹出成功：标记、记录频次、上报、延迟回调 ──
      manager.didShow = true
      target.activityId
      target.popupCode
      manager.describeState()

      val state = UserManagerProvider.userManager.sessionHandler.userInfo
      state?.id
      // Besides recordShow, the count and timestamp are written directly under keys built from
      // activityId and traceId, and into the shared JSON record under key.
      manager.recordShow(target, key)
      val existingCount = manager.getShowCount(target, key)
      // The next count is the stored count plus one; for example, if getShowCount returns 2, then
      // 3 is written to both the count key and the record.
      val nextCount = existingCount + 1
      // Integer division truncates epoch milliseconds to whole seconds.
      val nowSec = System.currentTimeMillis() / 1000
      val countStorageKey = manager.buildCountKey(target.activityId, target.traceId)
      val tsStorageKey = manager.buildTimestampKey(target.activityId, target.traceId)
      CommonUtils.putValue(countStorageKey, nextCount)
      CommonUtils.putValue(tsStorageKey, nowSec)
      val aidRecords = manager.loadRecords()
      // optJSONObject yields null for a missing or non-object entry, so a fresh record is started
      // and replaces it.
      val record = aidRecords.optJSONObject(key) ?: JSONObject()
      record.put("count", nextCount)
      record.put("lastShowAt", nowSec)
      record.put("lastTraceId", target.traceId)
      aidRecords.put(key, record)
      val recordsJson = aidRecords.toString()
      CommonUtils.putValue("activity_popup_display_record_v3", recordsJson)
      CommonUtils.syncKv()
      // 持久化校验
      val savedCount = CommonUtils.getInt(countStorageKey, -1)
      val savedTs = CommonUtils.getLong(tsStorageKey, -1)
      val savedRecordsJson = CommonUtils.getString("activity_popup_display_record_v3", "")
      target.activityId
      target.traceId
      target.displayLimit
      target.displayCooldownSeconds
      val persistOk = savedRecordsJson == recordsJson && savedCount == nextCount
      if (persistOk) {
        savedTs.compareTo(nowSec)
      }
      if (existingCount == 0) {
        target.activityId
        target.traceId
      }
      // 曝光上报（按 traceId 去重）
      ActivityPopupAnalytics.trackExposure(target)
      manager.reportEvent()
      val currentActivity = ActivityTracker.currentActivity
      // startRetainTimeout is posted to the current activity's decor view, so it runs after
      // pending UI work; with no current activity or window, nothing is posted.
      currentActivity?.window?.decorView?.post(manager::startRetainTimeout)

      target.popupCode
      manager.getShowCount(target, key)
      return true
    } else {
      // Returning false with popupDialog cleared and didShow untouched lets later resolves try
      // again.
      manager.popupDialog = null
      // ── 弹窗未展示成功，发送 200002 事件 ──
      val cancelOrderEvent = PlayerEvent(200002)
      EventBus.getDefault().post(cancelOrderEvent)
      target.popupCode
      return false
    }
  }
}
