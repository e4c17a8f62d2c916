/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package app.state;

public interface StateEvent {
}
