/*
 * A single action that withdraws or stops whatever the implementing object stands for.
 */
package app.ui.window;

public interface Cancellable {
    void cancel();
}
