/*
 * Map entry handed out while iterating a PersistentMapBuilder; it keeps its own value and a link
 * to the iterator that produced it. setValue updates that value and writes it into the builder if
 * the key is still present. It then realigns the iterator's cursor with the builder's new root and
 * modCount.
 */
package persistentmap;

import java.util.Map;
import java.util.NoSuchElementException;

public final class MutableMapEntry<K, V> extends ImmutableEntry<K, V> {

    public final MutableMapEntryIterator<K, V> owner;
    /**
     * getValue reads this field, so setValue changes what the entry reports even when the builder
     * is not written.
     */
    public V value;

    public MutableMapEntry(MutableMapEntryIterator<K, V> owner, K key, V value) {
        super(key, value);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    // Writes the new value into the builder and keeps the owning iterator on its current position
    @Override
    public final V setValue(V newValue) {
        V oldValue = this.value;
        this.value = newValue;
        MutableTrieIterator<K, V, Map.Entry<K, V>> cursor = this.owner.cursor;
        PersistentMapBuilder<K, V> map = cursor.map;

        K key = this.key;

        // If the key has been removed from the builder, only this entry's own value changes and
        // the builder is left as it is.
        if (map.containsKey(key)) {
            boolean hasNext = cursor.hasMore;
            if (hasNext) {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }

                TrieNodeIterator currentIterator = cursor.frames[cursor.depth];
                // Reads the key at the cursor's current position before the put, because put
                // reassigns the builder's root.
                K internalKeyX = (K) currentIterator.entries[currentIterator.index];

                map.put(key, newValue);

                // Gives the cursor that key's hash (0 for null), the builder's new root and the
                // key, starting at shift 0, so it can place itself in the updated trie.
                cursor.putEntry
                (
                        internalKeyX != null ? internalKeyX.hashCode() : 0,
                        map.root,
                        internalKeyX,
                        0
                );
            } else {
                map.put(key, value);
            }

            // Copies the builder's modCount into the cursor after the write, so the two counts
            // agree.
            cursor.modCount = map.modCount;
        }

        return oldValue;
    }
}
