/*
 * Read-only value collection view of a PersistentMap. contains and size delegate to the map, and
 * iterators walk its root with TrieValueCursor frames.
 */
package persistentmap;

import kotlin.collections.AbstractCollection;

import java.util.Iterator;

public final class PersistentMapValues<K, V> extends AbstractCollection<V> {
    public final PersistentMap<K, V> map;

    public PersistentMapValues(PersistentMap<K, V> map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object o) {
        return this.map.containsValue(o);
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final Iterator<V> iterator() {
        TrieNode<K, V> root = this.map.root;

        // The eight frames cover depths 0 through 7; the deepest one is filled when the walk
        // descends from frame 6.
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++)
            path[i] = new TrieValueCursor<>();

        return new TrieValueIterator<>(root, path);
    }
}
