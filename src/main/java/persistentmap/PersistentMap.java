package persistentmap;

import collections.AbstractPersistentMap;

import mutation.MutationPolicy;

public class PersistentMap<K, V> extends AbstractPersistentMap<K, V> {

    /**
     * EMPTY is one shared empty map with size 0.
     */
    public static final PersistentMap EMPTY = new PersistentMap<>(TrieNode.EMPTY_NODE, 0);

    public final TrieNode<K, V> root;
    public final int size;

    public PersistentMap(TrieNode<K, V> root, int size) {
        this.root = root;
        this.size = size;
    }

    @Override
    public boolean containsKey(K key) {
        // A null key hashes to 0.
        int hashCode = key != null ? key.hashCode() : 0;
        return this.root.containsKey(hashCode, 0, key);
    }

    @Override
    public V get(K key) {
        int hashCode = key != null ? key.hashCode() : 0;
        return (V) this.root.get(hashCode, 0, key);
    }

    public final PersistentMap withoutKey(Object key, MutationPolicy policy) {
        int hashCode = key != null ? key.hashCode() : 0;

        TrieNode.RemovalResult removeResult = this.root.removeKey(key, hashCode, 0, policy);

        // A null result means the key was absent, so the same map is returned unchanged.
        if (removeResult == null) {
            return this;
        }

        // sizeChange is added to size, so a removal must give a negative change.
        return new PersistentMap<>(removeResult.node, this.size + removeResult.sizeChange);
    }
}
