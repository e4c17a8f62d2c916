/*
 * Callback that receives a single boolean when some state changes.
 */
package app.lifecycle7;

public interface StateChangeListener {
    void onStateChanged(boolean state);
}
