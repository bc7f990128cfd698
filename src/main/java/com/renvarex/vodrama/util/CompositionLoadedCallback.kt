/*
 * One-shot Lottie listener: when the view's composition loads, it detaches itself and passes the
 * view to the callback.
 */
package com.renvarex.vodrama.util

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

/**
 * LottieOnCompositionLoadedListener 实现：
 *   - 只负责把 (animationView) 转给外部 callback；
 *   - onCompositionLoaded 触发一次后立即 remove 自己。
 */
internal class CompositionLoadedCallback(
    private val animationView: LottieAnimationView,
    private val callback: (LottieAnimationView) -> Unit,
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition?) {
        // Detaching comes first, so the listener is gone even if the callback throws.
        animationView.removeLottieOnCompositionLoadedListener(this)
        callback(animationView)
    }
}
