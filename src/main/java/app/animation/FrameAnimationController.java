/*
 * Plays an AnimationDrawable frame by frame, optionally in reverse, through one ObjectAnimator
 * that drives the drawable's currentIndex property. The constructor builds a FrameInterpolator
 * from the per-frame durations, and start, stop and reverse all act on that single animator.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import n5.SetFactory;

public final class FrameAnimationController extends SetFactory {
    public final boolean reversible;
    public final ObjectAnimator animator;

    public FrameAnimationController(AnimationDrawable drawable, boolean reverse, boolean reversible) {
        int frameCount = drawable.getNumberOfFrames();
        // Reversed playback runs from the last index down to 0; with 5 frames that is 4 to 0.
        int start = (reverse) ? frameCount - 1 : 0;
        int end = (reverse) ? 0 : frameCount - 1;
        FrameInterpolator interpolator = new FrameInterpolator();
        int curFrameCount = drawable.getNumberOfFrames();
        interpolator.frameCount = curFrameCount;
        if (interpolator.durations == null || interpolator.durations.length < curFrameCount) {
            interpolator.durations = new int[curFrameCount];
        }
        int[] curDurations = interpolator.durations;
        int totalDuration = 0;
        for (int i = 0; i < curFrameCount; ++i) {
            // Durations are stored in play order, so frames of 100, 200 and 300 ms played in
            // reverse give 300, 200, 100 and a 600 ms total.
            int duration = drawable.getDuration(reverse ? curFrameCount - i - 1 : i);
            curDurations[i] = duration;
            totalDuration += duration;
        }
        interpolator.totalDuration = totalDuration;

        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "currentIndex", new int[] {start, end});
        // Starting this animator cancels any other ObjectAnimator running on the same drawable and
        // property.
        animator.setAutoCancel(true);
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);

        this.reversible = reversible;
        this.animator = animator;
    }

    @Override
    public final boolean isReversible() {
        return this.reversible;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        // Cancel leaves the drawable on its current frame instead of jumping to the end value.
        this.animator.cancel();
    }
}
