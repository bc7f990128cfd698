// Stand-in for Glide's disk cache provider (decompiler name; DataHelper.create, never reached).
package com.bumptech.glide.load.engine;

public class b_2 {
}
