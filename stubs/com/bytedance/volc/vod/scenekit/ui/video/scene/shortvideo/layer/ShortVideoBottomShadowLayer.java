// Stand-in for VolcEngine scenekit: a dark gradient along the bottom of the video, shown once a view is bound.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer;

public class ShortVideoBottomShadowLayer extends BaseLayer {
    @Override public String tag() { return "bottom_shadow"; }

    @Override protected View createView(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x80000000, 0x00000000}));
        int height = (int) (parent.getResources().getDisplayMetrics().density * 160);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        return view;
    }

    @Override protected void onBindVideoView(VideoView videoView) { show(); }
}
