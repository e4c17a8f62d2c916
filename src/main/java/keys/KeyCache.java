/*
 * One process-wide, raw-typed ConcurrentHashMap. It rejects null keys and values.
 */
package keys;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap<>();
}
