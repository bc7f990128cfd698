/*
 * Singleton callback that passes a Lottie animation view to KvStoreUtil.loopAnimation; it holds no
 * state.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import com.airbnb.lottie.LottieAnimationView
import com.renvarex.vodrama.util.KvStoreUtil

internal object LoopLottieAction :
    Function1<LottieAnimationView, Unit> {

    override fun invoke(animationView: LottieAnimationView) {
        KvStoreUtil.loopAnimation(animationView)
    }
}
