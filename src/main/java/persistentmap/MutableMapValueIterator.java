/*
 * Adds nothing to MutableTrieIterator; MutableMapValues builds it with TrieValueCursor frames so
 * that it yields values.
 */
package persistentmap;

public final class MutableMapValueIterator<K, V> extends MutableTrieIterator<K, V, V> {

    public MutableMapValueIterator(PersistentMapBuilder builder, TrieNodeIterator[] path) {
        super(builder, path);
    }
}
