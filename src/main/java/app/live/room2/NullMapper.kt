/*
 * Returns null for every argument; the argument is never read.
 */
package app.live.room2

object NullMapper : (Any?) -> Any? {
    override fun invoke(player: Any?): Any? = null
}
