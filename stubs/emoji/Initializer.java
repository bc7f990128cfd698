// Stand-in for androidx.emoji2's metadata repo loader (inlined copy): loads asynchronously.
package emoji;

import init.InitListener;

public interface Initializer {
    void initAsync(InitListener listener);
}
