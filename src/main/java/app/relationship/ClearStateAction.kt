/*
 * Callback that clears the pending confirmation dialog state to null.
 */
package app.relationship

import androidx.compose.runtime.MutableState

class ClearStateAction(
    val pendingState: MutableState<ConfirmDialogData?>,
) : () -> Unit {
    override fun invoke() {
        pendingState.value = null
    }
}
