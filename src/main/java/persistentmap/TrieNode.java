package persistentmap;

import counter.ModCounter;
import mutation.MutationPolicy;

import java.util.Objects;

/**
 * One node of the hash trie behind PersistentMap and PersistentMapBuilder. Each level takes five
 * bits of the key's hash code, starting with the lowest. entries holds a key and its value for every
 * bit set in bitmap (in bit order, two slots each), followed by one child node for every bit set in
 * nodeMap (the child of the lowest bit last). Below the seventh level (shift above 30) no hash bits
 * are left: such a collision node keeps all its pairs in entries and has both maps 0, which is why
 * TrieIterator reads a level-7 node's whole array.
 *
 * Nodes are never changed once built: every change returns new nodes along the changed path and
 * shares the rest, so maps built earlier keep their contents.
 */
public final class TrieNode<K, V> {

    /** The node of an empty map. */
    public static final TrieNode EMPTY_NODE = new TrieNode<>(0, 0, new Object[0]);

    /** Bits of the hash code one level consumes. */
    public static final int LEVEL_BITS = 5;

    /** The last shift that still selects bits; deeper nodes are collision nodes. */
    public static final int MAX_SHIFT = 30;

    /** Bits set for the pairs stored in this node (one pair per set bit). */
    public final int bitmap;

    /** Bits set for the child nodes stored after the pairs. */
    public final int nodeMap;

    public final Object[] entries;

    public TrieNode(int bitmap, int nodeMap, Object[] entries) {
        this.bitmap = bitmap;
        this.nodeMap = nodeMap;
        this.entries = entries;
    }

    /** What a removal from a persistent map gives: the new root and the change in size (-1). */
    public static final class RemovalResult {
        public final TrieNode node;
        public final int sizeChange;

        public RemovalResult(TrieNode node, int sizeChange) {
            this.node = node;
            this.sizeChange = sizeChange;
        }
    }

    /** Whether an insert or delete met the key, and the value the key had then. */
    static final class Outcome {
        boolean found;
        Object oldValue;
    }

    static int hash(Object key) {
        return key != null ? key.hashCode() : 0;
    }

    static int positionMask(int keyHash, int shift) {
        return 1 << ((keyHash >>> shift) & 31);
    }

    int entryKeyIndex(int positionMask) {
        return 2 * Integer.bitCount(bitmap & (positionMask - 1));
    }

    int nodeIndex(int positionMask) {
        return entries.length - 1 - Integer.bitCount(nodeMap & (positionMask - 1));
    }

