/*
 * Turns a live room's saved LiveData info into a set of hot StateFlows. Non-null room info is
 * combined with the isRoomActive flag into a (room, features) pair, and consecutive equal pairs
 * are dropped. Each exposed flag is derived from that pair and collected eagerly in the given
 * scope. isRoomActive starts from the saved value and is then rewritten by a coroutine launched
 * last in init. The gift flag also reads, and on first sight bumps, a per-room open counter stored
 * in the device's room database.
 */
package app.liveroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.coroutine.intrinsics.CommonUtils
import app.model3.PartFeatures
import app.storage2.DeviceRoomDao
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * For each pair, emits false when there is no room. Otherwise it emits whether that room's stored
 * open count is zero, and bumps the count first, so later pairs for the same room emit false.
 */
private class ActivityStateTracker(
    private val viewModel: LiveRoomViewModel,
) : suspend (FlowCollector<Boolean>, Pair<LiveRoomInfo?, PartFeatures?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Boolean>,
        item: Pair<LiveRoomInfo?, PartFeatures?>,
    ) {
        val roomInfo = item.component1()
        if (roomInfo == null) {
            collector.emit(false)
            return
        }
        // A null room id becomes the empty string, and a missing or unreadable config reads as
        // count 0.
        val config = viewModel.fetchDeviceRoomConfig(roomInfo.roomId.orEmpty())
        // Counts the first opening of the room on this device.
        val firstOpen = config.partOpenChatCount == 0
        if (firstOpen) {
            // Bumps the count for the room id currently held in savedState, which is re-read here
            // rather than taken from roomInfo.
            LiveRoomViewModel.incrementPartOpenChatCount(viewModel)
        }
        collector.emit(firstOpen)
    }
}

private class LiveRoomStateUpdater(
    private val viewModel: LiveRoomViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops an unfinished update when newer room info arrives.
        viewModel.roomInfoFlow.collectLatest {
            // Writing isRoomActive makes combine emit a new pair, which reruns every derived flow.
            viewModel.isRoomActive.value = it.isSwitchConfigEnabled &&
                !CommonUtils.isInterviewee()
        }
    }
}

class LiveRoomViewModel(
    scope: CoroutineScope,
    savedState: LiveData<LiveRoomInfo>,
) {
    val scope: CoroutineScope
    val roomConfigDao: DeviceRoomDao
    val savedState: LiveData<LiveRoomInfo>
    /**
     * Null LiveData values are dropped, so combine holds off until real room info exists.
     */
    val roomInfoFlow: Flow<LiveRoomInfo>
    val isRoomActive: MutableStateFlow<Boolean>
    /**
     * Distinct filtering keeps repeated pairs from rerunning the derived flows and the database
     * counter.
     */
    val roomStateFlow: Flow<Pair<LiveRoomInfo?, PartFeatures?>>
    val canSendGift: StateFlow<Boolean>
    val isPlayerVisible: StateFlow<Boolean>
    val isMicOpen: StateFlow<Boolean>
    val visibleFlow: StateFlow<Boolean>
    val isAdmin: StateFlow<Boolean>
    val allowed: StateFlow<Boolean>
    val isMicUserOnline: StateFlow<Boolean>
    val isSwitching: StateFlow<Boolean>
    /** Whether public chat is open in the room, as RoomStatusFlow gives it for each (room, features) state. */
    val chatEnabledFlow: StateFlow<Boolean>

    init {
        this.scope = scope
        // Room configs are read and written through the shared database's device room DAO.
        this.roomConfigDao = DatingDataBase.getInstance().deviceRoomDao()
        this.savedState = savedState

        val asFlow = savedState.asFlow()
        this.roomInfoFlow = asFlow.filterNotNull()

        val currentRoomInfo = savedState.value
        // A null saved value gives false; an enabled switch config for a non-interviewee gives
        // true.
        this.isRoomActive = MutableStateFlow(
            currentRoomInfo != null &&
                currentRoomInfo.isSwitchConfigEnabled &&
                !CommonUtils.isInterviewee()
        )

        // combine emits only after both isRoomActive and roomInfoFlow have produced a value.
        val combinedStateFlow = combine(this.isRoomActive, this.roomInfoFlow, PartOpenStateCombiner(this, null) as suspend (Boolean, LiveRoomInfo) -> Pair<LiveRoomInfo?, PartFeatures?>)
        this.roomStateFlow = combinedStateFlow.distinctUntilChanged()

        // transformLatest cancels an unfinished lookup and increment when a newer pair arrives.
        val transformActivityStateFlow = this.roomStateFlow.transformLatest(ActivityStateTracker(this))

        // Eagerly starts collection right away, so the counter is touched even with no subscriber;
        // until then this reads true when the room is not active.
        this.canSendGift = transformActivityStateFlow.stateIn(
            scope,
            SharingStarted.Eagerly,
            !this.isRoomActive.value
        )

        this.isPlayerVisible = RoomOpenFlagFlow(this.roomStateFlow).stateIn(
            scope,
            SharingStarted.Eagerly,
            !this.isRoomActive.value
        )

        val flagFlow = PlayableFlagFlow(this.roomStateFlow)
        val playableBoolean = false
        this.isMicOpen = flagFlow.stateIn(scope, SharingStarted.Eagerly, playableBoolean)

        // These four flags read false until their first emission.
        this.visibleFlow = MutedFlagFlow(this.roomStateFlow).stateIn(scope, SharingStarted.Eagerly, false)
        this.isAdmin = RecordingFlagFlow(this.roomStateFlow).stateIn(scope, SharingStarted.Eagerly, false)
        this.allowed = PkFlagFlow(this.roomStateFlow).stateIn(scope, SharingStarted.Eagerly, false)
        this.isMicUserOnline = LinkFlagFlow(this.roomStateFlow).stateIn(scope, SharingStarted.Eagerly, false)
        this.isSwitching = ReplayFlagFlow(this.roomStateFlow).stateIn(scope, SharingStarted.Eagerly, false)
        // Until the first emission, chat counts as open unless the room's part-open switch is on.
        this.chatEnabledFlow = this.roomStateFlow
            .transformLatest(RoomStatusFlow(this, null) as suspend FlowCollector<Boolean>.(Pair<LiveRoomInfo?, PartFeatures?>) -> Unit)
            .stateIn(scope, SharingStarted.Eagerly, !this.isRoomActive.value)

        // Launched after every field is assigned, because the updater writes isRoomActive, which
        // the derived flows read.
        scope.launch(block = LiveRoomStateUpdater(this))
    }

    /**
     * Falls back to a new config with count 0 when none is stored or the lookup throws, so callers
     * never see a failure.
     */
    suspend fun fetchDeviceRoomConfig(roomId: String): DeviceRoomConfig {
        return try {
            this.roomConfigDao.findByRoomId(roomId) ?: DeviceRoomConfig(roomId, 0)
        } catch (th: Throwable) {
            DeviceRoomConfig(roomId, 0)
        }
    }

    companion object {
        suspend fun incrementPartOpenChatCount(viewModel: LiveRoomViewModel) {
            try {
                // With no saved room info, the empty string serves as the room id.
                val roomId = (viewModel.savedState.value?.roomId ?: "")
                val config = viewModel.fetchDeviceRoomConfig(roomId)
                // Read-modify-write: a count of 0 becomes 1 and is upserted back under the same
                // room id.
                val updatedConfig = config.copy(
                    partOpenChatCount = config.partOpenChatCount + 1
                )
                viewModel.roomConfigDao.upsert(updatedConfig)
            } catch (th: Throwable) {
                // Failures are ignored.
            }
        }
    }
}
