/*
 * Frame cursor that copies each key/value pair into a new ImmutableEntry, advancing two slots per
 * call.
 */
package persistentmap;

public final class TriePersistentEntryCursor<K, V> extends TrieNodeIterator {

    @Override
    public final Object next() {
        int i = this.index;
        this.index = i + 2;
        return new ImmutableEntry<>(this.entries[i], this.entries[i + 1]);
    }
}
