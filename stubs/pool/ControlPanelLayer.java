// Stand-in for Glide's lazy factory.
package pool;

public interface ControlPanelLayer {
    Object create();
}
