package app.task

import com.renvarex.vodrama.login.OneKeyLoginHelper

/**
 * Holds one task: kind picks the branch in run(), and target must be of the type that branch
 * casts to. Kind 7 is OneKeyLoginHelper's timeout: the pre-fetch or token request did not answer
 * in time.
 */
class IndexedTask(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            7 -> (target as OneKeyLoginHelper).timedOut = true
        }
    }
}
