/*
 * Callback that picks a random gift from the relation config matching the current relation type,
 * passes it to the selection handler, then clears the pending dialog.
 */
package app.relationship

import androidx.compose.runtime.MutableState
import com.alnera.video.vibe.data.model.gift.Gift
import app.relation2.RelationStateViewModel

class GiftSelectAction(
    val relationState: RelationStateViewModel,
    val onGiftSelected: (Gift) -> Unit,
    val pendingState: MutableState<ConfirmDialogData?>,
) : () -> Unit {
    override fun invoke() {
        val selectedGift = relationState
            .bindInfo
            .value
            ?.relationConfigList
            ?.find { it.relationType == relationState.run { relationType.value.toRelationType() } }
            ?.giftList
            ?.randomOrNull()

        // With no bind info, no matching config or an empty gift list, nothing is selected, yet
        // the dialog is still cleared.
        selectedGift?.let(onGiftSelected)

        pendingState.value = null
    }
}
