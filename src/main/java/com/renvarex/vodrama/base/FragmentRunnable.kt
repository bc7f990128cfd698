/*
 * Runnable that forwards a visibility flag to a fragment's onUserVisibilityChanged; mode 0 calls
 * it unconditionally, while any other mode first checks the fragment's state.
 */
package com.renvarex.vodrama.base

//在主线程回调fragment的状态变化
class FragmentRunnable(val fragment: BaseBindFragment<*>, val visible:Boolean, val mode:Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.onUserVisibilityChanged(visible)
            }
            else -> {
                // Skips a fragment that is no longer added or whose binding was cleared, because
                // the runnable may run after the fragment is torn down.
                if (fragment.isAdded && fragment._binding != null) {
                    fragment.onUserVisibilityChanged(visible)
                }
            }
        }
    }
}
