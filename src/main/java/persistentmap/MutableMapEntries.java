/*
 * Entry set view that reads and clears a PersistentMapBuilder directly. Its size is the builder's
 * size field and clear empties the builder. Iteration goes through a MutableMapEntryIterator,
 * whose entries write back to the builder on setValue.
 */
package persistentmap;

import kotlin.collections.AbstractMutableSet;

import java.util.Iterator;
import java.util.Map;

public final class MutableMapEntries<K, V> extends AbstractMutableSet {
    public final PersistentMapBuilder<K, V> map;

    public MutableMapEntries(PersistentMapBuilder<K, V> persistentMapBuilder) {
        this.map = persistentMapBuilder;
    }

    @Override
    public final boolean add(Object obj) {
        // Adding through the view is refused; new entries go in with put on the builder.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        return new MutableMapEntryIterator<>(this.map);
    }
}
