package app.drag;

/**
 * Single shared instance. The class has no other fields.
 */
public final class DragState {
    public static final DragState INSTANCE = new DragState();
}
