// Stand-in for Glide's engine builder fields (DataHelper.create, never reached).
package engine;

public class EngineConfig {
    public Object animationExecutor;
    public Object diskCacheProvider;
    public Object diskCacheExecutor;
    public Object sourceExecutor;
    public Object sourceUnlimitedExecutor;
    public Object glideProvider;
    public Object requestManagerFactory;
}
