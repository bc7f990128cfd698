/*
 * Runnable that, when run, sets the activity's rvRechargeTiers list back to full opacity and
 * leaves its translation unchanged.
 */
package com.renvarex.vodrama.ui.view.user.vip

class AlphaResetRunnable(
    val activity: VipRechargeActivity,
    val position: Int
) : Runnable {

    override fun run() {
        when (position) {
            0 -> {
                activity.binding.rvRechargeTiers.alpha = 1f // 仅重置 alpha（不改 translationX）
            }

            else -> {
                activity.binding.rvRechargeTiers.alpha = 1f // 仅重置 alpha（不改 translationX）
            }
        }
    }
}
