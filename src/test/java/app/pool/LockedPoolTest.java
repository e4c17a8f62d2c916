package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The pool hands back released objects oldest first and asks its factory only when it is empty. */
public class LockedPoolTest {

    @Test
    public void reusesReleasedObjectsOldestFirstThenCreates() {
        int[] created = {0};
        LockedPool pool = new LockedPool(() -> "new" + (++created[0]));
        Object a = new Object();
        Object b = new Object();
        pool.release(a);
        pool.release(b);

        assertSame(a, pool.acquire());
        assertSame(b, pool.acquire());
        assertEquals(0, created[0]);
        assertEquals("new1", pool.acquire());
        assertEquals("new2", pool.acquire());
        assertEquals(0, pool.items.size());
    }
}
