/*
 * Runnable holding two integers and an untyped target, dispatching on kind. Kinds 0 to 2 pass the
 * target and both integers to static helpers. Kind 3 restores an immersive layer's navigation bar
 * and logs the scene change. Any other kind paints an ImageView background with a gradient.
 */
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

import com.ss.ttvideoengine.strategy.StrategyManager1
import com.ss.ttvideoengine.strategy.StrategyManager2
import com.renvarex.vodrama.ui.view.drama.layer.ImmersiveFullScreenLayer

class ShortVideoTask(
    val first:Int,val second: Int,val kind: Int,val target: Any) :
    Runnable {
    override fun run() {
        when(kind){
            0->ShortVideoPageView.a(target as ShortVideoPageView,first,second)
            1->StrategyManager1.m(target as StrategyManager1,first,second)
            2->StrategyManager2.h(target as StrategyManager2,first,second)
            3->{
                val target=target as ImmersiveFullScreenLayer
                target.restoreNavigationBar("exit-post")
                target.logLayoutState("scene $first->$second post")
            }
            else->{
                val target=target as ImageView
                // Here first and second are the start and end colours, blended linearly from the
                // top-left corner to the bottom-right.
                val gradient =
                    GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        intArrayOf(first,second))
                gradient.shape = GradientDrawable.RECTANGLE
                gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
                target.background = gradient

            }
        }
    }

}
