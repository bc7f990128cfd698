// Stand-in for Glide's model loader (inlined copy).
package loader;

public interface Connection {
}
