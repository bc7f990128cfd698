// Stand-in for VolcEngine scenekit: feeds a view's touches to a GestureDetector, and reports up and cancel.
package com.bytedance.volc.vod.scenekit.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureHelper extends GestureDetector.SimpleOnGestureListener {
    private final GestureDetector detector;

    public GestureHelper(Context context) { detector = new GestureDetector(context, this); }

    public boolean onTouchEvent(View view, MotionEvent event) {
        if (event == null) return false;
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) handled |= onUp(event);
        else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) handled |= onCancel(event);
        return handled;
    }

    public boolean onUp(MotionEvent event) { return false; }

    public boolean onCancel(MotionEvent event) { return false; }
}
