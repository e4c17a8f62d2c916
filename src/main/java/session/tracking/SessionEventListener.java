/*
 * The callback that SessionDispatcher kind 0 invokes on each listener at each active-state change.
 */
package session.tracking;

public interface SessionEventListener {
    void onSessionChanged();
}
