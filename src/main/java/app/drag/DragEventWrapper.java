/*
 * Holds a single Android DragEvent in a final public field, to be passed to DragListener
 * callbacks.
 */
package app.drag;

import android.view.DragEvent;

public final class DragEventWrapper {

    public final DragEvent event;

    public DragEventWrapper(DragEvent event) {
        this.event = event;
    }
}
