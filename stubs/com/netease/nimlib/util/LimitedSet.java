// Stand-in for the NetEase IM SDK's bounded set com.netease.nimlib.util.LimitedSet (vendored SDK; no registry serves
// it); written from its caller ai.AiCache (key sets of 1000 and 100 keys).
package com.netease.nimlib.util;

import java.util.Iterator;
import java.util.LinkedHashSet;

/** A set of at most capacity elements: adding to a full set drops the element added longest ago. */
public class LimitedSet<T> {
    private final int capacity;
    private final LinkedHashSet<T> elements = new LinkedHashSet<>();

    public LimitedSet(int capacity) {
        this.capacity = capacity;
    }

    public synchronized boolean add(T element) {
        if (elements.contains(element)) {
            return false;
        }
        if (elements.size() >= capacity) {
            Iterator<T> oldest = elements.iterator();
            oldest.next();
            oldest.remove();
        }
        return elements.add(element);
    }

    public synchronized boolean contains(T element) {
        return elements.contains(element);
    }
}
