/*
 * Plain holder; EpisodeVideo treats a missing instance as episode 0 with no drama.
 */
package com.renvarex.vodrama.ui.model;

import java.io.Serializable;

/**
 * 单集信息：第几集，属于哪部剧。
 */
public class EpisodeInfo implements Serializable {
    public int episodeNumber;
    public DramaInfo dramaInfo;
}
