/*
 * Base type shared by every row of the recharge record list.
 */
package com.renvarex.vodrama.ui.view.user.vip;

public abstract class RechargeRecordItem {
}
