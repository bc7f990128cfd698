// Stand-in for the RTC SDK's log bridge: hands HTTP results and errors back to its native side, which is not here.
package com.bytertc.volcbaselog;

public final class VolcBaseLogBridge {
    private VolcBaseLogBridge() {
    }

    public static void callback1(int requestId, int responseCode, String body) {
    }

    public static void a(String error) {
    }
}
