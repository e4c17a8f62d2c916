/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package app.session2

internal object BooleanIgnoreAction : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
