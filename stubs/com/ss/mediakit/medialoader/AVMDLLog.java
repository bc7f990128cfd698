// Stand-in for VolcEngine TTSDK: the supplier of a log line.
package com.ss.mediakit.medialoader;

public class AVMDLLog {
    public interface LogMessageSupplier {
        String get();
    }
}
