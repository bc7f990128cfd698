// Stand-in for the BDConvert attribution SDK: the tracer role of its merged AppSwitchTracker.
package app.util2;

public interface Tracer {
}
