// Stand-in for the NetEase IM SDK's bounded recent-items list, shrunk to com.netease.nimlib.util.e_2 in the vendored
// classes (no registry serves the SDK); written from push.net.a.b, which keeps the last two NIO read chunks in one.
package com.netease.nimlib.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Keeps the last capacity items added, oldest first. */
public class e_2<T> {
    private final int capacity;
    private final LinkedList<T> items = new LinkedList<>();

    public e_2(int capacity) {
        this.capacity = Math.max(1, capacity);
    }

    /** Adds an item; the oldest is dropped once more than capacity are held. */
    public synchronized void a(T item) {
        items.addLast(item);
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    /** A copy of the items held, oldest first. */
    public synchronized List<T> d() {
        return new ArrayList<>(items);
    }
}
