// Stand-in for VolcEngine TTSDK: a cache copy operation (none ever runs here).
package com.ss.mediakit.medialoader;

public class AVMDLCopyOperation {
}
