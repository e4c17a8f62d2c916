/*
 * Builds the game room panel in Compose. GameRoom collects the tab list, the selected tab and the
 * room UI state from the view model, then stacks three parts: an optional notice entry, a
 * translucent card and a row of control buttons. The card holds the player row and the list that
 * fits the selected mode. Each list composable checks the mode itself and returns early when it
 * doesn't apply, so the type checks let at most one of the member, live game and chat game lists
 * show. Selections are written straight back into view model state, and game picks also log an
 * analytics event.
 */
package app.live.room2

import app.analytics3.Analytics
import app.audio2.ToastUtils
import app.ui.list.rememberListScrollState
import app.live.model.LiveModeType as RoomInfo
import app.config8.RemoteConfig2 as RemoteConfig
import app.text.AppHelper
import app.viewmodel.LiveRoomViewModel as RoomViewModel
import app.coroutine.intrinsics.CommonUtils
import app.live.tools.MicState
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import game.ui.GameEntry
import game.ui.GameList
import game.ui.IconButton
import game.ui.SectionTitle as LabeledText
import game.ui.MicWaySelector
import game.ui.TicketPanel
import game.ui.showAnnouncementDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Renders only when the selected mode's type is 1 and there is at least one game. Tapping a game
 * stores it in primaryGameInfo, which feeds back in as the highlighted item. The tap also logs an
 * event whose last argument depends on CommonUtils.isInterviewee().
 */
@Composable
fun LiveGameList(
    columnScope: ColumnScope,
    games: List<GameInfo>?,
    mode: RoomMode?,
    vm: RoomViewModel,
) {
    // A null mode gives a null type, which is not 1, so a missing mode also leaves this list out,
    // spacer included.
    if (mode?.type != 1) return
    if (games.isNullOrEmpty()) return
    Spacer(Modifier.height(12.dp))
    GameList(
        items = games,
        selected = vm.primaryGameInfo.collectAsState().value,
        onSelect = { info ->
            vm.primaryGameInfo.value = info
            Analytics.logModifyInformation(
                AppHelper.getVerifyText("the(me"),
                AppHelper.getVerifyText("cli(ck"),
                AppHelper.getVerifyText("bef(ore)_li*ve"),
                AppHelper.getVerifyText(
                    if (CommonUtils.isInterviewee()){
                    "anc(hor"
                    }else{
                        "use(r"
                    }
                )
            )
        })
}

/**
 * Shows the member row only for mode type 0. The seatSelection value is passed to every MemberItem
 * and to the scroll state along with the member list.
 */
@Composable
fun MemberList(
    columnScope: ColumnScope,
    members: List<RoomInfo>?,
    mode: RoomMode?,
    vm: RoomViewModel,
) {
    if (mode?.type != 0) return
    if (members.isNullOrEmpty()) return
    // Reading this as Compose state means a change in seatSelection recomposes the row with the
    // new selection.
    val roomInfo = vm.seatSelection.collectAsState()
    Spacer(Modifier.height(12.dp))
    LabeledText(
        stringResource(R.string.fgv),
        Modifier.padding(start = 12.dp)
    )
    Spacer(Modifier.height(10.dp))
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = rememberListScrollState(members, roomInfo.value),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
    ) {
        items(members) { member ->
            MemberItem(member, vm, roomInfo.value)
        }
    }
}

/**
 * Has no guard, so GameRoom always shows the title and one MicPlayer per tab. Each MicPlayer also
 * gets the currently selected mode. An empty list still shows the title above an empty row.
 */
@Composable
fun PlayerList(
    columnScope: ColumnScope,
    players: List<RoomMode>,
    mode: RoomMode?,
    vm: RoomViewModel,
) {
    LabeledText(
        stringResource(R.string.v_p),
        Modifier.padding(start = 12.dp)
    )
    Spacer(Modifier.height(10.dp))
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = rememberListScrollState(players, mode),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
    ) {
        items(players) { player ->
            MicPlayer(
                roomMode = player,
                vm = vm,
                mode = mode,
            )
        }
    }
}

/**
 * Needs both mode type 2 and the chat roomModeType. It writes to secondaryGameInfo, which is kept
 * apart from primaryGameInfo, so picking here does not change the highlight in LiveGameList.
 */
@Composable
fun ChatGameList(
    columnScope: ColumnScope,
    games: List<GameInfo>?,
    mode: RoomMode?,
    vm: RoomViewModel,
) {
    // The explicit null check is needed because the next line reads roomModeType from mode.
    if (mode == null || mode.type != 2) return
    if (mode.roomModeType != RoomModeType.MODE_CHAT.value) return
    if (games.isNullOrEmpty()) return
    // 房间游戏列表
    Spacer(Modifier.height(12.dp))
    GameList(
        items = games,
        selected = vm.secondaryGameInfo.collectAsState().value,
        onSelect = { info ->
            vm.secondaryGameInfo.value = info
            Analytics.logModifyInformation(
                AppHelper.getVerifyText("the(me"),
                AppHelper.getVerifyText("cli(ck"),
                AppHelper.getVerifyText("in_(liv)es"),
                AppHelper.getVerifyText(
                    if (CommonUtils.isInterviewee()){
                    "anc(hor"
                    }else{
                        "use(r"
                    }
                )
            )
        })
}

