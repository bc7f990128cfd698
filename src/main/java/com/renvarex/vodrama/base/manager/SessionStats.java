/*
 * Mutable per-session playback tally: last uptime reading, accumulated played time, whether the
 * three-second valid-play report was sent, and the next heartbeat time. equals, hashCode and
 * toString give value semantics over all four fields, and copy builds a new snapshot from an
 * existing one.
 */
package com.renvarex.vodrama.base.manager;

// 会话累积
public final class SessionStats {

    // 上一次记录的 uptime（毫秒）
    public long lastUptimeMs;
    // 累计可播放时长（毫秒）
    public long playedMs;
    // 是否已经上报过“3秒有效播放”
    public boolean valid3sReported;
    // 下一次上报的时间点
    public long nextHeartbeatUptimeMs;

    /**
     * Argument order differs from field order: valid3sReported comes before playedMs.
     */
    public SessionStats(long lastUptimeMs, boolean valid3sReported, long playedMs, long nextHeartbeatUptimeMs) {
        this.lastUptimeMs = lastUptimeMs;
        this.playedMs = playedMs;
        this.valid3sReported = valid3sReported;
        this.nextHeartbeatUptimeMs = nextHeartbeatUptimeMs;
    }

    /**
     * playedMs always comes from the source. Bit 4 of the mask keeps the source's valid3sReported
     * instead of the argument: mask 4 keeps it, mask 0 takes the argument. Other bits are ignored.
     */
    public static SessionStats copy(SessionStats sessionStats, long lastUptime, boolean valid3sReported, long nextHeartbeatUptimeMs, int unusedDefaultFlags) {
        long playedMs = sessionStats.playedMs;
        boolean valid = (unusedDefaultFlags & 4) != 0 ? sessionStats.valid3sReported : valid3sReported;
        sessionStats.getClass();
        return new SessionStats(lastUptime, valid, playedMs, nextHeartbeatUptimeMs);
    }

    public final int hashCode() {
        long u = this.lastUptimeMs;
        int h = (int) (u ^ (u >>> 32));
        long p = this.playedMs;
        // Each long folds high bits into low as Long.hashCode does, and the boolean maps to 1231
        // or 1237 as Boolean.hashCode does, so equal objects hash equally.
        int result = (h * 31 + (int) (p ^ (p >>> 32))) * 31 + (this.valid3sReported ? 1231 : 1237);
        long n = this.nextHeartbeatUptimeMs;
        return result * 31 + (int) ((n >>> 32) ^ n);
    }

    public final String toString() {
        return new StringBuilder("SessionStats(lastUptimeMs=").append(this.lastUptimeMs).append(", playedMs=").append(this.playedMs).append(", valid3sReported=").append(this.valid3sReported).append(", nextHeartbeatUptimeMs=").append(this.nextHeartbeatUptimeMs).append(")").toString();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionStats)) {
            return false;
        }
        SessionStats sessionStats = (SessionStats) other;
        if (this.lastUptimeMs != sessionStats.lastUptimeMs) {
            return false;
        }
        if (this.playedMs != sessionStats.playedMs) {
            return false;
        }
        if (this.valid3sReported != sessionStats.valid3sReported) {
            return false;
        }
        return this.nextHeartbeatUptimeMs == sessionStats.nextHeartbeatUptimeMs;
    }
}
