package persistentmap;

import kotlin.collections.AbstractSet;

import java.util.Iterator;
import java.util.Map;

/** The entries of a PersistentMap, read from its trie (PersistentMap.getEntries). */
public final class PersistentMapEntries<K, V> extends AbstractSet {

    public final PersistentMap<K, V> map;

    public PersistentMapEntries(PersistentMap<K, V> map) {
        this.map = map;
    }

    /** Holds an entry whose key the map has with an equal value. */
    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
        K key = (K) entry.getKey();
        V value = map.get(key);
        return value != null ? value.equals(entry.getValue()) : entry.getValue() == null && map.containsKey(key);
    }

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TriePersistentEntryCursor<>();
        }
        return (Iterator) new TrieEntryIterator<>(map.root, path);
    }
}
