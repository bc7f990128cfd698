// Stand-in for androidx.emoji2's named background thread factory (inlined copy).
package emoji;

import java.util.concurrent.ThreadFactory;

public class EmojiThreadFactory implements ThreadFactory {
    private final String name;

    public EmojiThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
