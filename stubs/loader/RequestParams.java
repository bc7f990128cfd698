// Stand-in for Glide's multi-model-loader factory (inlined copy).
package loader;

public class RequestParams {
}
