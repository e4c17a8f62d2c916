/*
 * Keeps a first-in-first-out buffer of at most maxSize non-null elements, using Preconditions for
 * its argument checks. When the buffer is full, add evicts the oldest entry, so the buffer keeps
 * the newest items.
 */
package com.netease.nimlib.net.trace.queue;

import app.text.AppHelper;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

public final class BoundedQueue<E> implements Serializable {
    private static final long serialVersionUID = 0;

    private final ArrayDeque<E> queue;
    final int maxSize;

    private BoundedQueue(int maxSize) {
        Preconditions.checkArgument(
                maxSize >= 0, AppHelper.removeMarkers("max(Siz)e (*%s)+ mu,st ->= .0"), maxSize);
        this.queue = new ArrayDeque<>(maxSize);
        this.maxSize = maxSize;
    }

    public static <E> BoundedQueue<E> create(int maxSize) {
        return new BoundedQueue<E>(maxSize);
    }

    /**
     * Returns the backing deque itself, not a copy, so elements added through it skip the eviction
     * in add.
     */
    public Queue<E> getQueue() {
        return queue;
    }

    public int size() {
        return getQueue().size();
    }

    public E peek() {
        return queue.peek();
    }

    public Iterator<E> iterator() {
        return queue.iterator();
    }

    public int remainingCapacity() {
        return maxSize - size();
    }

    public boolean remove(Object o) {
        return getQueue().remove(Preconditions.checkNotNull(o));
    }

    public boolean add(E elem) {
        Preconditions.checkNotNull(elem);
        // With capacity zero the element is dropped, but true is still returned.
        if (maxSize == 0) {
            return true;
        }
        // When full, the oldest element is dropped to make room
        if (size() == maxSize) {
            // Example: with maxSize 3 holding a, b, c, adding d removes a and leaves b, c, d.
            queue.remove();
        }
        queue.add(elem);
        return true;
    }
}
