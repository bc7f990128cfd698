// Stand-in for VolcEngine TTSDK's debug-tool view controller: only the click hook DialogClickListener's never-reached kind 1 names; it does nothing.
package com.ss.ttvideoengine.debugtool2.view;

import android.content.Context;
import android.view.View;

public class DebugViewController {
    public static void e(DebugViewController controller, Context context, View v) {}
}
