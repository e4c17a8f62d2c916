/*
 * Logs a named event with a page name and an untyped parameter.
 */
package component;

public interface EventLogger {

    void logEvent(String eventName, String page, Object param);
}
