package persistentmap;

import java.util.ConcurrentModificationException;
import java.util.Objects;

/**
 * A trie iterator over a PersistentMapBuilder that can remove the last element it returned and
 * stays on its place when the builder changes under it through its own entries (putEntry). It
 * fails fast when the builder was changed some other way since the iterator last synced modCount.
 */
public class MutableTrieIterator<K, V, T> extends TrieIterator<K, V, T> {

    public final PersistentMapBuilder<K, V> map;
    /** The builder's modCount this iterator expects; writes made through it resync it. */
    public int modCount;
    /** The key of the element next returned last; remove takes it out of the builder. */
    public K lastKey;
    public boolean nextCalled;

    public MutableTrieIterator(PersistentMapBuilder<K, V> builder, TrieNodeIterator<K, V, T>[] path) {
        super(builder.root, path);
        this.map = builder;
        this.modCount = builder.modCount;
    }

    @Override
    public T next() {
        if (map.modCount != modCount) {
            throw new ConcurrentModificationException();
        }
        if (hasMore) {
            TrieNodeIterator frame = frames[depth];
            lastKey = (K) frame.entries[frame.index];
        }
        nextCalled = true;
        return super.next();
    }

    /** Removes the last returned key from the builder and keeps the cursor on the key after it. */
    @Override
    public void remove() {
        if (!nextCalled) {
            throw new IllegalStateException();
        }
        if (hasMore) {
            TrieNodeIterator frame = frames[depth];
            K currentKey = (K) frame.entries[frame.index];
            map.remove(lastKey);
            putEntry(currentKey != null ? currentKey.hashCode() : 0, map.root, currentKey, 0);
        } else {
            map.remove(lastKey);
        }
        lastKey = null;
        nextCalled = false;
        modCount = map.modCount;
    }

    /**
     * Points the frames from pathIndex down at the given key in the trie under node, so that the
     * key is the next one returned. The key must be in that trie.
     */
    public final void putEntry(int keyHash, TrieNode<K, V> node, K key, int pathIndex) {
        int shift = pathIndex * TrieNode.LEVEL_BITS;
        TrieNodeIterator frame = frames[pathIndex];
        if (shift > TrieNode.MAX_SHIFT) {
            // A collision node: its pairs are searched one by one.
            frame.reset(node.entries.length, 0, node.entries);
            while (!Objects.equals(frame.entries[frame.index], key)) {
                frame.index += 2;
            }
            depth = pathIndex;
            return;
        }
        int mask = TrieNode.positionMask(keyHash, shift);
        int pairSlots = 2 * Integer.bitCount(node.bitmap);
        if ((node.bitmap & mask) != 0) {
            frame.reset(pairSlots, node.entryKeyIndex(mask), node.entries);
            depth = pathIndex;
            return;
        }
        int nodeIndex = node.nodeIndex(mask);
        frame.reset(pairSlots, nodeIndex, node.entries);
        putEntry(keyHash, (TrieNode<K, V>) node.entries[nodeIndex], key, pathIndex + 1);
    }
}
