/*
 * A single callback with no arguments and no result; each implementer decides what onEvent does.
 */
package app.callback;

public interface EventCallback {
    void onEvent();
}
