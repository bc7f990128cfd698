package runtime.monitor;

import trace.FetchConfig;

public final class LooperTraceFilter extends FetchConfig {

    public boolean reachedLooper;

    public LooperTraceFilter(int i) {
        super(i);
    }

    // Accepts stack lines only until the looper frame has been seen.
    @Override
    public final boolean accept(String str) {
        if (!this.reachedLooper && str.contains("android.os.Looper.loop")) {
            this.reachedLooper = true;
        }
        // The looper frame itself is rejected, and since the flag is never reset, every later line
        // is too.
        return !this.reachedLooper;
    }
}
