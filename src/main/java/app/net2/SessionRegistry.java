/*
 * Concurrent map from a long id to its SessionEntry, shared as one static instance.
 */
package app.net2;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionRegistry {
    public static final ConcurrentHashMap<Long, SessionEntry> sessions = new ConcurrentHashMap<>();
}
