/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.renvarex.vodrama.ui.view.popup;

public interface PopupListener {
}
