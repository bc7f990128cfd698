/*
 * Holds a process-wide Lazy that fetches the ActivityPopupManager singleton on first access.
 */
package com.renvarex.vodrama.ui.view.popup;

public abstract class ActivityPopupManagerHolder {

    public static final kotlin.Lazy<ActivityPopupManager> activityPopupManager = kotlin.LazyKt.lazy(() -> ActivityPopupManager.Companion.getInstance());
}
