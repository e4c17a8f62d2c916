package app.cache6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The two-level cache keeps a value per (outer, inner) key pair and misses on either level. */
public class ConcurrentCacheTest {

    @Test
    public void valuesAreKeptPerKeyPairAndOverwritten() {
        ConcurrentCache<Class<?>, String, Object> cache = new ConcurrentCache<>();
        cache.put(String.class, "a", 1);
        cache.put(String.class, "b", 2);
        cache.put(Integer.class, "a", 3);
        cache.put(String.class, "a", 4);

        assertEquals(4, cache.get(String.class, "a"));
        assertEquals(2, cache.get(String.class, "b"));
        assertEquals(3, cache.get(Integer.class, "a"));
        assertEquals(2, cache.cache.size());
    }

    @Test
    public void missOnEitherLevelGivesNull() {
        ConcurrentCache<Class<?>, String, Object> cache = new ConcurrentCache<>();
        assertNull(cache.get(String.class, "a"));
        cache.put(String.class, "a", 1);
        assertNull(cache.get(String.class, "b"));
        assertNull(cache.get(Long.class, "a"));
    }
}
