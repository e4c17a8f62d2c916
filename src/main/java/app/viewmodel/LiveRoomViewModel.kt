/*
 * Holds the state of a live-room setup screen and of the room being shown. observeCover fills
 * micListSource, which feeds micResponseState, micListState and tabsState; combined with
 * selectedTab it gives currentMic, and with partyAnchorState, isLoading and micCount it gives
 * uiState. The init coroutines wait for the first non-empty tab list to pick a tab, copy each room
 * type's saved choices from the mic list into the seat, game and micCount flows, and push the
 * current mic's type, game id and announcement to LiveRoomReporter and roomTitle. The LiveData
 * fields and getters below describe the joined room, mostly derived from roomInfo, anchorUserId
 * and isOwner.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.chatroom3.LiveRoomReporter
import app.config8.RemoteConfig2
import app.live.api.LiveApi
import app.live.model.LiveModeType
import app.live.model.SmallWindowConfig as RoomConfigResponse
import app.live.room2.LiveRoomState
import app.live.room2.RoomMode as RoomTab
import app.logging.ServiceFactory
import app.viewmodel2.FlowViewModel as RequestBinding
import app.viewmodel2.startIn
import app.result2.EventChannel as ResultHolder
import androidx.lifecycle.asFlow as asDataFlow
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
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chat.navigation.ChatScreenRouter
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import com.alnera.video.vibe.live.data.LiveConsumeCoinsRankUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.flow.StateFlow
import app.live.model.SwitchRoomInfo
import app.livedata.IntegerLiveData
import app.livedata.ObservableLiveData
import app.locator.ResourceHelper
import app.audio2.Logger
import app.mapping.ExtendedMappings
import app.privateroom3.NotifyUid
import app.model3.PartFeatures
import app.liveroom.LiveRoomViewModel as PermissionChecker
import melrara.MelraRaStatus
import app.room.model.RoomSnapshot
import app.text.StringDecoder as TextHelper

class LiveRoomViewModel(savedState: SavedStateHandle) : MainThreadViewModel<Any>() {

    /**
     * Null when the saved state holds no params under this key; init then uses only the selections
     * stored in KvStore.
     */
    val roomParams: BaseRoomParams? = savedState.get(AppHelper.removeMarkers("roo(m_d)ata"))

    val micListSource = ResultHolder<RoomConfigResponse>(0)
    val titleSource = ResultHolder<String>(0)
    val partyAnchorState = PartyAnchorState()

    /**
     * Starts at StateDefaults.INITIAL until a response arrives, and stays shared for five seconds
     * after the last collector leaves.
     */
    val micResponseState = micListSource.asDataFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        StateDefaults.INITIAL
    )

    val micListState = micResponseState.map {
        // A missing response, including the initial value, gives an empty list, so tabsState is
        // empty and currentMic is null.
        it?.items ?: emptyList()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    // One tab per room type; chat rooms contribute a tab per supported mode
    val tabsState = micListState.map { list ->
        val tabs = ArrayList<RoomTab>()
        // Tabs follow the mic list order. For example, mics of type 0 and of type 2 with modes
        // chat and video give [NONE, CHAT, VIDEO], while a type-2 mic with a null mode list gives
        // only CHAT. Other room types and other mode values add no tab.
        for (mic in list) {
            when (mic.roomType) {
                0 -> tabs.add(RoomTab.NONE)
                1 -> tabs.add(RoomTab.OTHER)
                2 -> {
                    val liveModeTypeList = mic.modeTypeList
                    if (liveModeTypeList != null) {
                        for (it in liveModeTypeList) {
                            if (it.modeType == RoomModeType.MODE_CHAT.value) {
                                tabs.add(RoomTab.CHAT)
                            } else if (it.modeType == RoomModeType.MODE_VIDEO.value) {
                                tabs.add(RoomTab.VIDEO)
                            }
                        }
                    } else {
                        tabs.add(RoomTab.CHAT)
                    }
                }
            }
        }
        tabs
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Stays null until selectTab gets a non-null tab; while null, currentMic falls back to the
     * stored room type.
     */
    val selectedTab: MutableStateFlow<RoomTab?> = MutableStateFlow(null)

    val currentMic = combine(micListState, selectedTab) { micList, tab ->
        if (tab != null) {
            // The first mic whose roomType equals the tab's type wins. If there is no tab or no
            // match, KvStore is read again on each emission and the first mic of the stored type
            // is used (0 when nothing is stored). The result is null when neither matches.
            val targetMic = micList.firstOrNull { it.roomType == tab.type }
            if (targetMic != null) {
                return@combine targetMic
            }
        }
        micList.firstOrNull {
            it.roomType == KvStore.getIntOr(AppHelper.removeMarkers("key(_se)lec*t_r+oom,_ty-pe"), 0)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * These three are overwritten by the second init coroutine on each mic list emission:
     * seatSelection from the type-0 mic, primaryGameInfo from the type-1 mic, and
     * secondaryGameInfo from the type-2 mic's themes.
     */
    val seatSelection = MutableStateFlow<LiveModeType?>(null)
    val primaryGameInfo = MutableStateFlow<GameInfo?>(null)
    val secondaryGameInfo = MutableStateFlow<GameInfo?>(null)

    val isLoading = MutableStateFlow(false)

    val ticketInfo = MutableStateFlow<TicketInfo?>(null)

    /**
     * Set from the type-2 mic's selected take-mic way, and forced to 1 by selectTab for a video
     * tab when mic-way apply is off.
     */
    val micCount = MutableStateFlow(0)

    val roomTitle = MutableStateFlow(AppHelper.removeMarkers(""))

    /**
     * Each call builds a new config request bound to micListSource and starts it in
     * viewModelScope, so it is cancelled when the view model is cleared. Request errors go to a
     * StateSetter for this view model.
     */
    fun observeCover() {
        val flow = ServiceFactory.getService(LiveApi::class.java, true, true)
            .getLiveConfig(AppHelper.removeMarkers("cov(er"))
        val request = RequestBinding(flow, micListSource)
        request.errorLiveData.observe(null, StateSetter(this))
        request.startIn(viewModelScope)
    }

    /**
     * Both flags are read once when the view model is built, so uiState does not see later changes
     * to them.
     */
    val isLiveEnabled = VideoEncoderConfigs.isDefaultEnabled()
    val isAnchorFeatureEnabled = CommonUtils.isInterviewee()

    /**
     * Recomputed whenever any of the five flows emits; the current user is read from UserManager
     * on each recomputation.
     */
    val uiState = combine(
        currentMic, selectedTab, partyAnchorState.partyAnchorFlow, isLoading, micCount
    ) { mic, tab, isPartyAnchor, isLoading, count ->
        val themeList = mic?.liveModeTypeList
        val themeList1 = mic?.themeList
        val list2 = mic?.gameList
        // The entry fee applies only to a type-2 mic that has at least one take-mic way.
        val showEntryFee = mic != null && mic.roomType == 2 && !mic.takeMicWayList.isNullOrEmpty()
        val showGames = mic != null && mic.roomType == 2
        // Clickable only when the anchor feature is on and the current user is neither a party
        // anchor nor an exotic anchor. A null user passes both checks.
        val callAbilityClickable = isAnchorFeatureEnabled &&
                UserManager.currentUserInfo()?.isPartyAnchor() != true &&
                UserManager.currentUserInfo()?.isExoticAnchor() != true
        // For example, a type-0 tab while loading gives false, a type-2 tab in video mode gives
        // false, a type-2 tab in chat mode gives true, and a null tab gives true.
        val callAbilityEnabled = if (isLoading && tab != null && tab.type == 0) {
            false
        } else if (tab != null && tab.type == 2) {
            tab.roomModeType != RoomModeType.MODE_VIDEO.value
        } else {
            true
        }
        // Hidden for type-2 mics. With no current mic it shows whenever both flags are on.
        val showCallAbility = isAnchorFeatureEnabled && isLiveEnabled && (mic == null || mic.roomType != 2)
        // Needs a type-0 mic with a non-empty ticket list, and a current user who is either
        // missing or not an exotic anchor.
        val showTicketInfo = mic != null && !mic.ticketConfig?.ticketList.isNullOrEmpty() && mic.roomType == 0 &&
                UserManager.currentUserInfo().let { currentUser ->
                    currentUser == null || !currentUser.isExoticAnchor()
                }
        // The arguments are positional, so their order must match the LiveRoomState constructor.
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
            mic?.noticeInfo?.getContent(),
            mic?.noticeInfo?.getDeeplink()
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LiveRoomState())

    /**
     * A null tab is ignored and the previous selection kept. The party anchor flag is cleared for
     * a type-2 video tab, or for a type-0 tab while loading, and is set otherwise. micCount is
     * changed here only for a video tab when remote config disables mic-way apply.
     */
    fun selectTab(tab: RoomTab?) {
        if (tab == null) return
        selectedTab.value = tab
        val isVideo = tab.type == 2 && tab.roomModeType == RoomModeType.MODE_VIDEO.value
        val isLoading = tab.type == 0 && this.isLoading.value
        if (isVideo || isLoading) {
            partyAnchorState.setPartyAnchor(false)
        } else {
            partyAnchorState.setPartyAnchor(true)
        }
        if (isVideo && !RemoteConfig2.isMicWayApplyEnabled()) {
            micCount.value = 1
        }
    }

    init {
        viewModelScope.launch {
            // Picks the initial tab from the stored selection, overridden by the preview params
            val tabs = tabsState.first { it.isNotEmpty() }
            var type = KvStore.getIntOr(AppHelper.removeMarkers("key(_se)lec*t_r+oom,_ty-pe"), 0)
            // A preview room type of -1 means no override. For example, stored type 1 with preview
            // 2 gives type 2.
            val previewRoomType = if (roomParams != null && roomParams.previewRoomType != -1)
                roomParams.previewRoomType else type
            type = previewRoomType
            var tab: RoomTab?
            if (type == 2) {
                var mode = KvStore.getIntOr(AppHelper.removeMarkers("key(_se)lec*t_r+oom,_mo-de_.typ/e"), 0)
                // A preview mode of MODE_NONE keeps the stored mode.
                val previewModeType = if (roomParams != null && roomParams.previewModeType != RoomModeType.MODE_NONE.value)
                    roomParams.previewModeType else mode
                mode = previewModeType
                val list = tabs.filter { it.type == type }
                // Falls back from the tab with the wanted mode, to any type-2 tab, to the first
                // tab overall.
                tab = list.firstOrNull { it.roomModeType == mode } ?: list.firstOrNull()
                tab = tab ?: tabs.firstOrNull()
            } else {
                // When no tab has the wanted type, the first tab is used. selectTab ignores the
                // null that can only come from an empty list.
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
                            seatSelection.value = mic.liveModeTypeList.firstOrNull { it.selected }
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
                            // Falls back to the first way, and to 0 when the type-2 mic has no
                            // ways.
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
            // Each non-null current mic is reported. The game id is read from the game flows at
            // that moment and is not reported again when they change, unless currentMic emits
            // again.
            currentMic.filterNotNull().collect {
                LiveRoomReporter.roomType = it.roomType.toString()
                LiveRoomReporter.gameId = when (it.roomType) {
                    1 -> primaryGameInfo.value?.gameId ?: AppHelper.removeMarkers("")
                    2 -> secondaryGameInfo.value?.gameId ?: AppHelper.removeMarkers("")
                    else -> AppHelper.removeMarkers("")
                }
                // The title is emptied when the current mic has no announcement.
                roomTitle.value = it.announcement ?: AppHelper.removeMarkers("")
            }
        }
    }

    var isSwitching: Boolean = false
    var isCheckingPermission = false

    var ticket: TicketEntity? = null

    // 房间类型
    val roomMode = MutableLiveData<Int>()

    val roomEvent = MutableLiveData<SwitchRoomInfo>()

    val anchorUserId = MutableLiveData<String>()

    /**
     * Whether the room's anchor is busy (AnchorInfo.isBusyStatus), set with [anchorUserId] from
     * each room info update (RoomInfoUpdater); missing anchor info counts as not busy.
     */
    val anchorBusy = MutableLiveData<Boolean>()

    /** The PK opponent anchor's uid, posted by PkMatchPanel when a match starts the PK link. */
    val pkTargetUid = MutableLiveData<String>()

    /**
     * The linked (PK) anchor's uid as the RTC layer numbers users: [pkTargetUid] read as an Int, 0
     * when there is no linked anchor (LiveRoomPresenter treats uid 0 as "no second anchor").
     * Worked out from LiveRoomPresenter, which compares it with the uid of an RTC user that joined,
     * went offline or lost the network.
     */
    fun linkedAnchorUid(): Int = pkTargetUid.value?.toIntOrNull() ?: 0

    val isOwner = MutableLiveData<Boolean>()

    val isMicEnabled = MutableLiveData<Boolean>()
    val isRecording = MutableLiveData<Boolean>()
    val isPlayerVisible = MutableLiveData<Boolean>()

    /**
     * Whether the room game's minimize icon is kept hidden; LiveGameFragment adds the icon only
     * while this is not true. Unset reads as shown.
     */
    val gameIconHidden = MutableLiveData<Boolean>()

    fun isGameIconHidden(): Boolean = gameIconHidden.value == true

    /**
     * Built on first access from the user id and the current time joined by an underscore, then
     * kept for the view model's lifetime.
     */
    val sessionKeyHolder by lazy { "${UserManager.getUid()}_${System.currentTimeMillis()}" }

    val seatCount = MutableLiveData<Int>()
    val roomIdText = MutableLiveData<String>()

    val toastEvent = MutableLiveData<RoomSnapshot>()

    val roomInfo = MutableLiveData<LiveRoomInfo>()
    val coinRankList = ObservableLiveData<List<LiveConsumeCoinsRankUserInfo>?>(null)
    val rankFlow = IntegerLiveData(null)
    val pendingUrl = MutableLiveData<String>()
    val modeType = MutableLiveData<Int>()

    val isSharing = MutableLiveData(false)

    val defaultGameId = MutableLiveData(TextHelper.removeMarkers(""))
    val liveGameId = MutableLiveData<String>()

    /**
     * Whether the room uses the new gem box, whose open-state views RoomGemBoxController shows
     * (and then it skips the reward result's game); empty until something sets it.
     */
    val newBoxEnable = MutableLiveData<Boolean>()

    /**
     * Whether the room's live-close broadcast has arrived; RoomGemBoxController ignores gem box
     * status changes after it, so the box does not reappear on a closed room. Holds what was last set.
     */
    var liveCloseBroadcastReceived = false

    fun isLiveCloseBroadcastReceived(): Boolean = liveCloseBroadcastReceived
    val overrideGameId = MutableLiveData<String>()

    val roomService = ResourceHelper.requireService(ChatScreenRouter::class.java)

    /**
     * Each screen-state emission is cast to Int and counts as a mic when above zero. The initial
     * value is taken from getScreenCount, so the flag is correct before the first emission.
     */
    val hasMicFlow: StateFlow<Boolean> = roomService.getScreenState()
        .map { count -> (count as Int) > 0 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000L),
            initialValue = roomService.getScreenCount() > 0
        )

    /**
     * Shares roomInfo with this view model, so room info updates reach the checker's room-active
     * state.
     */
    val permissionChecker = PermissionChecker(viewModelScope, roomInfo)

    /**
     * Whether the room's part-open switch is on ([PermissionChecker.isRoomActive]); its callers report
     * the party part-open scene and pass it on as the room-open flag when it is.
     */
    fun isPermissionGranted(): Boolean = permissionChecker.isRoomActive.value

    /**
     * Always true when the room is not active. Otherwise the built PartFeatures decides through
     * isWishGift, using room type -1 when the checker has no saved state.
     */
    fun isSwitchAllowed(): Boolean {
        return if (permissionChecker.isRoomActive.value) {
            PartFeatures.Factory.create(
                permissionChecker.isRoomActive.value,
                permissionChecker.savedState.value?.switchConfig?.partOpenInfo,
                permissionChecker.savedState.value?.roomType ?: -1
            ).isWishGift
        } else true
    }

    /**
     * Both checks read followRoomStatus (2 for game, 1 for party) and give false when roomInfo is
     * unset.
     */
    fun isGameRoom(): Boolean = roomInfo.value?.followRoomStatus == 2

    fun isPartyRoom(): Boolean = roomInfo.value?.followRoomStatus == 1

    /**
     * Whether room users' intimacy info is shown: the same app-kind switch that decides whether
     * the party profile list passes the intimacy icon (ViewTypeChecker.isEnabled()).
     */
    fun showsIntimacy(): Boolean = app.audio2.ViewTypeChecker.isEnabled()

    val roomId: String
        get() = roomIdText.value ?: TextHelper.removeMarkers("")

    /**
     * An empty id falls back to the PK anchor uid, or 0 without room info. A non-empty id must be
     * numeric, because toInt throws otherwise.
     */
    val roomIdNumber: Int
        get() 
        {
            val id = roomId
            return if (TextUtils.isEmpty(id)) {
                roomInfo.value?.getPkAnchorUid() ?: 0
            } else {
                id.toInt()
            }
        }
    val roomNo: String
        get() {
            return roomInfo.value?.liveId ?: TextHelper.removeMarkers("")
        }
    /**
     * True only when the room's game id is non-blank; missing room or game info gives false.
     */
    val hasActiveGame: Boolean
        get()  = roomInfo.value?.gameInfo?.gameId.isNullOrBlank().not()
    val isAnchor: Boolean
        // 是否是主播
        get() = UserManager.getUid() == anchorUserId.value
    val isHostOrManager: Boolean
        // 是否是主播，或者主持人
        get() = isAnchor || isManager()
    /**
     * Same value as isPermissionGranted.
     */
    val isPartyRoomType: Boolean
        get() = permissionChecker.isRoomActive.value
    val isGameRoomType: Boolean
        // Part游戏房
        get() = roomInfo.value?.roomType == 1
    val isNormalRoom: Boolean
        // 普通房
        get() = roomInfo.value?.roomType == 0
    val isLiveRoomType: Boolean
        // Part房
        get() = roomInfo.value?.roomType == 2
    /**
     * Priority order: a game room uses its own game id, then a non-blank overrideGameId, then
     * defaultGameId for type-2 rooms, and otherwise liveGameId. For example, a type-2 room with
     * override "x" gives "x".
     */
    val gameIdOrDefault: String
        get()  {
            return if (isGameRoomType) {
                roomInfo.value?.gameInfo?.gameId ?: TextHelper.removeMarkers("")
            }
            else if (!overrideGameId.value.isNullOrBlank()) {
                overrideGameId.value ?: TextHelper.removeMarkers("")
            }
            else if (isLiveRoomType) {
                defaultGameId.value ?: TextHelper.removeMarkers("")
            } else {
                liveGameId.value ?: TextHelper.removeMarkers("")
            }
        }

    val roomMode1: Int
        get() = roomInfo.value?.modeType ?: RoomModeType.MODE_NONE.value

    /**
     * isOwner is checked first, then the room info's isManager flag. This flag differs from
     * isManager(), which compares currentRole.
     */
    val roleName: String
        get() = if (isOwner.value == true) TextHelper.removeMarkers("own(er") else if (roomInfo.value?.isManager == true) TextHelper.removeMarkers("adm(in") else TextHelper.removeMarkers("aud(ien)ce")

    fun isManager() = roomInfo.value?.currentRole == "manager"

    /**
     * True when the pick-me status is either result or processing; missing room info or pick-me
     * info gives false.
     */
    val hasMelraRaInProgress: Boolean
        get() {
            val melraRaInfo = roomInfo.value?.melraRaInfo
            val hasMelraRaResult = (roomInfo.value != null && melraRaInfo != null && melraRaInfo.status == MelraRaStatus.PICK_ME_STATUS_RESULT.value)
            val hasMelraRaProcessing = roomInfo.value != null && roomInfo.value!!.melraRaInfo != null && roomInfo.value!!.melraRaInfo!!.status == MelraRaStatus.PICK_ME_STATUS_PROCESSING.value
            return hasMelraRaResult || hasMelraRaProcessing
        }

    /**
     * Maps roomMode 2 and 1 to their names; any other value, including unset, uses the live-room
     * name.
     */
    val roomTypeName: String
        get() = when (roomMode.value) {
            2 -> TextHelper.removeMarkers("par(ty_)roo*m")
            1 -> TextHelper.removeMarkers("gam(e_r)oom")
            else -> TextHelper.removeMarkers("liv(e_r)oom")
        }

    init {
        // Reacts only to notifications for the current user's uid, logging and then clearing the
        // room's new-game user; this does nothing while roomInfo is unset.
        ExtendedMappings.groupMapping.subscribe(viewModelScope) { notifyData: NotifyUid, _: Boolean ->
            if (UserManager.getUid() == notifyData.uid.toString()) {
                Logger.d(TextHelper.removeMarkers("Roo(mGl)oba*lVi+ewM,ode-l"), TextHelper.removeMarkers("rec(eiv)e n*ew +gam,e p-lay.er /cha0nge"))
                roomInfo.value?.clearNewGameUser()
            }
        }
    }
}
