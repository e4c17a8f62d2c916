/*
 * Declares an empty marker interface with no members.
 */
package app.threading;

public interface DispatchMarker {
}
