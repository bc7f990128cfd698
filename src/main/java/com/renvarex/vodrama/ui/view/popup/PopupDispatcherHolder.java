/*
 * Resolves the PopupDispatcher once, when the class initialises. Both getters return that same
 * shared instance.
 */
package com.renvarex.vodrama.ui.view.popup;

public abstract class PopupDispatcherHolder {

    public static final PopupDispatcher popupDispatcher = PopupDispatcherKt.getPopupDispatcher();

    public static final PopupDispatcher getPopupDispatcher() {
        return popupDispatcher;
    }

    public static PopupDispatcher get() {
        return popupDispatcher;
    }
}
