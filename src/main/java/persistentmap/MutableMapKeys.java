/*
 * Key set view backed by a PersistentMapBuilder. contains, size, clear and remove go straight to
 * the builder, and iteration walks the builder's trie with a MutableMapKeyIterator.
 */
package persistentmap;

import kotlin.collections.AbstractMutableSet;

import java.util.Iterator;

public final class MutableMapKeys<K, V> extends AbstractMutableSet<K> {
    public final PersistentMapBuilder<K, V> map;

    public MutableMapKeys(PersistentMapBuilder<K, V> builder) {
        this.map = builder;
    }

    @Override
    public final boolean add(K o) {
        // Keys cannot be added without values, so adding through this view is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return this.map.containsKey((K) o);
    }

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final Iterator<K> iterator() {
        // Each iterator gets fresh TrieKeyCursor frames, so separate iterations never share
        // position state.
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TrieKeyCursor<>();
        }

        return new MutableMapKeyIterator<>(map, path);
    }

    @Override
    public final boolean remove(Object o) {
        // containsKey is checked first because the builder's remove returns the old value, which
        // is null both for an absent key and for a key mapped to null.
        if (this.map.containsKey((K) o)) {
            this.map.remove((K) o);
            return true;
        } else {
            return false;
        }
    }
}