/**
 * The content callback is not used here. It is forwarded to PlayerControls, where the beauty
 * button invokes it.
 */
@Composable
fun GameRoom(
    modifier: Modifier = Modifier,
    content: () -> Unit,
    vm: RoomViewModel
) {

    // Any new value in these three flows recomposes the whole panel.
    val modes = vm.tabsState.collectAsState().value
    val mode = vm.selectedTab.collectAsState().value
    val roomState = vm.uiState.collectAsState().value

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // The notice entry appears only when a deeplink is present; orEmpty() replaces a null
        // noticeText.
        if (roomState.noticeDeeplink != null) {
            GameEntry(
                modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
                gameId = roomState.noticeDeeplink,
                gameDisplay = roomState.noticeText.orEmpty()
            )
            Spacer(Modifier.height(6.dp))
        }
        // Modifier order matters here. The first horizontal padding sits outside the tinted
        // rounded background, and the top and bottom padding applied after it sit inside.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                .padding(top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Player row first, then at most one of the mode-specific lists.
            PlayerList(this, modes, mode, vm)
            MemberList(this, roomState.members, mode, vm)
            ChatGameList(this, roomState.games, mode, vm)
            LiveGameList(this, roomState.showGames, mode, vm)
        }
        Spacer(Modifier.height(16.dp))
        PlayerControls(Modifier.fillMaxWidth(), content = content, state = roomState, mode = mode, vm = vm)
    }
}

/**
 * Lays out a centred row of 46dp buttons spaced 38dp apart. Each button appears only when its
 * LiveRoomState flag is set.
 */
@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    content: () -> Unit,
    state: LiveRoomState,
    mode: RoomMode?,
    vm: RoomViewModel
) {

    Row(
        modifier,
        Arrangement.spacedBy(38.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.isSelected) {
            MicWaySelector(
                Modifier.size(46.dp),
                {
                    // Options are built each time the lambda runs; a missing currentMic or a
                    // missing way list gives an empty list. For example, way 2 with the selected
                    // tab at RoomMode.VIDEO and the config off is disabled, but the same way under
                    // any other tab is enabled. onSelected prefers the way matching
                    // selectedMicWay, then the first enabled way, else null. A click writes the
                    // chosen value into micCount.
                    vm.currentMic.value?.takeMicWayList?.map { mic ->
                        MicState(
                            mic.takeMicWay,
                            // Mic way 2 is only enabled outside the default room mode, unless remote config allows it
                            (mic.takeMicWay != 2 || vm.selectedTab.value != RoomMode.VIDEO || RemoteConfig.isMicWayApplyEnabled())
                        )
                    } ?: emptyList<MicState>()
                },
                onSelected = { items ->
                    items.firstOrNull { it.value == state.selectedMicWay } ?: items.firstOrNull { it.enabled }
                },
                onClicked = {
                    vm.micCount.value = it.value
                }
            )
        }
        if (state.showAnnouncement) {
            // The title is read lazily from roomTitle, and a submitted title is written back to
            // it.
            showAnnouncementDialog(
                modifier = Modifier.size(46.dp),
                text = { vm.roomTitle.value },
                onResult = { vm.roomTitle.value = it }
            )
        }
        // Invokes the content callback handed down from GameRoom.
        if (state.showBeauty) {
            IconButton(R.mipmap.sy8, modifier = Modifier.size(46.dp), onClick = content)
        }
        // The icon follows showEntryFee. A lower alpha marks the button when callAbilityAvailable
        // is false, but the click handler still runs in that case.
        if (state.callAbilityClickable) {
            IconButton(
                if (state.showEntryFee) R.mipmap.syk else R.mipmap.sy5,
                Modifier.size(46.dp).alpha(if (state.callAbilityAvailable) 1.0f else 0.4f),
                onClick = {
                    if (mode != null && mode.type == 2 && mode.roomModeType == RoomModeType.MODE_VIDEO.value) {
                        ToastUtils.showShortToastRes(R.string.v98)
                    } else if (mode != null && mode.type == 0 && state.callAbilityEnabled) {
                        ToastUtils.showShortToastRes(R.string.v4k)
                    } else {
                        // Reached only when neither toast case matched, for example a type 1 mode.
                        // It flips the state, so showEntryFee true leads to setPartyAnchor(false).
                        vm.partyAnchorState.setPartyAnchor(!state.showEntryFee)
                    }
                }
            )
        }
        // The ticket panel is marked active from callAbilityEnabled, the same flag that triggers
        // the second toast above.
        if (state.takeMicSelected) {
            TicketPanel(Modifier.size(46.dp), vm, active = state.callAbilityEnabled)
        }
    }
}
