package util.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** put keeps the value already stored under a key; remove frees the key for a new value, which goes last. */
public class LruCache2Test {

    private static List<String> entries(LruCache2<String, Integer> cache) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : cache) {
            out.add(entry.getKey() + "=" + entry.getValue());
        }
        return out;
    }

    @Test
    public void existingKeyKeepsItsValueUntilRemoved() {
        LruCache2<String, Integer> cache = new LruCache2<>();
        assertNull(cache.put("a", 1));
        assertNull(cache.put("b", 2));
        assertEquals(Integer.valueOf(1), cache.put("a", 9));
        assertEquals(List.of("a=1", "b=2"), entries(cache));

        assertEquals(Integer.valueOf(1), cache.remove("a"));
        assertNull(cache.findNode("a"));
        assertNull(cache.put("a", 9));
        assertEquals(List.of("b=2", "a=9"), entries(cache));
        assertEquals(2, cache.size);
    }
}
