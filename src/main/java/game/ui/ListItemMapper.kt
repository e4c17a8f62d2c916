/*
 * Looks up the entry in items at a numeric index and returns mapper's result for that entry.
 */
package game.ui

internal class ListItemMapper(
    private val items: List<Any?>,
    private val mapper: GameIdSelector
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val gameMatcher = items[(p1 as Number).toInt()]
        return mapper(gameMatcher)
    }
}
