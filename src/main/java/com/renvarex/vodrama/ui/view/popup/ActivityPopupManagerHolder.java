package com.renvarex.vodrama.ui.view.popup;

public abstract class ActivityPopupManagerHolder {

    /**
     * A single shared activity popup manager, held in a static field.
     */
    public static final rg.c_2 activityPopupManager = kotlin.a_2.a(ActivityPopupManagerKt$activityPopupManager$2.INSTANCE);
}
