/*
 * A no-argument function that returns the GemBoxViewModel's current animListener on every call.
 */
package app.viewmodel

import kotlin.jvm.internal.Lambda

internal class StateValueGetter(
    private val state: GemBoxViewModel
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return state.animListener
    }
}
