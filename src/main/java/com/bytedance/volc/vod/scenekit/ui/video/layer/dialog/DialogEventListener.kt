/*
 * Event listener whose kind picks the handler. Kind 0 forwards each event to
 * VolumeBrightnessDialogLayer.c. Any other kind treats the target as a SpecialModeFragment and, on
 * event code 2008, moves its page view forward by one item.
 */
package com.bytedance.volc.vod.scenekit.ui.video.layer.dialog

import com.bytedance.playerkit.utils.L
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.renvarex.vodrama.databinding.FragmentTeenModeBinding
import com.renvarex.vodrama.ui.view.other.framgnets.SpecialModeFragment

class DialogEventListener(val kind: Int, val target: Any) :
    Dispatcher.EventListener {

    override fun onEvent(event: Event) {
        when (kind) {
            0 -> {
                VolumeBrightnessDialogLayer.c(target as VolumeBrightnessDialogLayer, event)

            }

            else -> {
                val target = target as SpecialModeFragment
                if (event.code() == 2008) {
                    val binding = target.binding!!
                    val pageView = (binding as FragmentTeenModeBinding).svScene.pageView()

                    if (pageView != null) {
                        val current = pageView.currentItem
                        val itemCount = pageView.itemCount
                        // Moves forward only while another item exists. For example, with current
                        // 4 and itemCount 5 it stays on the last item and just logs the end.
                        if ((current + 1) < itemCount) {
                            pageView.setCurrentItem(current + 1, true)
                        } else {
                            L.d(target, "playNext", "current", current, "total", itemCount, "end")
                        }
                    }
                }
            }
        }
    }


}
