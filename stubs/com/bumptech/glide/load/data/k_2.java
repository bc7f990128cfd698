// Stand-in for Glide's asset fetcher (decompiler name; DataHelper.createAssetFetcher, never reached).
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class k_2 implements e_2 {
    public k_2(AssetManager assetManager, String assetPath, int kind) {}
}
