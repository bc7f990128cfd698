package com.renvarex.vodrama.ui.view.popup;

public abstract class PopupDispatcherHolder {

    public static final rg.c_2 popupDispatcher = kotlin.a_2.a(PopupDispatcherKt$popupDispatcher$2.INSTANCE);

    /**
     * Every caller gets the one value held by this static field.
     */
    public static final PopupDispatcher getPopupDispatcher() {
        return (PopupDispatcher) popupDispatcher.getValue();
    }
}
