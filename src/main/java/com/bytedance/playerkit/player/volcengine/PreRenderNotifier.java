/*
 * Offers static hooks for the start, progress, completion and failure of pre-rendering a
 * MediaSource. Each method body is empty, so a call returns without using the listener or any
 * other argument.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.source.MediaSource;

public abstract class PreRenderNotifier {

    public static void notifyStarted(VolcPreRenderSurfaceHolder.PreRenderListener l, MediaSource source) {
    }

    public static void notifyProgress(VolcPreRenderSurfaceHolder.PreRenderListener l, MediaSource source, int percent, int sliceIndex) {
    }

    public static void notifyCompleted(VolcPreRenderSurfaceHolder.PreRenderListener l, MediaSource source, int percent, int sliceIndex) {
    }

    public static void notifyFailed(VolcPreRenderSurfaceHolder.PreRenderListener l, MediaSource source, int error) {
    }

}
