// Stand-in for Glide's ResourceTranscoder.
package drawable;

import engine.ValueHolder;
import options.LoadOptions;

public interface HolderConverter {
    ValueHolder convert(ValueHolder holder, LoadOptions options);
}
