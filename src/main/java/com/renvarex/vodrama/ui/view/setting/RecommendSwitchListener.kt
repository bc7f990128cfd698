/*
 * Stores the switch state under key_recommend on every check change, programmatic ones included,
 * then reports the view to analytics.
 */
package com.renvarex.vodrama.ui.view.setting

import android.widget.CompoundButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.util.KvStoreUtil

class RecommendSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        KvStoreUtil.putValue("key_recommend", isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
