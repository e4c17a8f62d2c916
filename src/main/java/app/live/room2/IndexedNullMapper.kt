/*
 * Fetches items[index] and passes it to DiscardingMapper, which returns null.
 */
package app.live.room2

class IndexedNullMapper(
    private val items: List<*>,
    mapper: DiscardingMapper,
) : (Int) -> Any? {
    private val mapper: (Any?) -> Any? = mapper

    override fun invoke(index: Int): Any? = mapper(items[index])
}
