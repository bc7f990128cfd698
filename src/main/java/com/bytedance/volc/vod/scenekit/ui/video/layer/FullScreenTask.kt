/*
 * Runnable that passes the activity and orientation to FullScreenLayer.d when mode is 0, and for
 * any other mode sets the activity's requested orientation itself.
 */
package com.bytedance.volc.vod.scenekit.ui.video.layer

import androidx.fragment.app.FragmentActivity

class FullScreenTask(
    val activity: FragmentActivity, val orientation: Int,
    val mode: Int,
) :
    Runnable {
    override fun run() {
        when(mode){
            0-> FullScreenLayer.d(activity, orientation)
            else->{
                activity.requestedOrientation=orientation
            }
        }
    }
}
