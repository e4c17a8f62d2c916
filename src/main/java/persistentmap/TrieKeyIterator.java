/*
 * Adds nothing to TrieIterator; it yields keys when it is built with key-reading frames.
 */
package persistentmap;

public final class TrieKeyIterator<K, V> extends TrieIterator<K, V, K> {

    public TrieKeyIterator(TrieNode root, TrieNodeIterator[] path) {
        super(root, path);
    }
}
