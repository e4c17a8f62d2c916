/*
 * Frame cursor that yields the key slot of each key/value pair, stepping two slots at a time.
 */
package persistentmap;

public final class TrieKeyCursor<K, V> extends TrieNodeIterator<K, V, K> {

    @Override
    public final K next() {
        int i = this.index;
        this.index = i + 2;
        return (K) this.entries[i];
    }
}
