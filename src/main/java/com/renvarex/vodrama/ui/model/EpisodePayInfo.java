/*
 * Only payStatus 1 counts as locked in EpisodeVideo.isLocked; any other value reads as unlocked.
 */
package com.renvarex.vodrama.ui.model;

import java.io.Serializable;

/**
 * 单集付费信息：payStatus 为 EPISODE_PAY_STATUS_LOCKED 时需解锁，payPrice 为本集价格（飞豆）。
 */
public class EpisodePayInfo implements Serializable {
    public static final int EPISODE_PAY_STATUS_UNLOCKED = 0;
    public static final int EPISODE_PAY_STATUS_LOCKED = 1;

    public int payStatus;
    public int payPrice;
}
