// Stand-in for a video-engine SDK internal (decompiler name; TaskRunner kind 7, never reached).
package com.ss.ttvideoengine;

public class a_2 {
    public static void s(Object callback) {}
}
