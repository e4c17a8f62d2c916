/*
 * Maps long keys to long values in one open-addressing table with linear probing. Key 0 marks an
 * empty slot, so the entry for key 0 lives in the extra slot at index mask + 1 and is flagged by
 * hasZeroKey; size counts only non-zero keys. put writes in place until size reaches threshold,
 * then allocate swaps in larger arrays and reinsert moves the old entries across. get and indexOf
 * probe from the key's hash slot until they reach the key or an empty slot.
 */
package app.util.collect;

import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;
import app.session2.AppUtils;

import java.util.Locale;

/**
 * Специальный Map только для long'ов.
 */
@SuppressWarnings("unused")
public final class LongLongMap {
    private static final double LOAD_FACTOR = 0.75;
    public int mask;
    public int threshold;
    public int size;
    public boolean hasZeroKey;

    // ключ 0 означает пустую ячейку; значение для ключа 0 хранится в последней ячейке values
    public long[] keys = new long[0];
    public long[] values = new long[0];

    /**
     * On a fresh map threshold is 0, so the table is always allocated, sized for at least one entry.
     * size is 0 here, so no reinsert happens.
     */
    public LongLongMap(int expectedSize) {
        long[] prevKeys = keys;
        long[] prevValues = values;

        // A zero or negative expectedSize is raised to 1 before sizing the table.
        if (Math.max(expectedSize, 1) > threshold) {
            int capacity = AppUtils.tableSizeFor(LOAD_FACTOR, Math.max(expectedSize, 1));
            allocate(capacity);
            if (size + (hasZeroKey ? 1 : 0) != 0) {
                reinsert(prevKeys, prevValues);
            }
        }

    }

    /**
     * Fills freshly allocated, empty arrays from the old ones, placing each non-zero key in the
     * first free slot from its hash.
     */
    public final void reinsert(long[] prevKeys, long[] prevValues) {
        long[] keys = this.keys;
        long[] values = this.values;
        int mask = this.mask;
        int i = prevKeys.length - 1;
        // copy the zero-key slot
        keys[keys.length - 1] = prevKeys[i];
        values[values.length - 1] = prevValues[i];

        // reinsert non-zeros
        while (--i >= 0) {
            long k = prevKeys[i];
            if (k == 0) continue;
            int slot = AppUtils.hashLong(k) & mask;
            while (keys[slot] != 0) slot = slot + 1 & mask;
            long v = prevValues[i];
            keys[slot] = k;
            values[slot] = v;
        }
    }

    public final void allocate(int capacity) {
        long[] prevKeys = keys;
        long[] prevValues = values;
        try {
            // Allocation moves no entries; the caller keeps the old arrays and must call reinsert
            // itself.
            keys = new long[capacity + 1];
            values = new long[capacity + 1];
        } catch (OutOfMemoryError e) {
            keys = prevKeys;
            values = prevValues;
            // mask still holds the old value here, so the message reports the old capacity and the
            // requested one.
            throw new RuntimeException(String.format(Locale.ROOT, AppHelper.t("Not( en)oug*h m+emo,ry -to .all/oca0te 1buf2fer3s f4or 5reh6ash7ing8: %9,d :-> ;%,d"), mask + 1, capacity), e);
        }
        mask = capacity - 1;
        // Capping at capacity - 1 keeps at least one slot empty so probe loops end: capacity 16
        // gives min(15, 12) = 12, capacity 2 gives min(1, 2) = 1, and capacity 1 gives 0, so the
        // first put grows the table.
        threshold = Math.min(mask /** => capacity - 1 */, (int) Math.ceil(capacity * LOAD_FACTOR));
    }

    public final int indexOf(long key) {
        if (key == 0) return hasZeroKey ? mask + 1 : -1;
        long[] keys = this.keys;
        int mask = this.mask;
        int i = AppUtils.hashLong(key) & mask;
        long k = keys[i];
        while (k != 0) {
            if (k == key) return i;
            k = keys[i = (i + 1) & mask];
        }
        return -1;
    }

    public final long get(long key) {
        int index = indexOf(key);
        // A missing key throws instead of returning a default; indexOf tests for presence without
        // throwing.
        if (index == -1) {
            throw new IllegalArgumentException(BridgeLogHelper.appendLong("Unk(now)n k*ey ", new StringBuilder(), key));
        }
        return values[index];
    }

    public final void put(long key, long value) {
        // The zero key changes only the flag and the extra slot; size is not incremented, and
        // growth checks add hasZeroKey separately.
        if (key == 0) {
            hasZeroKey = true;
            var oldValue = values[mask + 1];
            values[mask + 1] = value;
            return;
        }
        long[] keys = this.keys;
        int mask = this.mask;
        int i = AppUtils.hashLong(key) & mask;
        long k = keys[i];
        while (k != 0) {
            if (k == key) {
                var oldValue = values[i];
                values[i] = value;
                return;
            }
            k = keys[i = i + 1 & mask];
        }
        // The probe stopped at a free slot i of the old table, so the new key is written there and
        // then moved with everything else into the grown arrays.
        if (size == threshold) {
            var prevKeys = keys;
            var prevValues = this.values;
            allocate(AppUtils.growCapacity(mask + 1, size +
                    (hasZeroKey ? 1 : 0), LOAD_FACTOR));
            // set, anyway, we know it's missing
            prevKeys[i] = key;
            prevValues[i] = value;
            reinsert(prevKeys, prevValues);
        } else {
            keys[i] = key;
            values[i] = value;
        }
        ++size;
    }
}
