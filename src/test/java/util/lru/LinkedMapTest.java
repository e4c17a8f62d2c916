package util.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The ordered map under LruCache2 keeps a running iteration valid when entries go, and compares in order. */
public class LinkedMapTest {

    private static LruCache2<String, Integer> of(String... keys) {
        LruCache2<String, Integer> map = new LruCache2<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], i);
        }
        return map;
    }

    private static List<String> rest(Iterator<Map.Entry<String, Integer>> it) {
        List<String> keys = new ArrayList<>();
        while (it.hasNext()) {
            keys.add(it.next().getKey());
        }
        return keys;
    }

    @Test
    public void removingTheNextOrTheLastEntryMidIterationSkipsIt() {
        LruCache2<String, Integer> map = of("a", "b", "c", "d");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        assertEquals("a", it.next().getKey());
        map.remove("b");
        assertEquals("c", it.next().getKey());
        map.remove("d");
        assertFalse(it.hasNext());
        assertEquals("[a=0, c=2]", map.toString());
        assertEquals(2, map.size);
    }

    @Test
    public void removingTheEndMovesItBackAndLaterEntriesAreNotVisited() {
        LruCache2<String, Integer> map = of("a", "b", "c");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        map.put("d", 3);
        map.remove("c");
        assertEquals(List.of("a", "b"), rest(it));
        assertEquals(List.of("a", "b", "d"), rest(map.iterator()));

        map.remove("a");
        map.remove("b");
        map.remove("d");
        assertFalse(map.iterator().hasNext());
        assertEquals("[]", map.toString());
    }

    @Test
    public void mapsAreEqualOnlyWithTheSameEntriesInTheSameOrder() {
        LruCache2<String, Integer> ab = of("a", "b");
        LruCache2<String, Integer> ba = new LruCache2<>();
        ba.put("b", 1);
        ba.put("a", 0);
        assertNotEquals(ab, ba);
        assertEquals(ab.hashCode(), ba.hashCode());
        assertEquals(ab, of("a", "b"));
        assertNotEquals(ab, of("a", "b", "c"));
    }
}
