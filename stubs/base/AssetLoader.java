// Stand-in for Glide's AssetUriLoader (DataHelper.createFetcher, never reached).
package base;

import android.content.res.AssetManager;

import loader.Connection;

public class AssetLoader implements Connection {
    public AssetLoader(int kind, AssetManager assetManager, Object factory) {}
}
