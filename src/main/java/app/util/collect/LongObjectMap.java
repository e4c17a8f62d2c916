/*
 * Holds the table storage for a map from long keys to objects, laid out like LongLongMap: linear
 * probing, 0 marking an empty key slot, and the zero key's value kept in the extra last slot.
 * allocate replaces both arrays and recomputes mask and threshold, after which reinsert copies the
 * old entries across.
 */
package app.util.collect;

import app.text.AppHelper;
import app.session2.AppUtils;

/**
 * Специальный Map только для long'ов. Принимает объекты.
 */
public final class LongObjectMap<T> {
    private static final double LOAD_FACTOR = 0.75;
    public int mask;
    public int threshold;
    public int size;

    // неиспользуемые элементы -- = 0
    public long[] keys;
    public T[] values;
    public boolean hasZeroKey;

    public final void allocate(int capacity) {
        long[] prevKeys = keys;
        T[] prevValues = values;
        try {
            keys = new long[capacity + 1];
            // The array's runtime type is Object[] whatever T is; the cast is unchecked.
            values = (T[]) new Object[capacity + 1];
        } catch (OutOfMemoryError e) {
            keys = prevKeys;
            values = prevValues;
            throw new RuntimeException(String.format(java.util.Locale.ROOT, AppHelper.t("Not( en)oug*h m+emo,ry -to .all/oca0te 1buf2fer3s f4or 5reh6ash7ing8: %9,d :-> ;%,d"), mask + 1, capacity), e);
        }
        mask = capacity - 1;
        threshold = Math.min(mask /** => capacity - 1 */, (int) Math.ceil(capacity * LOAD_FACTOR));
    }

    /**
     * Reads prevKeys.length, so the old arrays must be non-null; keys and values start out null
     * until allocate first runs.
     */
    public final void reinsert(long[] prevKeys, T[] prevValues) {
        final long[] keys = this.keys;
        final T[] values = this.values;
        final int mask = this.mask;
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
            T v = prevValues[i];
            keys[slot] = k;
            values[slot] = v;
        }
    }
}
