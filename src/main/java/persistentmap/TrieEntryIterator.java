/*
 * Adds nothing to TrieIterator; the elements it yields come from whatever frames it is given.
 */
package persistentmap;

import java.util.Map;

public final class TrieEntryIterator<K, V> extends TrieIterator<K, V, Map.Entry<? extends K, ? extends V>> {

    public TrieEntryIterator(TrieNode root, TrieNodeIterator[] path) {
        super(root, path);
    }
}
