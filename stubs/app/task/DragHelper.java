// Stand-in for androidx customview's ViewDragHelper internals (setDragState is package-private there).
package app.task;

public class DragHelper {
    public void setDragState(int state) {}
}
