// Stand-in for Glide's DataFetcher (decompiler name).
package com.bumptech.glide.load.data;

public interface e_2 {
}
