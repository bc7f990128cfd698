package com.renvarex.vodrama.login

import android.telephony.TelephonyManager

/** 诊断用：把卡槽序号映射为 "slot<序号>=<SIM 状态>" */
internal fun OneKeyLoginHelper.simSlotDescriber(tm: TelephonyManager): (Int) -> String = { slot ->
    "slot$slot=${OneKeyLoginHelper.simStateToString(tm.getSimState(slot))}"
}
