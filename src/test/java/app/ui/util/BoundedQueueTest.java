package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

/** A full queue drops its oldest item to take a new one; a capacity below one still keeps one item. */
public class BoundedQueueTest {

    @Test
    public void fullQueueDropsTheOldestItem() {
        BoundedQueue<String> queue = new BoundedQueue<>(3);
        queue.enqueue("a");
        queue.enqueue("b");
        queue.enqueue("c");
        queue.enqueue("d");
        assertEquals(List.of("b", "c", "d"), queue.items);
    }

    @Test
    public void zeroCapacityKeepsOnlyTheLatestItem() {
        BoundedQueue<String> queue = new BoundedQueue<>(0);
        queue.enqueue("a");
        queue.enqueue("b");
        assertEquals(List.of("b"), queue.items);
        queue.clear();
        assertFalse(queue.hasItems());
    }
}
