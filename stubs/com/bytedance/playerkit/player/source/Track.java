// Stand-in for VolcEngine playerkit: one playable stream of a media source (url, type, format, quality, size).
package com.bytedance.playerkit.player.source;

import java.io.Serializable;
import java.util.List;

public class Track implements Serializable {
    private String url, fileId, fileHash, indexRange, initRange, encryptedKey, encryptedKeyId;
    private List<String> backupUrls;
    private int trackType, format, encoderType, bitrate, videoWidth, videoHeight;
    private long fileSize, duration;
    private Quality quality;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setBackupUrls(List<String> backupUrls) { this.backupUrls = backupUrls; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public void setFileHash(String fileHash) { this.fileHash = fileHash; }
    public int getTrackType() { return trackType; }
    public void setTrackType(int trackType) { this.trackType = trackType; }
    public Quality getQuality() { return quality; }
    public void setQuality(Quality quality) { this.quality = quality; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public void setEncoderType(int encoderType) { this.encoderType = encoderType; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public void setIndexRange(String indexRange) { this.indexRange = indexRange; }
    public void setInitRange(String initRange) { this.initRange = initRange; }
    public void setEncryptedKey(String encryptedKey) { this.encryptedKey = encryptedKey; }
    public void setEncryptedKeyId(String encryptedKeyId) { this.encryptedKeyId = encryptedKeyId; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
