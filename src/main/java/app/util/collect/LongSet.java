/*
 * Keeps a set of longs in an open-addressing table with linear probing, where 0 marks an empty
 * slot. Membership of 0 itself is held only in hasZeroKey, and size counts non-zero keys alone.
 * add writes into the free slot its probe reaches until size reaches threshold, then allocates a
 * larger array and reinserts. remove closes the gap it leaves by shifting later entries of the
 * probe run back, so contains and add can stop at the first empty slot.
 */
package app.util.collect;

import app.text.AppHelper;
import app.session2.AppUtils;

import java.util.Locale;

/**
 * Специальный упрощённый сет только для long'ов.
 */
@SuppressWarnings("unused")
public final class LongSet {
    private static final double LOAD_FACTOR = 0.75;
    public int mask;
    public int threshold;
    public int size;
    public boolean hasZeroKey;
    /** неиспользуемые элементы -- = 0 */
    public long[] keys = new long[0];

    public LongSet(final int expectedSize) {
        long[] prevKeys = keys;

        // threshold is 0 on a fresh set, so any non-negative expectedSize allocates.
        if (expectedSize >= threshold) {
            int capacity = AppUtils.tableSizeFor(LOAD_FACTOR, expectedSize);
            allocate(capacity);
            if (size + (hasZeroKey ? 1 : 0) != 0) {
                reinsert(prevKeys);
            }
        }

    }

    public final void allocate(int capacity) {
        long[] prevKeys = keys;
        try {
            keys = new long[capacity + 1];
        } catch (OutOfMemoryError e) {
            keys = prevKeys;
            // The message reports the current entry count, including the zero key, and the
            // requested capacity.
            throw new RuntimeException(
                    String.format(
                            Locale.ROOT,
                            AppHelper.t("Not( en)oug*h m+emo,ry -to .all/oca0te 1buf2fer3s f4or 5reh6ash7ing8: %9,d :-> ;%,d"),
                            size + (hasZeroKey ? 1 : 0), capacity
                    ),
                    e
            );
        }
        mask = capacity - 1;
        threshold = Math.min(mask /** => capacity - 1 */, (int) Math.ceil(capacity * LOAD_FACTOR));
    }

    public final boolean contains(final long key) {
        if (key == 0) return hasZeroKey;
        long[] keys = this.keys;
        int mask = this.mask;
        int i = AppUtils.hashLong(key) & mask;
        long k = keys[i];
        while (k != 0) {
            if (k == key) return true;
            k = keys[i = i + 1 & mask];
        }
        return false;
    }

    /** @return <tt>true</tt> если значение было изменено */
    public final boolean add(final long key) {
        // Returns true only the first time 0 is added.
        if (key == 0) {
            boolean wasAbsent = !hasZeroKey;
            hasZeroKey = true;
            return wasAbsent;
        }
        long[] keys = this.keys;
        int mask = this.mask;
        int i = AppUtils.hashLong(key) & mask;
        long k = keys[i];
        while (k != 0) {
            if (k == key) return false;
            k = keys[i = i + 1 & mask];
        }
        // i is the free slot the probe reached in the old array; the key goes there and then moves
        // with the rest into the grown array.
        if (size == threshold) {
            long[] prevKeys = keys;
            allocate(AppUtils.growCapacity(mask + 1, size +
                    (hasZeroKey ? 1 : 0), LOAD_FACTOR));
            // set, anyway, we know it's missing
            prevKeys[i] = key;
            reinsert(prevKeys);
        } else {
            keys[i] = key;
        }
        ++size;
        return true;
    }

    public final void reinsert(long[] prevKeys) {
        long[] keys = this.keys;
        // reinsert non-zeros
        int mask = this.mask;
        // Starting at the last index and pre-decrementing skips the extra slot at index capacity,
        // which this class never fills.
        int i = prevKeys.length - 1;
        while (--i >= 0) {
            long k = prevKeys[i];
            if (k == 0) continue;
            int slot = AppUtils.hashLong(k) & mask;
            while (keys[slot] != 0) slot = slot + 1 & mask;
            keys[slot] = k;
        }
    }

    public final void remove(final long key) {
        // Removing 0 clears the flag only; an absent non-zero key leaves the set unchanged.
        if (key == 0) {
            hasZeroKey = false;
            return;
        }
        long[] keys = this.keys;
        int mask = this.mask;
        int i = AppUtils.hashLong(key) & mask;
        long k = keys[i];
        while (k != 0) {
            if (k == key) {
                long[] keys1 = this.keys;
                int mask1 = this.mask;
                int lastSlot = i;
                // сдвиг следующих элементов цепочки на место удалённого
                while (true) {
                    // The hole at i is filled by the first entry further along whose distance from
                    // its home slot is at least its distance from the hole; entries homed after
                    // the hole stay. With mask 7, A and B hash to 2 at slots 2 and 3 and C hashes
                    // to 3 at slot 4: removing A moves B to 2, C to 3, then clears 4.
                    int moveDistance = 0;
                    long moving;
                    do {
                        moveDistance++;
                    } while ((moving = keys1[lastSlot = (i + moveDistance) & mask1]) != 0
                            && ((lastSlot - AppUtils.hashLong(moving) & mask1) < moveDistance));
                    if (moving != 0) {
                        keys1[i] = moving;
                        i = lastSlot;
                    } else {
                        keys1[i] = 0;
                        --size;
                        return;
                    }
                }
            }
            k = keys[i = i + 1 & mask];
        }
    }

}
