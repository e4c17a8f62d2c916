/*
 * Adds nothing to MutableTrieIterator; MutableMapKeys builds it with TrieKeyCursor frames so that
 * it yields keys.
 */
package persistentmap;

public final class MutableMapKeyIterator<K, V> extends MutableTrieIterator<K, V, K> {

    public MutableMapKeyIterator(
            PersistentMapBuilder builder,
            TrieNodeIterator[] path
    ) {
        super(builder, path);
    }
}
