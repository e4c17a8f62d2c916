/*
 * Declares a single no-argument release method.
 */
package app.lobby;

public interface Releasable {
    void release();
}
