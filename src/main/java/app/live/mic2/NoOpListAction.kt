/*
 * Accepts any list, or null, and does nothing with it.
 */
package app.live.mic2

object NoOpListAction : (List<*>?) -> Unit {
    override fun invoke(p1: List<*>?) {
    }
}
