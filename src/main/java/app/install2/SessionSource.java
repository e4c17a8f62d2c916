/*
 * Marker interface with no members; DeviceSession implements it.
 */
package app.install2;

public interface SessionSource {
}
