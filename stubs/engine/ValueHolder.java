// Stand-in for Glide's resource holder (Resource).
package engine;

public interface ValueHolder {
}
