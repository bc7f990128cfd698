// Stand-in for Glide's model-loader factory (inlined copy): builds a loader.
package loader;

public interface Executable {
    Connection createFetcher(RequestParams params);
}
