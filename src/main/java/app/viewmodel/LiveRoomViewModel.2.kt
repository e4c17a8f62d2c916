package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.navigation.ChatScreenRouter
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.LiveConsumeCoinsRankUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.live.model.SwitchRoomInfo
import app.livedata.IntegerLiveData
import app.livedata.ObservableLiveData
import app.locator.ResourceHelper
import log.Logger
import app.mapping.ExtendedMappings
import app.privateroom3.NotifyUid
import app.model3.PartFeatures
import permission.PermissionChecker
import melrara.MelraRaStatus
import app.room.model.RoomSnapshot
import text.TextHelper
import app.user.UserManager

class LiveRoomViewModel : ViewModel() {

    var isSwitching: Boolean = false
    var isLoading: Boolean = false
    var isCheckingPermission = false

    var ticket: TicketEntity? = null

    // 房间类型
    val roomMode = MutableLiveData<Int>()

    val roomEvent = MutableLiveData<SwitchRoomInfo>()

    val anchorUserId = MutableLiveData<String>()

    val isOwner = MutableLiveData<Boolean>()

    val isMicEnabled = MutableLiveData<Boolean>()
    val isRecording = MutableLiveData<Boolean>()
    val isPlayerVisible = MutableLiveData<Boolean>()

    /**
     * Lazy, so the uid and timestamp are taken on first access and the key then stays fixed for
     * this ViewModel's lifetime.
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
    val overrideGameId = MutableLiveData<String>()

    val roomService = ResourceHelper.requireService(ChatScreenRouter::class.java)

    /**
     * The initial value comes from the current screen count, so readers see a real value before
     * the flow emits. The upstream stays alive for 2 s after the last collector leaves.
     */
    val hasMicFlow: StateFlow<Boolean> = roomService.getScreenState()
        .map { count -> count > 0 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000L),
            initialValue = roomService.getScreenCount() > 0
        )

    val permissionChecker = PermissionChecker(viewModelScope, roomInfo)

    /**
     * Always true while the room is not active. Otherwise isWishGift decides, with roomType -1
     * when no room info is loaded.
     */
    fun isSwitchAllowed(): Boolean {
        return if (permissionChecker.isRoomActive.value) {
            PartFeatures.create(
                permissionChecker.isRoomActive.value,
                permissionChecker.liveRoomInfo.value?.switchConfig?.partOpenInfo,
                permissionChecker.liveRoomInfo.value?.roomType ?: -1
            ).isWishGift
        } else true
    }

    /**
     * Reads followRoomStatus, not roomType as isGameRoomType does.
     */
    fun isGameRoom(): Boolean = roomInfo.value?.followRoomStatus == 2

    fun isPartyRoom(): Boolean = roomInfo.value?.followRoomStatus == 1

    val roomId: String
        get() = roomIdText.value ?: TextHelper.removeMarkers("")

    val roomIdNumber: Int
        get() 
        {
            val id = roomId
            // An empty id falls back to pkAnchorUid, or 0. Non-numeric text makes toInt throw
            // NumberFormatException.
            return if (TextUtils.isEmpty(id)) {
                roomInfo.value?.pkAnchorUid ?: 0
            } else {
                id.toInt()
            }
        }
    val roomNo: String
        get() {
            return roomInfo.value?.liveId ?: TextHelper.removeMarkers("")
        }
    /**
     * A null or blank game id counts as no active game.
     */
    val hasActiveGame: Boolean
        get()  = roomInfo.value?.gameInfo?.gameId.isNullOrBlank().not()
    val isAnchor: Boolean
        // 是否是主播
        get() = UserManager.getUid() == anchorUserId.value
    val isHostOrManager: Boolean
        // 是否是主播，或者主持人
        get() = isAnchor || isManager()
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
     * Precedence: the room's own game id for room type 1, then a non-blank override, then the
     * default for room type 2, else liveGameId.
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
     * Owner is checked before manager, so an owner who is also a manager reports the owner role.
     */
    val roleName: String
        get() = if (isOwner.value == true) TextHelper.removeMarkers("own(er") else if (roomInfo.value?.isManager() == true) TextHelper.removeMarkers("adm(in") else TextHelper.removeMarkers("aud(ien)ce")

    fun isManager() = roomInfo.value?.currentRole == "manager"

    /**
     * True only while pick-me status is the result or processing stage. False when room info or
     * pick-me info is null.
     */
    val hasMelraRaInProgress: Boolean
        get() {
            val melraRaInfo = roomInfo.value?.melraRaInfo
            val hasMelraRaResult = (roomInfo.value != null && melraRaInfo != null && melraRaInfo.status == MelraRaStatus.PICK_ME_STATUS_RESULT.value)
            val hasMelraRaProcessing = roomInfo.value != null && roomInfo.value!!.melraRaInfo != null && roomInfo.value!!.melraRaInfo!!.status == MelraRaStatus.PICK_ME_STATUS_PROCESSING.value
            return hasMelraRaResult || hasMelraRaProcessing
        }

    val roomTypeName: String
        get() = when (roomMode.value) {
            2 -> TextHelper.removeMarkers("par(ty_)roo*m")
            1 -> TextHelper.removeMarkers("gam(e_r)oom")
            else -> TextHelper.removeMarkers("liv(e_r)oom")
        }

    init {
        // Only notifications whose uid matches the current user clear the new-game flag. The uid
        // is compared as a string.
        ExtendedMappings.groupMapping.observe(viewModelScope) { notifyData: NotifyUid, _: Boolean ->
            if (UserManager.getUid() == notifyData.uid.toString()) {
                Logger.d(TextHelper.removeMarkers("Roo(mGl)oba*lVi+ewM,ode-l"), TextHelper.removeMarkers("rec(eiv)e n*ew +gam,e p-lay.er /cha0nge"))
                roomInfo.value?.clearNewGameUser()
            }
        }
    }

}
