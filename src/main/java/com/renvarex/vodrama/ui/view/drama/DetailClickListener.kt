/*
 * Click handler that asks the detail fragment to reload its current drama for every kind, then
 * reports the click for auto-tracking.
 */
package com.renvarex.vodrama.ui.view.drama

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DetailClickListener(val fragment: DramaDetailFragment, val kind: Int) :
	View.OnClickListener {
	override fun onClick(v: View) {
		when (kind) {
			0 -> {
				fragment.reloadCurrentDrama()
			}
			else -> {
				fragment.reloadCurrentDrama()
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v)
	}
}
