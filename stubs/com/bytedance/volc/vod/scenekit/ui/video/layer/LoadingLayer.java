// Stand-in for VolcEngine scenekit: a spinner shown while the player prepares or buffers.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.playerkit.utils.event.Event;

public class LoadingLayer extends PlaybackEventLayer {
    @Override public String tag() { return "loading"; }

    @Override protected View createView(ViewGroup parent) {
        ProgressBar bar = new ProgressBar(parent.getContext());
        bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }

    @Override protected void onPlaybackEvent(Event event) {
        switch (event.code()) {
            case 2002: case 3007: show(); break;
            case 2004: case 2005: case 2007: case 2008: case 2009: case 3004: case 3008: case 10003: dismiss(); break;
        }
    }
}
