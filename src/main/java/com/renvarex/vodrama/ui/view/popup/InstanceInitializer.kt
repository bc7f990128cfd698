/*
 * Supplies a factory that builds a new ActivityPopupManager each time it is invoked.
 */
package com.renvarex.vodrama.ui.view.popup

	/**
	 * 延迟创建 ActivityPopupManager 单例。
	 */
	internal object InstanceInitializer : () -> ActivityPopupManager {
		override fun invoke(): ActivityPopupManager = ActivityPopupManager()
	}
