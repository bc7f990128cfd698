// Stand-in for Glide's direct resource loader (inlined copy). Plain.
package loader;

import android.content.Context;

public class AssetFetcher implements Connection {
    public AssetFetcher(Context context, ResourceSource source) {
    }
}
