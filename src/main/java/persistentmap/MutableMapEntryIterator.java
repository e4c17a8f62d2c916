/*
 * Entry iterator for a PersistentMapBuilder that forwards hasNext, next and remove to a
 * MutableTrieIterator built over the builder. Its eight frames are TrieMutableEntryCursor
 * instances owned by this iterator, so every entry they create can reach the shared cursor.
 */
package persistentmap;

import kotlin.jvm.internal.markers.KMutableIterator;

import java.util.Iterator;
import java.util.Map;

public final class MutableMapEntryIterator<K, V> implements Iterator, KMutableIterator {
    public final MutableTrieIterator<K, V, Map.Entry<K, V>> cursor;

    public MutableMapEntryIterator(PersistentMapBuilder<K, V> builder) {
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TrieMutableEntryCursor<>(this);
        }

        this.cursor = new MutableTrieIterator<>(builder, path);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor.hasMore;
    }

    @Override
    public final Object next() {
        return this.cursor.next();
    }

    @Override
    public final void remove() {
        this.cursor.remove();
    }
}
