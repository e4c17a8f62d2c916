/*
 * Bundles a modifier, the relation state view model and the gift-selected and dismiss callbacks
 * into an invokable composable that renders RelationshipScreen with them.
 */
package app.relationship

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alnera.video.vibe.data.model.gift.Gift
import app.relation2.RelationStateViewModel

class GiftPanelLambda(
    val modifier: Modifier,
    val relationState: RelationStateViewModel,
    val onGiftSelected: (Gift) -> Unit,
    val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed positionally, so their order must match RelationshipScreen's
        // parameters.
        RelationshipScreen(
            modifier,
            relationState,
            onGiftSelected,
            onDismiss,
        )
    }
}
