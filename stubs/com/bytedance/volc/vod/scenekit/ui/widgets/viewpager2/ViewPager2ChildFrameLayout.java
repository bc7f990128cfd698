// Stand-in for VolcEngine scenekit: a FrameLayout root for pages inside a ViewPager2 (layouts name it).
package com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager2ChildFrameLayout extends FrameLayout {
    public ViewPager2ChildFrameLayout(Context context) { super(context); }

    public ViewPager2ChildFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
