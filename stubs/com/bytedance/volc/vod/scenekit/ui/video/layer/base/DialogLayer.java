// Stand-in for VolcEngine scenekit: a dialog over the video; its view fills the host and a tap outside the dialog view dismisses it, as does back.
package com.bytedance.volc.vod.scenekit.ui.video.layer.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.playback.VideoLayer;

public abstract class DialogLayer extends AnimateLayer {
    public static final String REQUEST_DISMISS_REASON_DIALOG_SHOW = "request_dismiss_reason_dialog_show";

    protected abstract View createDialogView(ViewGroup parent);

    @Override protected View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> animateDismiss());
        View dialog = createDialogView(root);
        if (dialog != null) root.addView(dialog);
        return root;
    }

    @Override public void show() {
        boolean wasShowing = isShowing();
        super.show();
        if (wasShowing || !isShowing()) return;
        for (VideoLayer l : layerHost().layers()) {
            if (l == this) continue;
            if (l instanceof AnimateLayer) ((AnimateLayer) l).requestAnimateDismiss(REQUEST_DISMISS_REASON_DIALOG_SHOW);
            else if (l instanceof BaseLayer) ((BaseLayer) l).requestDismiss(REQUEST_DISMISS_REASON_DIALOG_SHOW);
        }
    }

    @Override public boolean onBackPressed() {
        if (!isShowing()) return false;
        animateDismiss();
        return true;
    }
}
