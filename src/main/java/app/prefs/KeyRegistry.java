/*
 * Shared thread-safe set of String keys; adding a duplicate has no effect.
 */
package app.prefs;

import java.util.concurrent.CopyOnWriteArraySet;

public final class KeyRegistry {
    public static final CopyOnWriteArraySet<String> keys = new CopyOnWriteArraySet<>();
}
