/*
 * Emits a named event with a page name and an untyped parameter.
 */
package component;

public interface EventSink {

    void emitEvent(String eventName, String page, Object param);
}
