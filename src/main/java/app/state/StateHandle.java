/*
 * Empty interface used as the return type of ConnectionState.currentError.
 */
package app.state;

public interface StateHandle {
}
