/*
 * Fetches items[index] and passes it through NullMapper, so every result is null.
 */
package app.live.room2

class IndexedItemMapper(
    private val items: List<*>,
    mapper: NullMapper,
) : (Int) -> Any? {
    private val mapper: (Any?) -> Any? = mapper

    override fun invoke(index: Int): Any? = mapper(items[index])
}
