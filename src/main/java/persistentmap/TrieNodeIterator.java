package persistentmap;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

/**
 * The entries array holds a key at each even slot and its value right after it, so cursors step by
 * two. A fresh cursor has index 0, limit 0 and an empty array, so hasNext is false.
 */
public abstract class TrieNodeIterator<K, V, T> implements Iterator<T>, KMappedMarker {

    public int index;
    public int limit;
    public Object[] entries = TrieNode.EMPTY_NODE.entries;

    @Override
    public final boolean hasNext() {
        return this.index < this.limit;
    }

    // Points the cursor at a new entries array; iteration runs from index up to limit
    public final void reset(int limit, int index, Object[] entries) {
        this.entries = entries;
        this.limit = limit;
        this.index = index;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
