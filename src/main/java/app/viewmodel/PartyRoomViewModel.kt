/*
 * Turns party room profile events into UI state. Each profile is copied into separate flows for
 * room name, mic way and game. combine merges the same profile stream with those flows and the
 * room mode into one LiveRoomState. Because combine waits for every source, uiState stays at the
 * default LiveRoomState until the first profile arrives, and it keeps running five seconds after
 * the last subscriber leaves.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.config8.RemoteConfig2
import androidx.lifecycle.asFlow as eventFlow
import app.game.list.LiveRoomState
import app.live.room2.RoomMode as LiveType
import app.live.tools.MicState
import app.result2.EventChannel
import app.text.StringDecoder
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.PartyProfileInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 组队房间ViewModel
 * 管理房间资料、上麦方式、游戏与房间模式
 */
class PartyRoomViewModel : MainThreadViewModel<Unit>() {
    
    val profileChannel = EventChannel<PartyProfileInfo>(0)
    /**
     * Nulls are dropped. The init collector and uiState each collect this flow separately.
     */
    val profileFlow: Flow<PartyProfileInfo> = profileChannel.eventFlow().filterNotNull()
    
    /** 房间名称 */
    val roomName = MutableStateFlow<String?>(null)
    
    /** 当前上麦方式 */
    val seatCount = MutableStateFlow(0)
    
    /** 当前游戏 */
    val currentGame = MutableStateFlow<GameInfo?>(null)
    
    /** 房间模式类型 */
    val roomMode = MutableStateFlow(RoomModeType.MODE_CHAT.value)
    
    init {
        viewModelScope.launch {
            profileFlow.collect(PartyInfoCollector(this@PartyRoomViewModel))
        }
    }
    
    private inner class PartyInfoCollector(
        private val viewModel: PartyRoomViewModel
    ) : FlowCollector<PartyProfileInfo> {
        override suspend fun emit(value: PartyProfileInfo) {
            viewModel.roomName.value = value.announcement
            viewModel.seatCount.value = value.takeMicWay
            // Null when no theme's gameId equals themeId. In that case uiState repeats the same
            // lookup as a fallback.
            viewModel.currentGame.value = value.themeList.find { it.gameId == value.themeId }
        }
    }
    
    /** 
     * UI状态Flow
     * 将各个StateFlow组合为完整的UI状态
     */
    val uiState: StateFlow<LiveRoomState> = combine(
        profileFlow,
        roomName,
        seatCount,
        currentGame,
        roomMode
    ) { profile, name, seats, game, mode ->

        val mics = profile.takeMicWayList?.map { 
            // Only mic way 2 can be disabled: in video mode it needs the remote switch on. For
            // example, way 2 in video mode with the switch off gives false. Every other way stays
            // enabled.
            val enabled = (it.takeMicWay != 2) || (mode != RoomModeType.MODE_VIDEO.value || RemoteConfig2.isMicWayApplyEnabled())
            MicState(it.takeMicWay, enabled) 
        } ?: emptyList()
        
        // The theme list is shown only in chat mode. rankEntry is the mic whose value equals
        // seatCount, or null if none. The title falls back from roomName to announcement to the
        // decoded default.
        LiveRoomState(
            micSeats = listOf(LiveType.CHAT, LiveType.VIDEO),
            banner = if (mode == RoomModeType.MODE_VIDEO.value) LiveType.VIDEO else LiveType.CHAT,
            giftList = if (mode == RoomModeType.MODE_CHAT.value) profile.themeList else emptyList(),
            featuredGift = game ?: profile.themeList.find { it.gameId == profile.themeId },
            rankEntries = mics,
            rankEntry = mics.find { it.value == seats },
            enabled = true,
            title = name ?: profile.announcement ?: StringDecoder.decode("")
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = LiveRoomState()
    )
}
