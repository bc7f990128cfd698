/*
 * Waits two seconds, clears hasScheduled, then schedules a fresh resolve from the same source.
 */
package com.renvarex.vodrama.ui.view.popup

internal suspend fun ActivityPopupManager.awaitAndResolve(from: String) {
  // 延迟 2 秒再尝试
  kotlinx.coroutines.delay(2000)
  hasScheduled = false
  scheduleResolve(from)
}
