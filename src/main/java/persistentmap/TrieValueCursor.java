/*
 * Frame cursor that yields the value slot, at index plus one, of each pair, advancing two slots
 * per call.
 */
package persistentmap;

public final class TrieValueCursor<K, V> extends TrieNodeIterator<K, V, V> {

    @Override
    public final V next() {
        int i = this.index;
        this.index = i + 2;
        return (V) this.entries[i + 1];
    }
}
