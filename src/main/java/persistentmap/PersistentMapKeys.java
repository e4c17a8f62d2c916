/*
 * Read-only key set view of a PersistentMap. contains and size delegate to the map, and each
 * iterator walks the map's root with a TrieKeyIterator.
 */
package persistentmap;

import kotlin.collections.AbstractSet;

import java.util.Iterator;

public final class PersistentMapKeys<K, V> extends AbstractSet<K> {

    public final PersistentMap<K, V> map;

    public PersistentMapKeys(PersistentMap<K, V> persistentMap) {
        this.map = persistentMap;
    }

    @Override
    public final boolean contains(Object o) {
        return this.map.containsKey((K) o);
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final Iterator<K> iterator() {
        TrieNode<K, V> root = map.root;
        // Eight new frames per iterator, one for each depth, 0 to 7, that TrieIterator can reach.
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TrieKeyCursor<>();
        }

        return new TrieKeyIterator<>(root, path);
    }
}
