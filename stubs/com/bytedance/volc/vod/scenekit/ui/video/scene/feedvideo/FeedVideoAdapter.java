// Stand-in for the VolcEngine scene kit's feed-video adapter: only its view-holder click hooks that FeedVideoClickListener's never-reached kinds name; they do nothing.
package com.bytedance.volc.vod.scenekit.ui.video.scene.feedvideo;

import android.view.View;

public class FeedVideoAdapter {
    public static class ViewHolder {
        public static void a(View v) {}

        public static void b(View v) {}

        public static void c(View v) {}

        public static void d(View v) {}

        public static void g(View v) {}
    }
}
