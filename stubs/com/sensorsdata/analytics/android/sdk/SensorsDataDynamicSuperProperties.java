// Stand-in for Sensors Analytics SDK (analytics service): the dynamic super-properties callback the app implements.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
