package app.relationship

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.compose.PartnerCard
import app.compose.RelationshipTypeRow
import app.dialog.RelationKind
import app.relation2.RelationStateViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.gift.Gift

/**
 * The relationship invite sheet: a close mark, the relation kind chips, the card of both users and
 * the invite button priced in coins. The invite button asks for confirmation (InviteClickAction);
 * confirming sends a gift of the chosen kind through onGiftSelected (GiftSelectAction), and
 * closing the confirmation only clears it (ClearStateAction).
 */
@Composable
fun RelationshipScreen(
    modifier: Modifier,
    relationState: RelationStateViewModel,
    onGiftSelected: (Gift) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val userState = relationState.stateFlow.collectAsState()
    val pendingState = remember { mutableStateOf<ConfirmDialogData?>(null) }
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(R.mipmap.ilb),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .clickable(onClick = onDismiss),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        RelationshipTypeRow(
            modifier = Modifier.fillMaxWidth(),
            types = RelationKind.entries,
            selected = userState.value.type,
            onSelect = StateUpdateLambda(relationState),
        )
        Spacer(modifier = Modifier.height(16.dp))
        PartnerCard(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            relation = userState.value.cardData,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = InviteClickAction(relationState, context, userState, pendingState),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(userState.value.coins)
        }
    }
    val pending = pendingState.value
    if (pending != null) {
        val onClose = ClearStateAction(pendingState)
        Dialog(onDismissRequest = onClose) {
            ConfirmDialogContent(pending, GiftSelectAction(relationState, onGiftSelected, pendingState), onClose)(currentComposer, 0)
        }
    }
}
