/*
 * A ConnectionRegistry that holds ports by index, reports a name and count, and takes strokes.
 */
package flow;

public interface Layer extends ConnectionRegistry {
    Port getItem(int i);

    String getName();

    void addStroke(Stroke stroke);

    int count();
}
