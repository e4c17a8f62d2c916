/*
 * Contract for registering and unregistering drag listeners; addListener returns a boolean result.
 */
package app.drag;

public interface DragDispatcher {
    boolean addListener(DragListener listener);
    void removeListener(DragListener listener);
}
