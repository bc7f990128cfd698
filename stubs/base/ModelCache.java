// Stand-in for Glide's ModelCache (DataHelper(int), never reached).
package base;

public class ModelCache {
    public ModelCache(long size) {}
}
