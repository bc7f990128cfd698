// Stand-in for Glide's resource URI loader (inlined copy). Plain.
package loader;

import android.content.Context;

public class ContentFetcher implements Connection {
    public ContentFetcher(Context context, int mode) {
    }
}
