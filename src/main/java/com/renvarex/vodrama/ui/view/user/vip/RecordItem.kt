/*
 * Wraps one RechargeRecordBean as a record row in the recharge record list.
 */
package com.renvarex.vodrama.ui.view.user.vip

import com.renvarex.vodrama.ui.model.RechargeRecordBean

data class RecordItem(
    val data: RechargeRecordBean
) : RechargeRecordItem() {
    override fun toString(): String = "Record(data=$data)"
}
