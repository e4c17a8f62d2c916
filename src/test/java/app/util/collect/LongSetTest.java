package app.util.collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LongSetTest {

    @Test
    public void aSetMadeForZeroEntriesStillAddsChecksAndRemovesAKey() {
        LongSet set = new LongSet(0);
        assertTrue(set.add(5L));
        assertTrue(set.contains(5L));
        set.remove(5L);
        assertFalse(set.contains(5L));
    }
}
