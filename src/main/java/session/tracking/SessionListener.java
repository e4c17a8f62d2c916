/*
 * A marker interface with no members, implemented by SessionTracker.
 */
package session.tracking;

public interface SessionListener {
}
