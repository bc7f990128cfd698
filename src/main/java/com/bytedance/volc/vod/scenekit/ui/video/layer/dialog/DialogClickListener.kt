/*
 * Routes a click to one of several handlers picked by an integer kind, casting the untyped target
 * and extra to whatever that branch needs. Kinds 0 and 1 hand off to static helpers. Kind 2 runs
 * an optional callback and then hides the activity's error view. Kind 3 replays a search-history
 * entry. Kind 4 and every other value toggle a drama description. If kind does not match the types
 * of target and extra, the click throws ClassCastException, so each instance must be built with
 * matching objects.
 */
package com.bytedance.volc.vod.scenekit.ui.video.layer.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ss.ttvideoengine.debugtool2.view.DebugViewController
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.FragmentSearchBinding
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.vm.SearchViewModel

class DialogClickListener(val kind: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DialogListLayer.Adapter.a(target as DialogListLayer.Adapter, extra as RecyclerView.ViewHolder, view)
            1 -> DebugViewController.e(target as DebugViewController, extra as Context, view)

            2 -> {
                val activity = extra as BaseBindActivity<*>
                // A null target skips the callback, but the error view is still hidden and the
                // click still tracked.
                @Suppress("UNCHECKED_CAST")
                (target as (() -> Unit)?)?.invoke()
                activity.hideErrorView()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            3 -> {
                target as SearchFragment
                extra as String
                // The fragment's binding must exist or the !! throws. The query box gets the entry
                // with the cursor placed after its last character (for "abc", position 3) before
                // search is run.
                target.viewModel
                    .trackHistoryClick(extra)
                (target.binding!! as FragmentSearchBinding).etQuery.setText(extra)
                (target.binding!! as FragmentSearchBinding).etQuery.setSelection(extra.length)
                target.search("history")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            4 -> {
                val target = target as DetailDramaLayer
                val extra: TextView = extra as TextView
                // The flag is flipped first, so bindDescription gets the new expanded state with
                // the full text.
                target.expanded = !target.expanded
                target.bindDescription(extra, target.fullDescription)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                val target: DetailDramaLayer = target as DetailDramaLayer
                val extra: TextView = extra as TextView
                target.expanded = !target.expanded
                target.bindDescription(extra, target.fullDescription)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
