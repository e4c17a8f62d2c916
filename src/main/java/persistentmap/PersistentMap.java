/*
 * Immutable hash map that keeps a TrieNode root and a stored size. Lookups hash the key, using 0
 * for null, and search the trie from shift 0. The key, value and entry views wrap this map.
 * withoutKey asks the root for a removal result and returns either this same map or a new map
 * around the new root.
 */
package persistentmap;

import kotlin.collections.AbstractMap;

import mutation.MutationPolicy;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class PersistentMap<K, V> extends AbstractMap<K, V> {

    public static final PersistentMap EMPTY = new PersistentMap<>(TrieNode.EMPTY_NODE, 0);

    public final TrieNode<K, V> root;
    public final int size;

    public PersistentMap(TrieNode<K, V> root, int size) {
        this.root = root;
        this.size = size;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Set<K> getKeys() {
        return new PersistentMapKeys<>(this);
    }

    @Override
    public final Collection<V> getValues() {
        return new PersistentMapValues<>(this);
    }

    @Override
    public final Set<Map.Entry<K, V>> getEntries() {
        return new PersistentMapEntries<>(this);
    }

    @Override
    public boolean containsKey(Object key) {
        // A null key hashes to 0 and is then looked up like any other key.
        int hashCode = key != null ? key.hashCode() : 0;
        return this.root.containsKey(hashCode, 0, key);
    }

    @Override
    public V get(Object key) {
        int hashCode = key != null ? key.hashCode() : 0;
        return (V) this.root.get(hashCode, 0, key);
    }

    public final PersistentMap withoutKey(Object key, MutationPolicy policy) {
        int hashCode = key != null ? key.hashCode() : 0;

        TrieNode.RemovalResult removeResult = this.root.removeKey(key, hashCode, 0, policy);

        // A null result leaves nothing to change, so the same instance is returned and no map is
        // allocated.
        if (removeResult == null) {
            return this;
        }

        // The new size is the old one plus sizeChange, so size 5 with a change of -1 gives 4.
        return new PersistentMap<>(removeResult.node, this.size + removeResult.sizeChange);
    }
}
