/*
 * Forwards the currently held MicState to onSelect when invoked, doing nothing while the state is
 * null.
 */
package app.live.tools

import androidx.compose.runtime.MutableState

class NullSafeInvokeAction(
    private val state: MutableState<MicState?>,
    private val onSelect: (MicState) -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.value?.let { safeSelection ->
            onSelect.invoke(safeSelection)
        }
    }
}
