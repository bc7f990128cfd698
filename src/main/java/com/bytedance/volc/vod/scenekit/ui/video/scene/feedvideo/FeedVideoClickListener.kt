/*
 * Click listener that dispatches on an integer kind. Kinds 0 to 4 hand off to static
 * FeedVideoAdapter.ViewHolder helpers. The rest do a small action and then a click-tracking call.
 * Kinds 5, 7, 9 and 11 and any unlisted value open the user web view, kind 10 broadcasts
 * action_unlock_dialog_show, and kinds 6 and 8 only track the click.
 */
package com.bytedance.volc.vod.scenekit.ui.video.scene.feedvideo

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.util.MmkvUtil

class FeedVideoClickListener(val kind: Int) : View.OnClickListener{
    override fun onClick(view: View) {
        when (kind) {
            // Unlike the later branches, kinds 0 to 4 make no trackViewOnClick call of their own
            // here.
            0-> FeedVideoAdapter.ViewHolder.g( view)

            1-> FeedVideoAdapter.ViewHolder.d(view)

            2-> FeedVideoAdapter.ViewHolder.b(view)

            3-> FeedVideoAdapter.ViewHolder.c(view)

            4-> FeedVideoAdapter.ViewHolder.a(view)

            5-> {
                MmkvUtil.openUserWebView()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            6 -> SensorsDataAutoTrackHelper.trackViewOnClick(view)

            7-> {
                MmkvUtil.openUserWebView()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            8-> SensorsDataAutoTrackHelper.trackViewOnClick(view)

            9-> {
                MmkvUtil.openUserWebView()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            10-> {
                MmkvUtil.sendLocalBroadcast("action_unlock_dialog_show")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            11-> {
                MmkvUtil.openUserWebView()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // Kinds 12 and 13 both re-sync the user's history and favourites.
            12-> {
                UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            13-> {
                UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                MmkvUtil.openUserWebView()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
