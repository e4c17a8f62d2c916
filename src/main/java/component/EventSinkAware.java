/*
 * Emits a tracked event with a page name and untyped parameters.
 */
package component;

public interface EventSinkAware {

    void emitTrackedEvent(String event, String page, Object params);
}
