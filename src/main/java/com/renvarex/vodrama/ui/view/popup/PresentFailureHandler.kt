/*
 * Handles a dispatcher rejection of an activity popup by dumping dispatcher state; only
 * PresentFailed triggers a retry, which waits 800 ms and then schedules a resolve tagged with the
 * activity id.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.ui.model.PopupBean

import kotlinx.coroutines.launch

	/**
	 * 弹窗被拒绝时的回调：仅 PresentFailed 会在 800ms 后重新 resolve，其他情况不处理。
	 */
	internal class PresentFailureHandler(
		private val target: PopupBean,
		private val manager: ActivityPopupManager,
	) : (PopupRejectReason) -> Unit {
  override operator fun invoke(reason: PopupRejectReason) {
    target.popupCode
    target.priority
    PopupDispatcherHolder.popupDispatcher.dumpState()
    reason.toString()
    if (reason == PopupRejectReason.PresentFailed) {
      // The retry runs on manager.scope, so cancelling that scope drops the pending retry.
      manager.scope.launch {
        kotlinx.coroutines.delay(800)
        target.activityId
        manager.describeState()
        manager.scheduleResolve("presentFailed:${target.activityId}")
      }
    }
  }
}
