// Stand-in for the AppLog SDK's launch timer: no launch recorded (-1).
package launch;

public class LaunchTimer {
    private static final LaunchTimer INSTANCE = new LaunchTimer();
    public long startTime = -1L;

    public static LaunchTimer getInstance() {
        return INSTANCE;
    }
}
