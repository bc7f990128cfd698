// Stand-in for the AppLog SDK's instance internals (TaskRunner kind 5, DataHelper; never reached). Plain.
package sdk.stats;

import android.content.SharedPreferences;

import java.util.List;

public class SdkReference implements config.AppInfo {
    public Engine engine;
    public boolean encryptEnabled;
    public Logger logger;

    public boolean isApiUnavailable(String api) {
        return true;
    }

    public config.InitConfig getInitConfig() {
        return null;
    }

    public StatsReporter reporter() {
        return null;
    }

    public static class Engine {
        public Config config;

        public void flush(boolean background, Object callback) {}
    }

    public static class Config {
        public boolean closed;
        public SharedPreferences preferences;
    }

    public static class Logger {
        public void error(List<String> tags, String message, Throwable t) {}

        public void log(int level, int category, List<String> tags, Throwable t, String message) {}
    }
}
