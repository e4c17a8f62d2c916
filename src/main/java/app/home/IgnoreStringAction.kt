/*
 * A string callback that accepts a value and does nothing with it.
 */
package app.home

object IgnoreStringAction : Function1<String, Unit> {
    override fun invoke( str: String) {
    }
}
