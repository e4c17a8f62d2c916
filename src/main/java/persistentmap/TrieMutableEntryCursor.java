/*
 * Frame cursor over a builder's trie that wraps each key/value pair in a MutableMapEntry tied to
 * its owning iterator.
 */
package persistentmap;

public final class TrieMutableEntryCursor<K, V> extends TrieNodeIterator {

    public final MutableMapEntryIterator<K, V> owner;

    public TrieMutableEntryCursor(MutableMapEntryIterator<K, V> owner) {
        this.owner = owner;
    }

    @Override
    public final Object next() {
        int i = this.index;
        this.index = i + 2;
        return new MutableMapEntry<>(this.owner, (K) this.entries[i], (V) this.entries[i + 1]);
    }
}
