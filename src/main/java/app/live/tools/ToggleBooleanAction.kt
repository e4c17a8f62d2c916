/*
 * Flips the shared boolean state each time it is invoked.
 */
package app.live.tools

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
