package com.renvarex.vodrama.base;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.io.Serializable;

/**
 * 视频条目的业务数据，以 EXTRA_BASE_VIDEO 存在 VideoItem 的 extra 中。
 */
public class BaseVideo implements Serializable {
    public static final String EXTRA_BASE_VIDEO = "extra_base_video";

    public String vid;
    public String videoUrl;
    public String coverUrl;

    /**
     * A non-video item, or a VideoItem without the extra, gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseVideo> T get(Item item) {
        if (item instanceof VideoItem) {
            return (T) ((VideoItem) item).getExtra(EXTRA_BASE_VIDEO, BaseVideo.class);
        }
        return null;
    }
}