    int collisionKeyIndex(Object key) {
        for (int i = 0; i < entries.length; i += 2) {
            if (Objects.equals(key, entries[i])) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(int keyHash, int shift, Object key) {
        if (shift > MAX_SHIFT) {
            return collisionKeyIndex(key) != -1;
        }
        int mask = positionMask(keyHash, shift);
        if ((bitmap & mask) != 0) {
            return Objects.equals(key, entries[entryKeyIndex(mask)]);
        }
        if ((nodeMap & mask) != 0) {
            return ((TrieNode<K, V>) entries[nodeIndex(mask)]).containsKey(keyHash, shift + LEVEL_BITS, key);
        }
        return false;
    }

    public V get(int keyHash, int shift, Object key) {
        if (shift > MAX_SHIFT) {
            int index = collisionKeyIndex(key);
            return index == -1 ? null : (V) entries[index + 1];
        }
        int mask = positionMask(keyHash, shift);
        if ((bitmap & mask) != 0) {
            int index = entryKeyIndex(mask);
            return Objects.equals(key, entries[index]) ? (V) entries[index + 1] : null;
        }
        if ((nodeMap & mask) != 0) {
            return ((TrieNode<K, V>) entries[nodeIndex(mask)]).get(keyHash, shift + LEVEL_BITS, key);
        }
        return null;
    }

    /**
     * Removal for PersistentMap.withoutKey: null when the key is absent, else the new root (the
     * empty node when nothing is left) and a size change of -1. The policy is the caller's: nodes
     * are copied whatever it is, so no earlier map sees the removal.
     */
    public RemovalResult removeKey(Object key, int keyHash, int shift, MutationPolicy policy) {
        Outcome outcome = new Outcome();
        TrieNode<K, V> node = delete(keyHash, key, shift, false, null, outcome);
        if (!outcome.found) {
            return null;
        }
        return new RemovalResult(node == null ? EMPTY_NODE : node, -1);
    }

    /**
     * Puts one pair for a builder: a new key grows the builder's size, a known key leaves its old
     * value in builder.oldValue (and counts as a modification when the value changes).
     */
    public TrieNode<K, V> put(int keyHash, K key, V value, int shift, PersistentMapBuilder<K, V> builder) {
        Outcome outcome = new Outcome();
        TrieNode<K, V> node = insert(keyHash, key, value, shift, outcome);
        if (outcome.found) {
            builder.oldValue = (V) outcome.oldValue;
            if (node != this) {
                builder.modCount++;
            }
        } else {
            builder.updateSize(builder.size + 1);
        }
        return node;
    }

    /**
     * Removes a key for a builder, leaving its value in builder.oldValue and shrinking the size.
     * Returns null when nothing is left and this node when the key is absent.
     */
    public TrieNode<K, V> remove(int keyHash, Object key, int shift, PersistentMapBuilder<K, V> builder) {
        return removeFor(keyHash, key, shift, false, null, builder);
    }

    /** As remove, but only when the key maps to a value equal to the given one. */
    public TrieNode<K, V> removeEntry(int keyHash, K key, V value, int shift, PersistentMapBuilder<K, V> builder) {
        return removeFor(keyHash, key, shift, true, value, builder);
    }

    TrieNode<K, V> removeFor(int keyHash, Object key, int shift, boolean matchValue, Object value,
                             PersistentMapBuilder<K, V> builder) {
        Outcome outcome = new Outcome();
        TrieNode<K, V> node = delete(keyHash, key, shift, matchValue, value, outcome);
        if (outcome.found) {
            builder.oldValue = (V) outcome.oldValue;
            builder.updateSize(builder.size - 1);
        }
        return node;
    }

    /**
     * Puts every pair of another trie (the other's values win) and counts in the counter the keys
     * this trie already held. The builder's size is left to the caller, which works it out from
     * that count.
     */
    public TrieNode<K, V> putAll(TrieNode<K, V> other, int shift, ModCounter counter, PersistentMapBuilder<K, V> builder) {
        return putAllFrom(other, shift, shift, counter);
    }

    TrieNode<K, V> putAllFrom(TrieNode<K, V> other, int otherShift, int shift, ModCounter counter) {
        TrieNode<K, V> node = this;
        int pairSlots = otherShift > MAX_SHIFT ? other.entries.length : 2 * Integer.bitCount(other.bitmap);
        for (int i = 0; i < pairSlots; i += 2) {
            K key = (K) other.entries[i];
            Outcome outcome = new Outcome();
            node = node.insert(hash(key), key, (V) other.entries[i + 1], shift, outcome);
            if (outcome.found) {
                counter.count++;
            }
        }
        for (int i = pairSlots; i < other.entries.length; i++) {
            node = node.putAllFrom((TrieNode<K, V>) other.entries[i], otherShift + LEVEL_BITS, shift, counter);
        }
        return node;
    }

    /** Returns the trie with the pair put; this node when the key already maps to this very value. */
    TrieNode<K, V> insert(int keyHash, K key, V value, int shift, Outcome outcome) {
        if (shift > MAX_SHIFT) {
            int index = collisionKeyIndex(key);
            if (index != -1) {
                outcome.found = true;
                outcome.oldValue = entries[index + 1];
                if (entries[index + 1] == value) {
                    return this;
                }
                Object[] copy = entries.clone();
                copy[index + 1] = value;
                return new TrieNode<>(0, 0, copy);
            }
            Object[] grown = new Object[entries.length + 2];
            System.arraycopy(entries, 0, grown, 0, entries.length);
            grown[entries.length] = key;
            grown[entries.length + 1] = value;
            return new TrieNode<>(0, 0, grown);
        }

        int mask = positionMask(keyHash, shift);
        if ((bitmap & mask) != 0) {
            int index = entryKeyIndex(mask);
            Object storedKey = entries[index];
            if (Objects.equals(key, storedKey)) {
                outcome.found = true;
                outcome.oldValue = entries[index + 1];
                if (entries[index + 1] == value) {
                    return this;
                }
                Object[] copy = entries.clone();
                copy[index + 1] = value;
                return new TrieNode<>(bitmap, nodeMap, copy);
            }
            // Two keys share these bits: both move one level down into a new child.
            TrieNode<K, V> child = makeNode(hash(storedKey), storedKey, entries[index + 1], keyHash, key, value,
                    shift + LEVEL_BITS);
            return moveEntryToNode(index, mask, child);
        }
        if ((nodeMap & mask) != 0) {
            int index = nodeIndex(mask);
            TrieNode<K, V> child = (TrieNode<K, V>) entries[index];
            TrieNode<K, V> newChild = child.insert(keyHash, key, value, shift + LEVEL_BITS, outcome);
            if (newChild == child) {
                return this;
            }
            Object[] copy = entries.clone();
            copy[index] = newChild;
            return new TrieNode<>(bitmap, nodeMap, copy);
        }
        int index = entryKeyIndex(mask);
        Object[] grown = new Object[entries.length + 2];
        System.arraycopy(entries, 0, grown, 0, index);
        grown[index] = key;
        grown[index + 1] = value;
        System.arraycopy(entries, index, grown, index + 2, entries.length - index);
        return new TrieNode<>(bitmap | mask, nodeMap, grown);
    }

    /**
     * Returns the trie without the key (when matchValue, only if it maps to an equal value): this
     * node when nothing was removed, null when nothing is left. A child left with a single pair and
     * no children gives that pair back to this node.
     */
    TrieNode<K, V> delete(int keyHash, Object key, int shift, boolean matchValue, Object value, Outcome outcome) {
        if (shift > MAX_SHIFT) {
            int index = collisionKeyIndex(key);
            if (index == -1 || (matchValue && !Objects.equals(value, entries[index + 1]))) {
                return this;
            }
            outcome.found = true;
            outcome.oldValue = entries[index + 1];
            if (entries.length == 2) {
                return null;
            }
            return new TrieNode<>(0, 0, removePair(entries, index));
        }

        int mask = positionMask(keyHash, shift);
        if ((bitmap & mask) != 0) {
            int index = entryKeyIndex(mask);
            if (!Objects.equals(key, entries[index]) || (matchValue && !Objects.equals(value, entries[index + 1]))) {
                return this;
            }
            outcome.found = true;
            outcome.oldValue = entries[index + 1];
            if (entries.length == 2) {
                return null;
            }
            return new TrieNode<>(bitmap ^ mask, nodeMap, removePair(entries, index));
        }
        if ((nodeMap & mask) != 0) {
            int index = nodeIndex(mask);
            TrieNode<K, V> child = (TrieNode<K, V>) entries[index];
            TrieNode<K, V> newChild = child.delete(keyHash, key, shift + LEVEL_BITS, matchValue, value, outcome);
            if (newChild == child) {
                return this;
            }
            if (newChild == null) {
                if (entries.length == 1) {
                    return null;
                }
                Object[] shrunk = new Object[entries.length - 1];
                System.arraycopy(entries, 0, shrunk, 0, index);
                System.arraycopy(entries, index + 1, shrunk, index, entries.length - index - 1);
                return new TrieNode<>(bitmap, nodeMap ^ mask, shrunk);
            }
            if (newChild.nodeMap == 0 && newChild.entries.length == 2) {
                return replaceNodeWithEntry(index, mask, newChild.entries[0], newChild.entries[1]);
            }
            Object[] copy = entries.clone();
            copy[index] = newChild;
            return new TrieNode<>(bitmap, nodeMap, copy);
        }
        return this;
    }

    static Object[] removePair(Object[] array, int index) {
        Object[] shrunk = new Object[array.length - 2];
        System.arraycopy(array, 0, shrunk, 0, index);
        System.arraycopy(array, index + 2, shrunk, index, array.length - index - 2);
        return shrunk;
    }

    /** The pair at keyIndex leaves the pairs and the child takes the node slot of the same bit. */
    TrieNode<K, V> moveEntryToNode(int keyIndex, int mask, TrieNode<K, V> child) {
        int pairSlots = 2 * Integer.bitCount(bitmap);
        int nodeCount = Integer.bitCount(nodeMap);
        // Nodes are kept from the highest bit down, so the new one goes after those of higher bits.
        int higherNodes = nodeCount - Integer.bitCount(nodeMap & (mask - 1));
        Object[] array = new Object[entries.length - 1];
        System.arraycopy(entries, 0, array, 0, keyIndex);
        System.arraycopy(entries, keyIndex + 2, array, keyIndex, pairSlots - keyIndex - 2);
        int nodeStart = pairSlots - 2;
        System.arraycopy(entries, pairSlots, array, nodeStart, higherNodes);
        array[nodeStart + higherNodes] = child;
        System.arraycopy(entries, pairSlots + higherNodes, array, nodeStart + higherNodes + 1, nodeCount - higherNodes);
        return new TrieNode<>(bitmap ^ mask, nodeMap | mask, array);
    }

    /** The child at nodeIndex leaves the node slots and its only pair joins the pairs. */
    TrieNode<K, V> replaceNodeWithEntry(int nodeIndex, int mask, Object key, Object value) {
        int pairSlots = 2 * Integer.bitCount(bitmap);
        int keyIndex = entryKeyIndex(mask);
        Object[] array = new Object[entries.length + 1];
        System.arraycopy(entries, 0, array, 0, keyIndex);
        array[keyIndex] = key;
        array[keyIndex + 1] = value;
        System.arraycopy(entries, keyIndex, array, keyIndex + 2, pairSlots - keyIndex);
        int nodeStart = pairSlots + 2;
        int before = nodeIndex - pairSlots;
        System.arraycopy(entries, pairSlots, array, nodeStart, before);
        System.arraycopy(entries, nodeIndex + 1, array, nodeStart + before, entries.length - nodeIndex - 1);
        return new TrieNode<>(bitmap | mask, nodeMap ^ mask, array);
    }

    /** A node holding two pairs whose keys share the bits above shift. */
    static <K, V> TrieNode<K, V> makeNode(int hash1, Object key1, Object value1, int hash2, Object key2, Object value2,
                                          int shift) {
        if (shift > MAX_SHIFT) {
            return new TrieNode<>(0, 0, new Object[]{key1, value1, key2, value2});
        }
        int index1 = (hash1 >>> shift) & 31;
        int index2 = (hash2 >>> shift) & 31;
        if (index1 != index2) {
            Object[] array = index1 < index2
                    ? new Object[]{key1, value1, key2, value2}
                    : new Object[]{key2, value2, key1, value1};
            return new TrieNode<>((1 << index1) | (1 << index2), 0, array);
        }
        TrieNode<K, V> child = makeNode(hash1, key1, value1, hash2, key2, value2, shift + LEVEL_BITS);
        return new TrieNode<>(0, 1 << index1, new Object[]{child});
    }
}
