// Stand-in for VolcEngine scenekit: a layer shown and dismissed with a plain alpha fade.
package com.bytedance.volc.vod.scenekit.ui.video.layer.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public abstract class AnimateLayer extends BaseLayer {
    private static final long DURATION = 300;
    private Animator animator;
    private Animator.AnimatorListener dismissListener;

    public void setAnimateDismissListener(Animator.AnimatorListener listener) { dismissListener = listener; }

    public void animateShow(boolean animate) {
        cancelAnimation();
        if (!isShowing()) show();
        View v = getView();
        if (v == null) return;
        if (!animate) { v.setAlpha(1f); return; }
        animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(DURATION);
        animator.start();
    }

    public void animateDismiss() { animateDismiss(0, 0, null); }

    public void animateDismiss(long duration, long startDelay, Animator.AnimatorListener listener) {
        View v = getView();
        if (!isShowing() || v == null) return;
        cancelAnimation();
        Animator a = ObjectAnimator.ofFloat(v, View.ALPHA, v.getAlpha(), 0f).setDuration(duration > 0 ? duration : DURATION);
        a.setStartDelay(startDelay);
        a.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (animator != animation) return;
                animator = null;
                dismiss();
                v.setAlpha(1f);
            }
        });
        if (dismissListener != null) a.addListener(dismissListener);
        if (listener != null) a.addListener(listener);
        animator = a;
        a.start();
    }

    public void requestAnimateDismiss(String reason) { animateDismiss(); }

    private void cancelAnimation() {
        Animator a = animator;
        animator = null;
        if (a != null) a.cancel();
    }

    @Override public void dismiss() {
        cancelAnimation();
        super.dismiss();
    }
}
