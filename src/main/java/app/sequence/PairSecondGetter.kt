/*
 * Returns the value part of an IndexedValue, discarding its index.
 */
package app.sequence

object PairSecondGetter : (IndexedValue<*>) -> Any? {
    override fun invoke(pair: IndexedValue<*>): Any? {
        return pair.value
    }
}
