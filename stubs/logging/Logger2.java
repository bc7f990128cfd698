// Stand-in for the AppLog SDK's logger. Plain: messages are dropped.
package logging;

import java.util.List;

public class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public void log(int level, List<String> tags, String message, Object... args) {
    }

    public void error(List<String> tags, String message, Throwable t, Object... args) {
    }
}
