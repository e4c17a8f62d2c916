package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.chatroom3.LiveRoomReporter
import app.config8.RemoteConfig2
import app.live.api.LiveApi
import app.live.model.LiveModeType
import app.live.model.RoomConfigResponse
import app.live.room2.LiveRoomState
import app.live.room2.RoomTab
import app.logging.ServiceFactory
import app.request.RequestBinding
import app.request.startIn
import app.result.ResultHolder
import app.result.flow.asDataFlow
import app.state.StateDefaults
import app.storage.KvStore
import app.text.AppHelper
import app.ui6.MainThreadViewModel
import app.user.UserManager
import app.coroutine.intrinsics.CommonUtils
import app.video3.VideoEncoderConfigs
import com.alnera.video.vibe.lib_commons.model.TicketInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LiveRoomViewModel(savedState: SavedStateHandle) : MainThreadViewModel<Any>() {

    val roomParams: BaseRoomParams? = savedState.get(AppHelper.removeMarkers("roo(m_d)ata"))

    val micListSource = ResultHolder<RoomConfigResponse>(0)
    val titleSource = ResultHolder<String>(0)
    val partyAnchorState = PartyAnchorState()

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves, so short gaps such as rotation do not restart it.
     */
    val micResponseState = micListSource.asDataFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        StateDefaults.INITIAL
    )

    val micListState = micResponseState.map {
        it?.items ?: emptyList()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    // One tab per room type; chat rooms contribute a tab per supported mode
    val tabsState = micListState.map { list ->
        val tabs = ArrayList<RoomTab>()
        for (mic in list) {
            // Room types other than 0, 1 and 2 add no tab. Tab order follows mic list order.
            when (mic.roomType) {
                0 -> tabs.add(RoomTab.NONE)
                1 -> tabs.add(RoomTab.OTHER)
                2 -> {
                    val liveModeTypeList = mic.modeTypeList
                    if (liveModeTypeList != null) {
                        // Modes other than chat and video are skipped, so a type-2 mic whose list
                        // holds neither adds no tab.
                        for (it in liveModeTypeList) {
                            if (it.modeType == RoomModeType.MODE_CHAT.value) {
                                tabs.add(RoomTab.CHAT)
                            } else if (it.modeType == RoomModeType.MODE_VIDEO.value) {
                                tabs.add(RoomTab.VIDEO)
                            }
                        }
                    } else {
                        // A type-2 mic without a mode list still gets a single chat tab.
                        tabs.add(RoomTab.CHAT)
                    }
                }
            }
        }
        tabs
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val selectedTab: MutableStateFlow<RoomTab?> = MutableStateFlow(null)

    /**
     * Prefers the mic whose room type matches the selected tab; when no tab is selected or none
     * matches, falls back to the room type stored in KvStore, defaulting to 0. Yields null when
     * neither matches.
     */
    val currentMic = combine(micListState, selectedTab) { micList, tab ->
        if (tab != null) {
            val targetMic = micList.firstOrNull { it.roomType == tab.type }
            if (targetMic != null) {
                return@combine targetMic
            }
        }
        micList.firstOrNull {
            it.roomType == KvStore.getIntOr(AppHelper.removeMarkers("key(_se)lec*t_r+oom,_ty-pe"), 0)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val seatSelection = MutableStateFlow<LiveModeType?>(null)
    val primaryGameInfo = MutableStateFlow<GameInfo?>(null)
    val secondaryGameInfo = MutableStateFlow<GameInfo?>(null)

    val isLoading = MutableStateFlow(false)

    val ticketInfo = MutableStateFlow<TicketInfo?>(null)

    val micCount = MutableStateFlow(0)

    val roomTitle = MutableStateFlow(AppHelper.removeMarkers(""))

    fun observeCover() {
        val flow = ServiceFactory.getService(LiveApi::class.java, true, true)
            .getLiveConfig(AppHelper.removeMarkers("cov(er"))
        val request = RequestBinding(flow, micListSource)
        request.callbacks.register(null, StateSetter(this))
        request.startIn(viewModelScope)
    }

    val isLiveEnabled = VideoEncoderConfigs.isDefaultEnabled()
    val isAnchorFeatureEnabled = CommonUtils.isInterviewee()

    val uiState = combine(
        currentMic, selectedTab, partyAnchorState.partyAnchorFlow, isLoading, micCount
    ) { mic, tab, isPartyAnchor, isLoading, count ->
        val themeList = mic?.liveModeTypeList
        val themeList1 = mic?.themeList
        val list2 = mic?.gameList
        val showEntryFee = mic != null && mic.roomType == 2 && !mic.takeMicWayList.isNullOrEmpty()
        val showGames = mic != null && mic.roomType == 2
        val callAbilityClickable = isAnchorFeatureEnabled &&
                UserManager.currentUserInfo()?.isPartyAnchor() != true &&
                UserManager.currentUserInfo()?.isExoticAnchor() != true
        // Disabled while loading on a type-0 tab. On a type-2 tab, only the video mode is
        // disabled.
        val callAbilityEnabled = if (isLoading && tab != null && tab.type == 0) {
            false
        } else if (tab != null && tab.type == 2) {
            tab.value != RoomModeType.MODE_VIDEO.value
        } else {
            true
        }
        val showCallAbility = isAnchorFeatureEnabled && isLiveEnabled && (mic == null || mic.roomType != 2)
        // Requires a type-0 mic with a non-empty ticket list. A missing current user counts as not
        // an exotic anchor.
        val showTicketInfo = mic != null && !mic.ticketConfig?.ticketList.isNullOrEmpty() && mic.roomType == 0 &&
                UserManager.currentUserInfo().let { currentUser ->
                    currentUser == null || !currentUser.isExoticAnchor()
                }
        LiveRoomState(
            themeList,
            themeList1,
            list2,
            showEntryFee,
            showGames,
            showCallAbility,
            callAbilityClickable,
            callAbilityEnabled,
            isPartyAnchor,
            showTicketInfo,
            isLoading,
            count,
            mic?.noticeInfo?.content,
            mic?.noticeInfo?.deeplink
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LiveRoomState())

    /**
     * Null is ignored, so the init fallback chain never clears an existing selection.
     */
    fun selectTab(tab: RoomTab?) {
        if (tab == null) return
        selectedTab.value = tab
        val isVideo = tab.type == 2 && tab.value == RoomModeType.MODE_VIDEO.value
        // The party-anchor flag is cleared for the video tab, and for a type-0 tab while loading.
        val isLoading = tab.type == 0 && this.isLoading.value
        if (isVideo || isLoading) {
            partyAnchorState.setPartyAnchor(false)
        } else {
            partyAnchorState.setPartyAnchor(true)
        }
        // Forces one mic for the video mode when mic-way apply is disabled. A later mic list
        // emission may overwrite this from takeMicWayList.
        if (isVideo && !RemoteConfig2.isMicWayApplyEnabled()) {
            micCount.value = 1
        }
    }

    init {
        viewModelScope.launch {
            // Picks the initial tab from the stored selection, overridden by the preview params
            val tabs = tabsState.first { it.isNotEmpty() }
            var type = KvStore.getIntOr(AppHelper.removeMarkers("key(_se)lec*t_r+oom,_ty-pe"), 0)
            // A preview room type of -1 means none was given, so the stored type is kept.
            val previewRoomType = if (roomParams != null && roomParams.previewRoomType != -1)
                roomParams.previewRoomType else type
            type = previewRoomType
            var tab: RoomTab?
            if (type == 2) {
                var mode = KvStore.getIntOr(AppHelper.removeMarkers("key(_se)lec*t_r+oom,_mo-de_.typ/e"), 0)
                // The preview mode applies only when it differs from MODE_NONE; otherwise the
                // stored mode is used.
                val previewModeType = if (roomParams != null && roomParams.previewModeType != RoomModeType.MODE_NONE.value)
                    roomParams.previewModeType else mode
                mode = previewModeType
                val list = tabs.filter { it.type == type }
                // Falls back to the first type-2 tab when no tab has the wanted mode, then to the
                // first tab of any type.
                tab = list.firstOrNull { it.value == mode } ?: list.firstOrNull()
                tab = tab ?: tabs.firstOrNull()
            } else {
                tab = tabs.firstOrNull { it.type == type }
                tab = tab ?: tabs.firstOrNull()
            }
            selectTab(tab)
        }
        viewModelScope.launch {
            // Restore the selections of each room type from the mic list
            micListState.collect { list ->
                for (mic in list) {
                    when (mic.roomType) {
                        0 -> {
                            // Restore seat selection
                            seatSelection.value = mic.liveModeTypeList.firstOrNull { it.isSelected }
                        }
                        1 -> {
                            // Restore selected game
                            val gameInfo = mic.gameList.firstOrNull { it.selected }
                                ?: mic.gameList.firstOrNull()
                            primaryGameInfo.value = gameInfo
                        }
                        2 -> {
                            // Restore chat room settings
                            val waySelect = mic.takeMicWayList?.firstOrNull { it.isSelect }
                                ?: mic.takeMicWayList?.firstOrNull()
                            // Falls back to 0 when the mic has no take-mic ways.
                            micCount.value = waySelect?.takeMicWay ?: 0

                            val selectedGame = mic.themeList.firstOrNull { it.selected }
                                ?: mic.themeList.firstOrNull()
                            secondaryGameInfo.value = selectedGame
                        }
                    }
                }
            }
        }
        viewModelScope.launch {
            currentMic.filterNotNull().collect {
                LiveRoomReporter.roomType = it.roomType.toString()
                // The game id is whatever the game flows hold when this mic is emitted.
                LiveRoomReporter.gameId = when (it.roomType) {
                    1 -> primaryGameInfo.value?.gameId ?: AppHelper.removeMarkers("")
                    2 -> secondaryGameInfo.value?.gameId ?: AppHelper.removeMarkers("")
                    else -> AppHelper.removeMarkers("")
                }
                roomTitle.value = it.announcement ?: AppHelper.removeMarkers("")
            }
        }
    }
}
