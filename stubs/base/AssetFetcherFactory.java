// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory.
package base;

import android.content.res.AssetManager;

public interface AssetFetcherFactory {
    com.bumptech.glide.load.data.e_2 createAssetFetcher(AssetManager assetManager, String assetPath);
}
