/*
 * Unpacks an IndexedValue into index and value for a two-argument predicate.
 */
package app.sequence

class PairPredicateAdapter(private val predicate: (Int, Any?) -> Boolean) : (IndexedValue<*>) -> Boolean {
    override fun invoke(pair: IndexedValue<*>): Boolean {
        val index = pair.index
        return predicate(index, pair.value)
    }
}
