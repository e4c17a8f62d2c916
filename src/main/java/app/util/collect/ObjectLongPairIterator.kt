/*
 * Each call yields the next entry of a long-keyed object table as a LongPair, with the zero-key
 * entry at slot limit yielded last, then null. The index must start one before the first slot to
 * be checked.
 */
package app.util.collect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ObjectLongPairIterator(val source: LongObjectMap<*>, val index: Ref.IntRef, val limit: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        if (index.element < limit) {
            index.element++
            while (index.element < limit) {
                val key = source.keys[index.element]
                // Slots whose key is 0 are skipped.
                if (key != 0L) {
                    // Values are asserted non-null, so an occupied slot holding null throws
                    // instead of yielding a pair.
                    return LongPair(key, source.values[index.element]!!)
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
        return LongPair(0L, source.values[limit]!!)
    }
}
