// Stand-in for the APM SDK's Choreographer frame monitor (TaskRunner kinds 11 and 12, never reached). Plain.
package app.frame;

import java.lang.reflect.Method;

public class FrameMonitor {
    public Object frameCallback;
    public Object choreographer;
    public Object choreographerLock;
    public Object[] callbackQueues;
    public long[] frameInfo;
    public Method addCallbackMethod;

    public static void doFrame(FrameMonitor monitor) {}

    public static Object readField(FrameMonitor monitor, Object owner, String name) {
        return null;
    }

    public static Object readHiddenField(FrameMonitor monitor, Object owner, String name) {
        return null;
    }

    public void addFrameCallback(Object callback) {}
}
