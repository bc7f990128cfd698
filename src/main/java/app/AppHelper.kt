/*
 * Builds the intent that opens MainActivity and hands it to the given context, adding the drama
 * and placement extras only when a drama id is present.
 */
package app

import android.content.Context
import android.content.Intent
import com.renvarex.vodrama.ui.view.main.MainActivity

object AppHelper {

    /**
     * 启动主页；带短剧id时一并传入投放参数，由 MainActivity 打开该剧
     */
    @JvmStatic
    fun startMainActivity(context: Context, dramaId: String?, scene: String?, trackId: String?, isTf: Boolean) {
        val intent = Intent(context, MainActivity::class.java)
        // A null or empty dramaId opens the main page with no extras, so scene, trackId and isTf
        // are dropped even when they are set.
        if (!dramaId.isNullOrEmpty()) {
            intent.putExtra("extra_open_drama_id", dramaId)
            intent.putExtra("extra_is_toufang", isTf)
            intent.putExtra("extra_tf_scene", scene)
            intent.putExtra("extra_tf_track_id", trackId)
        }
        context.startActivity(intent)
    }
}
