/*
 * FIFO queue backed by a LinkedList that holds at most capacity items; the no-argument constructor
 * uses Integer.MAX_VALUE.
 */
package app.ui.util;

import java.util.LinkedList;

public final class BoundedQueue<T> {
    public final int capacity;
    public final LinkedList<T> items;

    public BoundedQueue() {
        this(Integer.MAX_VALUE);
    }

    public BoundedQueue(final int n) {
        this.capacity = n;
        this.items = new LinkedList<T>();
    }

    public final boolean hasItems() {
        return this.items.isEmpty() ^ true;
    }

    // Drops the oldest item once the capacity is reached.
    public final void enqueue(final T t) {
        // With capacity 2, enqueuing a, b, c leaves b, c. A capacity of 0 still keeps the latest
        // item, because the size check runs before the add.
        if (this.items.size() >= this.capacity) {
            this.items.poll();
        }
        this.items.offer(t);
    }

    public final void clear() {
        this.items.clear();
    }
}
