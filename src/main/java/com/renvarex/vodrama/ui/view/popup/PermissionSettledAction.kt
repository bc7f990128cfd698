/*
 * Runs after the permission dialog closes. If nothing has shown yet, it drains an already queued
 * retain popup, or restarts resolving at once when no fetch or preparation is in progress.
 */
package com.renvarex.vodrama.ui.view.popup

	/**
	 * 权限请求 dialog 消失后调用。
	 */
	internal class PermissionSettledAction(
		private val manager: ActivityPopupManager,
	) : () -> Unit {

  override fun invoke() {
    if (manager.didShow) return

    // 已有入队的弹窗时直接 drainQueue
    if (PopupDispatcherHolder.popupDispatcher.isQueued("activity_retain")) {
      PopupDispatcherHolder.popupDispatcher.drainQueue()
      return
    }

    // 没有进行中的拉取或准备时，取消延迟任务并立即重新 tryResolve
    if (manager.isResolving || manager.isPreparing) return
    // The pending job is cancelled and hasScheduled cleared so that scheduleResolve starts a new
    // attempt instead of waiting out the old delay.
    manager.scheduleJob?.cancel()
    manager.hasScheduled = false
    manager.scheduleResolve("notifyPermissionSettled")
  }
}
