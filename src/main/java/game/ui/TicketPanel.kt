package game.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.live.tools.TicketDialog
import app.live.tools.TicketRowState
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.R

/**
 * The ticket button of the live set-up's game panel (GameRoomPanel's PlayerControls shows it
 * while the current mic offers tickets: LiveRoomViewModel.uiState's ticket flag, a type-0 mic
 * with a ticket list). A tap opens [TicketDialog] on the current mic's ticket config, with its
 * switch starting at [active] and the ticket chosen before preselected ([TicketRowState] is
 * config, enabled flag, selected ticket). The confirmed choice goes back into the view model:
 * the switch into isLoading (the flag uiState turns call ability off with on a type-0 tab, and
 * which the panel passes back here as [active]) and the ticket into ticketInfo, whose coin
 * price LiveRoomFragment.startLive sends. The dialog closes on dismiss or choice.
 */
@Composable
fun TicketPanel(modifier: Modifier = Modifier, vm: LiveRoomViewModel, active: Boolean) {
    var open by remember { mutableStateOf(false) }
    IconButton(R.mipmap.ih_, modifier) { open = true }
    if (open) {
        TicketDialog(
            { open = false },
            { enabled, ticket ->
                vm.isLoading.value = enabled
                vm.ticketInfo.value = ticket
            },
            TicketRowState(vm.currentMic.value?.ticketConfig, active, vm.ticketInfo.value)
        )
    }
}
