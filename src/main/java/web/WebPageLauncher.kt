/*
 * Starts WebViewActivity with the title and URL as extras. The source argument is accepted but
 * never put into the intent.
 */
package web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renvarex.vodrama.ui.view.other.WebViewActivity

/**
 * 打开 App 内 H5 页面：WebViewActivity 读取 extra_title / extra_url
 */
object WebPageLauncher {

    /** source 标记来源页，WebViewActivity 不读取 */
    @JvmStatic
    fun open(context: Context, title: String, url: String, source: String = "") {
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("extra_title", title)
            .putExtra("extra_url", url)
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an
        // application context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
