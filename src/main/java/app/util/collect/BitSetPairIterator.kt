/*
 * Each call yields the next entry of a long-to-long table through a shared index, or null once
 * everything is used up. The index must start one before the first slot, since each call
 * increments it before reading. For example, with limit 4, keys [0,7,0,9] and hasZeroKey set,
 * starting at -1, the calls return (7,values[1]), (9,values[3]), (0,values[4]) and then null.
 */
package app.util.collect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BitSetPairIterator(val source: LongLongMap, val index: Ref.IntRef, val limit: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        if (index.element < limit) {
            index.element++
            while (index.element < limit) {
                val key = source.keys[index.element]
                // Slots whose key is 0 are skipped.
                if (key != 0L) {
                    return LongPair2(key, source.values[index.element])
                }
                index.element++
            }
        }
        // The zero key is kept apart from the table, in the slot right after it
        if (index.element != limit || !source.hasZeroKey) {
            // This covers both the case where no zero-key entry is stored and the case where it
            // has already been yielded.
            return null
        }
        // Moving the index past limit makes every later call return null.
        index.element++
        return LongPair2(0L, source.values[limit])
    }
}
