/*
 * Runs the action only while the shared flag is unset, then sets the flag.
 */
package app.audio2

import kotlin.jvm.internal.Ref

class OnceAction(private val done: Ref.BooleanRef, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (!done.element) action()
        done.element = true
    }
}
