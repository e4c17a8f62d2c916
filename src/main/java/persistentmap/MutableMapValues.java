/*
 * Value collection view over a PersistentMapBuilder. size, clear and contains go to the builder,
 * adding is refused, and iteration walks the trie through a MutableMapValueIterator.
 */
package persistentmap;

import kotlin.collections.AbstractMutableCollection;

import java.util.Iterator;

public final class MutableMapValues<K, V> extends AbstractMutableCollection<V> {
    public final PersistentMapBuilder<K, V> map;

    public MutableMapValues(PersistentMapBuilder<K, V> map) {
        this.map = map;
    }

    @Override
    public final boolean add(V element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final Iterator<V> iterator() {
        // Each call creates its own eight TrieValueCursor frames, which read the value slot of
        // each key/value pair.
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TrieValueCursor<>();
        }

        return new MutableMapValueIterator<>(map, path);
    }
}
