/*
 * Walks a TrieNode tree depth first, using a stack of per-level cursors in frames. Each node's
 * entries array starts with key/value pairs, two slots per set bitmap bit. A frame's limit covers
 * only those pairs, and the slots after the limit hold child nodes, which the walk descends into.
 * next takes one element from the frame at depth and then calls advance, so hasMore always says
 * whether another element is ready.
 */
package persistentmap;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class TrieIterator<K, V, T> implements Iterator<T>, KMappedMarker {

    /**
     * frames[d] is the cursor for tree depth d. Callers must supply at least eight, because
     * descend fills frame 7 from frame 6.
     */
    public final TrieNodeIterator<K, V, T>[] frames;
    /**
     * Becomes false once advance runs out of frames; next then throws NoSuchElementException.
     */
    public boolean hasMore;
    /**
     * Index of the frame whose cursor yields the next element.
     */
    public int depth;

    public TrieIterator(TrieNode<K, V> root, TrieNodeIterator<K, V, T>[] path) {
        this.frames = path;
        hasMore = true;
        TrieNodeIterator<K, V, T> node = this.frames[0];
        Object[] array2 = root.entries;
        // The root frame reads only its pairs: a bitmap with three bits set gives limit 6, so
        // slots 0 to 5 are read.
        node.reset(Integer.bitCount(root.bitmap) * 2, 0, array2);
        this.depth = 0;

        // Positions the walk on the first element, or leaves hasMore false when no frame has one.
        advance();
    }

    // Descends into child nodes until a frame with remaining entries is found; returns its depth or -1
    public final int descend(int frameIndex) {
        int i;

        TrieNodeIterator node = frames[frameIndex];

        int index = node.index;
        // This frame still has pairs to return, so the walk stops at this depth.
        if (index < node.limit)
        {
            return frameIndex;
        }

        int length = node.entries.length;
        // The pairs are used up and the slot at index is a child node, which becomes the next
        // frame's contents starting from index 0.
        if (index < length) {
            TrieNode trieNode = (TrieNode) node.entries[index];

            // the deepest level iterates over the whole entries array
            if (frameIndex == 6) {
                TrieNodeIterator node2 = frames[frameIndex + 1];
                Object[] array = trieNode.entries;
                node2.reset(array.length, 0, array);
            } else {
                TrieNodeIterator node3 = frames[frameIndex + 1];
                Object[] array2 = trieNode.entries;
                // Above the deepest level, a child frame reads only its bitmap-counted pairs.
                node3.reset(Integer.bitCount(trieNode.bitmap) * 2, 0, array2);
            }

            i = descend(frameIndex + 1);
        } else {
            // Index is past the last child, so nothing is left under this frame and the caller
            // must move on.
            i = -1;
        }
        return i;
    }

    // Moves to the next frame holding an entry, climbing back up when a subtree is exhausted
    public final void advance()
    {
        int currentDepth = this.depth;
        boolean hasNextValue = false;

        TrieNodeIterator iterator = this.frames[currentDepth];
        int index = iterator.index;
        int limit = iterator.limit;
        // Fast path: the current frame has another pair, so depth stays as it is.
        if (index < limit) {
            return;
        }
        for (; ; currentDepth--)
        {
            if (-1 >= currentDepth)
            {
                break;
            }

            int nextLeaf = descend(currentDepth);

            // The -1 came from an exhausted child, so this frame steps to its next slot and
            // descends again.
            boolean value = nextLeaf == -1;
            if (value) {
                TrieNodeIterator frame = frames[currentDepth];
                if (frame.index < frame.entries.length) {
                    frame.index += 1;
                    nextLeaf = descend(currentDepth);
                }
            }

            int currentLevel = currentDepth;

            if (nextLeaf != -1) {
                this.depth = nextLeaf;
                hasNextValue = true;
                break;
            }

            // This subtree is done: the parent moves past its child slot, and the loop continues
            // one level up.
            if (currentLevel > 0) {
                TrieNodeIterator parentNode = this.frames[currentLevel - 1];
                parentNode.index += 1;
            }

            // The finished frame is emptied so that it holds no entries from the old subtree.
            this.frames[currentLevel].reset(0, 0, TrieNode.EMPTY_NODE.entries);
        }

        // hasMore becomes true only if some level found an element before the depth dropped below
        // 0.
        this.hasMore = hasNextValue;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public T next() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }

        // Takes the element first and advances afterwards, so hasMore already describes the
        // following element.
        T next = frames[this.depth].next();
        advance();
        return next;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
