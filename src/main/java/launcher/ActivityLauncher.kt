/*
 * Starts the VIP recharge screen from any Context and lets the caller add extras through block.
 */
package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity

/**
 * 打开会员充值页 VipRechargeActivity，block 可追加 extras
 */
object ActivityLauncher {

    @JvmStatic
    fun start(context: Context, block: Intent.() -> Unit) {
        VipRechargeActivity.start(context) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. The flag is added before block runs, so block can still change it.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            block()
        }
    }
}
