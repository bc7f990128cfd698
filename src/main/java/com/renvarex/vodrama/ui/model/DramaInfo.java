/*
 * Mutable fields only; convertToDramaInfo fills all but startNum, isLike and isFavorite, which
 * stay null or false on that path.
 */
package com.renvarex.vodrama.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 剧目信息，同一部剧的各集共用一个实例，点赞、收藏等状态改在这里。
 */
public class DramaInfo implements Serializable {
    public String dramaId;
    public String dramaTitle;
    public String description;
    public String coverUrl;
    public int totalEpisodeNumber;
    public Integer startNum;
    public boolean isLike;
    public boolean isFavorite;
    public int likeCount;
    public int favoriteCount;
    public String appRecordNumber;
    public List<String> tags;
}
