package com.renvarex.vodrama.widget.web

import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult

/**
 * type 0 expects instance.host to be a BaseBindActivity, and any other type a
 * BaseVmBindFragment. A different context throws ClassCastException.
 */
class LoadErrorRunnable(val instance: WebJsBridge, val errorType: Int, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = instance.host as BaseBindActivity<*>
                // errorType 0 shows ErrorResult and 1 shows FailedResult. Any other value shows
                // nothing. Retry runs the activity's onRetry.
                if (errorType == 0) {
                    activity.showLoadState(ErrorResult(), false) { activity.onRetry() }
                } else if (errorType == 1) {
                    activity.showLoadState(FailedResult(), false) { activity.onRetry() }
                }
            }
            else -> {
                val fragment = instance.host as BaseVmBindFragment<*, *>
                if (errorType == 0) {
                    // Here retry calls onReset on the fragment.
                    fragment.handleLoadState(ErrorResult()) { fragment.onReset() }
                } else if (errorType == 1) {
                    fragment.handleLoadState(FailedResult()) { fragment.onReset() }
                }
            }
        }
    }
}
