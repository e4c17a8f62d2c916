/*
 * Mutable map over a TrieNode root that can produce a PersistentMap snapshot through build. put,
 * remove and putAll pass the builder itself to the trie methods and then read oldValue, so a
 * displaced value comes back through that field. updateSize changes size and modCount together.
 * The key, value and entry views read this builder live.
 */
package persistentmap;

import app.ui.window.EventReporter;

import kotlin.collections.AbstractMutableMap;

import counter.ModCounter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class PersistentMapBuilder<K, V> extends AbstractMutableMap<K, V> {

    /**
     * The current trie; put, remove, putAll and clear each replace it.
     */
    public TrieNode<K, V> root;
    public int size;
    /**
     * Bumped by updateSize; MutableMapEntry.setValue copies it into the iterator's cursor after
     * writing.
     */
    public int modCount;
    /**
     * Scratch slot that put and remove clear before calling into the trie and read back
     * afterwards.
     */
    public V oldValue;

    /**
     * Map returned by the last build, reused for as long as root is the same object.
     */
    public PersistentMap<K, V> cachedMap;
    public EventReporter ownership;

    public final void updateSize(int x) {
        this.size = x;

        // Every size update counts as a change, even when the size stays the same, as clear on an
        // already empty builder shows.
        modCount++;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Set<Map.Entry<K, V>> getEntries() {
        return new MutableMapEntries<>(this);
    }

    @Override
    public final Set getKeys() {
        return new MutableMapKeys<>(this);
    }

    @Override
    public final Collection getValues() {
        return new MutableMapValues<>(this);
    }

    @Override
    public final void clear() {
        root = TrieNode.EMPTY_NODE;

        updateSize(0);
    }

    @Override
    public boolean containsKey(Object k) {
        int hashCode = k != null ? k.hashCode() : 0;
        return root.containsKey(hashCode, 0, k);
    }

    @Override
    public V get(Object k) {
        int hashCode = k != null ? k.hashCode() : 0;
        return (V) root.get(hashCode, 0, k);
    }

    // Returns the cached map, rebuilding it when the root changed since the last build
    public PersistentMap<K, V> build() {
        TrieNode<K, V> currentRoot = root;
        PersistentMap<K, V> map = cachedMap;

        // Identity check: any replacement of root since the last build forces a new map, even if
        // the contents are equal.
        if (currentRoot != map.root) {
            // A fresh EventReporter replaces ownership whenever a new map is built.
            this.ownership = new EventReporter(0);

            map = new PersistentMap<>(this.root, this.size);
        }

        cachedMap = map;
        return map;
    }

    @Override
    public final V put(K k, V v) {
        // root.put receives this builder and may set oldValue. Clearing it first means an absent
        // key returns null instead of a value left over from an earlier call.
        oldValue = null;

        int hashCode = k != null ? k.hashCode() : 0;
        root = root.put(hashCode, k, v, 0, this);
        return this.oldValue;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> from) {
        PersistentMap<K, V> persistentMap = null;
        // A PersistentMap is merged directly; a PersistentMapBuilder is first turned into one with
        // build, which may refresh that builder's cached map.
        if (from instanceof PersistentMap) {
            persistentMap = (PersistentMap<K, V>) from;
        }

        if (persistentMap == null) {
            persistentMap = from instanceof PersistentMapBuilder ? ((PersistentMapBuilder<K, V>) from).build() : null;
        }

        if (persistentMap != null)
        {
            ModCounter countModified = new ModCounter(0);
            int oldSize = this.size;

            // The incoming map's root is merged into this root in one trie call, with
            // countModified passed along as a counter.
            root = root.putAll(persistentMap.root, 0, countModified, this);

            // countModified is subtracted from the summed sizes: 4 existing keys, 3 incoming and a
            // count of 1 give 6.
            int newSize = oldSize + persistentMap.size - countModified.count;
            // updateSize, and with it the modCount bump, runs only when the size actually changed.
            if (oldSize != newSize) {
                updateSize(newSize);
            }
        } else {
            // Any other Map falls back to the inherited putAll, which calls put once per entry.
            super.putAll(from);
        }
    }

    @Override
    public V remove(Object k) {
        this.oldValue = null;

        int hashCode = k != null ? k.hashCode() : 0;
        TrieNode<K, V> removeResult = root.remove(hashCode, k, 0, this);

        // A null result is turned into EMPTY_NODE, so root is never left null.
        root = removeResult == null ? TrieNode.EMPTY_NODE : removeResult;

        V oldValue = this.oldValue;
        return oldValue;
    }

    @Override
    public final boolean remove(Object key, Object value)
    {
        // Success is judged by comparing the size before and after removeEntry, which relies on
        // the trie updating size through this builder.
        int count = size;
        int hashCode = key != null ? key.hashCode() : 0;

        TrieNode<K, V> trieNode = root.removeEntry(hashCode, (K) key, (V) value, 0, this);
        root = trieNode == null ? TrieNode.EMPTY_NODE : trieNode;

        int newCount = size;
        return count != newCount;
    }

    // Not usable; always throws
    public PersistentMapBuilder() {
        throw null;
    }

    /**
     * Leaves all fields at their defaults, so root and cachedMap are null until assigned; get, put
     * and build need them set first.
     */
    public PersistentMapBuilder(int i) {
    }
}
