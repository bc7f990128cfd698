package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 打开会员充值页 VipRechargeActivity，block 可追加 extras
 */
object ActivityLauncher {

    @JvmStatic
    fun start(context: Context, block: Intent.() -> Unit) {
        // 按类名启动，launcher 包不依赖 ui 层
        val intent = Intent().setClassName(context, "com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.block()
        context.startActivity(intent)
    }
}
