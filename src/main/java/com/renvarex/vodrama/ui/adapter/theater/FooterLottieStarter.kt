/*
 * Stateless function object that hands a LottieAnimationView to KvStoreUtil.loopAnimation and does
 * nothing else.
 */
package com.renvarex.vodrama.ui.adapter.theater

import com.airbnb.lottie.LottieAnimationView
import com.renvarex.vodrama.util.KvStoreUtil

/** Footer Lottie 动画的启动回调。 */
internal object FooterLottieStarter : (LottieAnimationView) -> Unit {
    override fun invoke(view: LottieAnimationView) {
        KvStoreUtil.loopAnimation(view)
    }
}
