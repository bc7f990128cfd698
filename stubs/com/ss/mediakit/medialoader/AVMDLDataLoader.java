// Stand-in for VolcEngine TTSDK: describes a copy operation for the loader's log.
package com.ss.mediakit.medialoader;

public class AVMDLDataLoader {
    public static String a(AVMDLCopyOperation operation) { return String.valueOf(operation); }
}
