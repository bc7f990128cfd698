// Stand-in for VolcEngine scenekit: shows the player's error; a tap retries playback.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.playerkit.player.event.StateError;
import com.bytedance.playerkit.utils.event.Event;

public class PlayErrorLayer extends PlaybackEventLayer {
    private String message;

    @Override public String tag() { return "play_error"; }

    @Override protected View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(v -> { dismiss(); stopPlayback(); startPlayback(); });
        return view;
    }

    @Override public void show() {
        super.show();
        TextView view = (TextView) getView();
        if (view != null) view.setText(message);
    }

    @Override protected void onPlaybackEvent(Event event) {
        if (event.code() == 2009) {
            StateError error = event.cast(StateError.class);
            message = error.e == null ? null : error.e.getMessage();
            show();
        } else if (event.code() == 10002) {
            dismiss();
        }
    }
}
