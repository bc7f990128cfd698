// Stand-in for VolcEngine TTSDK: a download response, described for the loader's log.
package com.ss.mediakit.downloader;

public class AVMDLResponse {
    public static String b(AVMDLResponse response) { return String.valueOf(response); }
}
