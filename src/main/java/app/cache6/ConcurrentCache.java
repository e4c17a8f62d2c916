package app.cache6;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 两级缓存: cache.get(Type::class.java, \"key\")
 */
public final class ConcurrentCache<K1, K2, V> {
    /**
     * The outer key is usually a type and the inner key a name; inner maps are synchronized HashMaps.
     */
    public final ConcurrentHashMap<K1, Map<K2, V>> cache = new ConcurrentHashMap<>();

    /** The same table as cache, for callers that read it under this name. */
    public final ConcurrentHashMap<K1, Map<K2, V>> iZ = cache;

    public final void put(K1 k1, K2 k2, V value) {
        Map<K2, V> inner = cache.get(k1);
        // The inner map is created on the first put for a given first key.
        if (inner == null) {
            inner = Collections.synchronizedMap(new HashMap<>());
            Map<K2, V> existing = cache.putIfAbsent(k1, inner);
            if (existing != null) {
                inner = existing;
            }
        }
        inner.put(k2, value);
    }

    public final V get(K1 k1, K2 k2) {
        Map<K2, V> inner = cache.get(k1);
        // Returns null when either level lacks the key. A stored null looks the same as a miss.
        return inner != null ? inner.get(k2) : null;
    }

    /** Same as put. */
    public final void c1(K1 k1, K2 k2, V value) {
        put(k1, k2, value);
    }

    /** Same as put. */
    public final void putService(K1 k1, K2 k2, V value) {
        put(k1, k2, value);
    }

    /** Same as get. */
    public final V iZ(K1 k1, K2 k2) {
        return get(k1, k2);
    }

    /** Same as get. */
    public final V getService(K1 k1, K2 k2) {
        return get(k1, k2);
    }
}
