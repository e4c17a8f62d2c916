/*
 * Declares an empty interface; implementing it adds no methods or state.
 */
package app.call.engine;

public interface Marker {
}
