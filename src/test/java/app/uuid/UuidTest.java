package app.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A uuid prints in the 8-4-4-4-12 hex form and orders by its halves read as unsigned numbers. */
public class UuidTest {

    @Test
    public void printsEachGroupFromItsOwnBits() {
        // The low half has its sign bit set, so a signed shift would smear ones into the groups.
        Uuid uuid = new Uuid(0x123e4567e89b12d3L, 0xa456426614174000L);
        assertEquals("123e4567-e89b-12d3-a456-426614174000", uuid.toString());
        assertEquals("00000000-0000-0000-0000-000000000000", Uuid.getNil().toString());
    }

    @Test
    public void ordersHighHalfFirstThenLowHalfUnsigned() {
        Uuid high = new Uuid(Long.MIN_VALUE, 0L);
        Uuid one = new Uuid(1L, 0L);
        Uuid oneLowNegative = new Uuid(1L, -1L);
        Uuid oneLowOne = new Uuid(1L, 1L);
        assertTrue(Uuid.compare(high, one) > 0);
        assertTrue(Uuid.compare(one, high) < 0);
        assertTrue(Uuid.compare(oneLowNegative, oneLowOne) > 0);
        assertEquals(0, Uuid.compare(new Uuid(1L, 1L), oneLowOne));

        List<Uuid> sorted = new ArrayList<>(Arrays.asList(high, oneLowNegative, Uuid.getNil(), oneLowOne));
        sorted.sort(new LexicalComparator());
        assertEquals(Arrays.asList(Uuid.getNil(), oneLowOne, oneLowNegative, high), sorted);
    }
}
