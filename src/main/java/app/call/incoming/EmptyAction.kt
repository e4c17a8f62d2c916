/*
 * No-argument action that does nothing, for places where a callback is required.
 */
package app.call.incoming

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
