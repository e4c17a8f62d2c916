/*
 * Maps any input, including null, to null and ignores its argument.
 */
package app.live.room2

object DiscardingMapper : (Any?) -> Any? {
    override fun invoke(player: Any?): Any? = null
}
