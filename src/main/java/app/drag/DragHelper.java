/*
 * An empty final class with no members, so it offers only its default constructor.
 */
package app.drag;

public final class DragHelper {
}
