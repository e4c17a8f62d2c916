/*
 * Adds nothing to TrieIterator; it yields values when it is given TrieValueCursor frames.
 */
package persistentmap;

public final class TrieValueIterator<K, V> extends TrieIterator<K, V, V> {
    public TrieValueIterator(TrieNode root, TrieNodeIterator[] path) {
        super(root, path);
    }
}
