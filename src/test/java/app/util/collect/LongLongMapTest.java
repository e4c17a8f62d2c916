package app.util.collect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LongLongMapTest {

    @Test
    public void aMapMadeForZeroEntriesStillTakesAndReturnsAValue() {
        LongLongMap map = new LongLongMap(0);
        map.put(5L, 7L);
        assertEquals(7L, map.get(5L));
    }
}
