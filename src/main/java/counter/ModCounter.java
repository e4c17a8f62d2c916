package counter;

/**
 * A count a trie merge adds to as it goes: PersistentMapBuilder.putAll hands one to TrieNode.putAll,
 * which counts the incoming keys the builder already held, and works the new size out from it.
 */
public final class ModCounter {
    public int count;

    public ModCounter(int count) {
        this.count = count;
    }
}
