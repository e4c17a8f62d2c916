/*
 * Callbacks for each phase of a drag, each taking the wrapped event; only onDragStarted returns a
 * value, a boolean.
 */
package app.drag;

public interface DragListener {

    boolean onDragStarted(DragEventWrapper DragEventWrapper);
    void onDragEntered(DragEventWrapper DragEventWrapper);
    void onDragLocation(DragEventWrapper DragEventWrapper);
    void onDrop(DragEventWrapper DragEventWrapper);
    void onDragExited(DragEventWrapper DragEventWrapper);
    void onDragEnded(DragEventWrapper DragEventWrapper);
}
