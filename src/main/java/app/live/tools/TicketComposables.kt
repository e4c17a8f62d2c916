/*
 * Builds the ticket picker bottom sheet and a chip and diamond count row. TicketDialog reads a
 * TicketRowState, derives the duration label, the ticket list and the preselected ticket, and
 * passes them to TicketContent inside a BottomDialog. TicketContent keeps two remembered states,
 * the deduction toggle and the chosen ticket. It shares both with TicketListContent, which draws
 * the ticket grid, and reports both through onSelect when the confirm button is pressed. CountRow
 * is independent and only switches its colours on isStartGame.
 */
package app.live.tools

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import badge.BadgeBox as AppButton
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TicketInfo
import ui.boxing.ContentBox as BottomDialog
import app.modifier.appClickable as clickableItem
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TicketContent(
    isNoDeduction: Boolean,
    ticketBalanceLabel: String,
    ticketListState: List<TicketInfo>,
    state: TicketInfo?,
    onSelect: (Boolean, TicketInfo) -> Unit
) {
    // Remembered without keys, so only the first isNoDeduction is used; later parameter changes do
    // not reset the toggle once it is in composition.
    val mutableState = remember { mutableStateOf(isNoDeduction) }
    // Starts with the given ticket, or the first one of the list
    val mutableState2 = remember { mutableStateOf(state ?: ticketListState.firstOrNull()) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 16.dp)
    ) {
        Spacer(Modifier.height(24.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.fuh),
                color = Color(0xFF161824),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(4.dp))
            // The icon follows the toggle: i_t when true, i_s when false. Each tap flips the flag,
            // which recomposes the image.
            Image(
                painterResource(if (mutableState.value) R.mipmap.i_t else R.mipmap.i_s),
                null,
                Modifier
                    .size(42.dp, 20.dp)
                    .clickableItem { mutableState.value = !mutableState.value }
            )
        }
        Spacer(Modifier.height(9.dp))
        Text(ticketBalanceLabel, color = Color(0xFF9098A4), fontSize = 13.sp)
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.v4b),
            color = Color(0xFF161824),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(12.dp))
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)
        ) {
            // TicketListContent returns a composable that runs in the FlowRow scope. It is invoked
            // here with this scope, the current composer and 0, so its items are laid out in this
            // FlowRow and read the same two state holders.
            TicketListContent(ticketListState, mutableState, mutableState2).invoke(this, currentComposer, 0)
        }
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.v45), color = Color(0xFF9098A4), fontSize = 13.sp)
        Spacer(Modifier.height(24.dp))
        AppButton(
            onClick = { mutableState2.value?.let { onSelect(mutableState.value, it) } },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(260.dp, 52.dp),
            content = TicketComposableSingletons.ticketComposable
        )
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * 钻石数量 行
 */
@Composable
fun CountRow(
    modifier: Modifier = Modifier,
    isStartGame: Boolean = false,
    chipsAmount: Int = 0,
    diamondAmount: Int = 0
) {
    // When isStartGame is true the row gets a tinted fill, a tinted border and tinted text.
    // Otherwise it has a transparent fill, a grey border and dark text.
    val background = if (isStartGame) Color(0x1AFF515C) else Color.Transparent
    Row(
        modifier = modifier
            .background(background, RoundedCornerShape(16.dp))
            .border(1.dp, Color(if (isStartGame) 0x80FF515C else 0xFFE1E1E1), RoundedCornerShape(16.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.mipmap.ih_), null, Modifier.size(11.dp))
        // The two counts are wrapped in brackets around the second icon. For example, 5 chips and
        // 3 diamonds read as "5(", icon, "3)".
        Text(
            "$chipsAmount(",
            color = if (isStartGame) Color(0xFFFF515C) else Color(0xFF161824),
            fontSize = 14.sp,
            maxLines = 1,
            style = AppTheme.typography.body
        )
        Image(painterResource(R.mipmap.sek), null, Modifier.size(11.dp))
        Text(
            "$diamondAmount)",
            color = if (isStartGame) Color(0xFFFF515C) else Color(0xFF161824),
            fontSize = 14.sp,
            maxLines = 1,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun TicketDialog(
    caseCounter: () -> Unit,
    onSelect: (Boolean, TicketInfo) -> Unit,
    state: TicketRowState
) {
    BottomDialog(caseCounter) {
        // The state's selectable flag becomes the initial deduction toggle of TicketContent.
        val isNoDeduction = state.selectable
        val config = state.state
        // Falls back to 10 when either the config or its freeSec is null. For example, freeSec 30
        // is formatted as "30s" into the v4o string.
        val durationLabel = stringResource(R.string.v4o, "${config?.freeSec ?: 10}s")
        // A null config yields an empty list, so TicketContent starts with no selection unless
        // state.ticket is set.
        val tickets = config?.ticketList ?: emptyList()
        val selectedTicket = state.ticket
        // Forwards the choice and closes the dialog
        val handler = remember(onSelect, caseCounter) { TicketSelectionHandler(onSelect, caseCounter) }
        TicketContent(isNoDeduction, durationLabel, tickets, selectedTicket, handler)
        // Keyed on Unit, so TicketShowTask(2, null) starts once when the dialog content enters
        // composition and is not restarted on recomposition.
        LaunchedEffect(Unit, block = TicketShowTask(2, null) as suspend CoroutineScope.() -> Unit)
    }
}
