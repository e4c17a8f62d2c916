package app.live.room2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.live.model.LiveModeType as PlayerItem
import app.viewmodel.LiveRoomViewModel as RoomViewModel
import game.ui.ActionRow

/**
 * One seat-mode pill of GameRoomPanel's member row (type-0 rooms), as PlayerListItem draws it:
 * the mode's name, highlighted while it is the view model's [RoomViewModel.seatSelection]
 * ([selected]); a tap makes it the selection, which LiveRoomFragment.startLive then sends.
 */
@Composable
fun MemberItem(member: PlayerItem, vm: RoomViewModel, selected: PlayerItem?) {
    ActionRow(Modifier.fillMaxWidth(), { vm.seatSelection.value = member }, member == selected) {
        {
            Text(
                member.name.orEmpty(),
                modifier = Modifier.padding(horizontal = 22.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * One room-mode tab pill of GameRoomPanel's player row, as ModeListItem draws it: the tab's
 * label on one line, highlighted while it is the selected tab ([mode]); a tap selects it
 * through [RoomViewModel.selectTab] (SelectModeAction's call).
 */
@Composable
fun MicPlayer(roomMode: RoomMode, vm: RoomViewModel, mode: RoomMode?) {
    ActionRow(Modifier.fillMaxWidth(), { vm.selectTab(roomMode) }, roomMode == mode) {
        {
            Text(
                stringResource(roomMode.stringRes),
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
