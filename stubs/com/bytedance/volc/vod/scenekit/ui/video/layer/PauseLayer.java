// Stand-in for VolcEngine scenekit: a play button shown while the player is paused; tapping it resumes.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.utils.event.Event;

public class PauseLayer extends PlaybackEventLayer {
    private boolean visible = true;

    @Override public String tag() { return "pause"; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) dismiss();
    }

    @Override public void show() { if (visible) super.show(); }

    @Override protected View createView(ViewGroup parent) {
        ImageView view = new ImageView(parent.getContext());
        view.setImageResource(android.R.drawable.ic_media_play);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(v -> {
            Player p = player();
            if (p != null && p.isPaused()) p.start(); else startPlayback();
        });
        return view;
    }

    @Override protected void onPlaybackEvent(Event event) {
        switch (event.code()) {
            case 2005: show(); break;
            case 1003: case 2004: case 2007: case 10003: dismiss(); break;
        }
    }
}
