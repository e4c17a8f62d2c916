package app.gift.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.mapping.TitleMappings
import app.live.model.LiveType
import app.live.ui2.GiftFloatState
import app.viewmodel.EditorViewModel
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Gift-for-action entrance of a live room: holds the room state the floating gift panel is drawn
 * from (room info, pick-me flag, current role, panel state) and the ComposeView it is drawn in.
 * ComposeSetupCoroutine sets the content and shows the view while [visibleFlow] is true.
 */
class FetchResult(
    private val activity: FragmentActivity,
    @JvmField val scene: LiveScene,
    var composeView: ComposeView?
) {
    /** Scene the entrance is shown in; the same value positions the draggable panel. */
    val liveScene: LiveScene get() = scene

    /** Room view model of [activity], which [pages] and the live type are read from. */
    @JvmField
    val roomViewModel: LiveRoomViewModel = ViewModelProvider(activity)[LiveRoomViewModel::class.java]

    /** Set by FlowValueUpdater from each pick-me status change. */
    val inProgress = MutableStateFlow(false)

    /** Set by RoomInfoCollector: true while the room's pick-me info is active. */
    @JvmField
    val melraRaEnabled = MutableStateFlow(false)

    /** Set by RoomInfoCollector from the room's current role, null without room info. */
    @JvmField
    val currentRole = MutableStateFlow<String?>(null)

    /** Room info of the shown room; LiveRoomCollector collects it into RoomInfoCollector. */
    @JvmField
    val pages: Flow<LiveRoomInfo?> = roomViewModel.roomInfo.asFlow()

    /** Live mode of the room at collection time, null without room info. */
    private val liveType: Flow<LiveType?> = flow { emit(roomViewModel.roomInfo.value?.getLiveMode()) }

    /** Panel state the content is drawn from; None until the panel's items are loaded. */
    val uiState = MutableStateFlow<GiftFloatState>(GiftFloatState.None)

    /** Editor view model of the activity, shared with LiveEditorView. */
    val panelViewModelLazy: Lazy<EditorViewModel> = ViewModelLazy(
        EditorViewModel::class,
        ViewModelStoreProvider(activity),
        ViewModelFactoryProvider(activity),
        CreationExtrasProvider(activity)
    )

    /** True while the gift action is allowed in this scene for the shown room (ScenePermissionCheck). */
    val visibleFlow: Flow<Boolean> = combine(pages, melraRaEnabled, liveType,
        ScenePermissionCheck(this, null) as suspend (LiveRoomInfo?, Boolean, LiveType?) -> Boolean)

    init {
        // For as long as the activity lives the entrance draws itself and shows while allowed
        // (ComposeSetupCoroutine), mirrors the room's pick-me and role (LiveRoomCollector) and
        // follows pick-me progress (FlowValueUpdater).
        activity.lifecycleScope.launch(block = ComposeSetupCoroutine(this))
        activity.lifecycleScope.launch(block = LiveRoomCollector(this, null) as suspend CoroutineScope.() -> Unit)
        TitleMappings.labelMapping.subscribe(activity.lifecycleScope, FlowValueUpdater(this))
    }

    /** Room type, live id and mode type of the shown room, as the pay-action events log them. */
    fun panelState(): PanelState {
        val roomInfo = roomViewModel.roomInfo.value
        return PanelState(
            roomInfo?.roomType?.toString() ?: "",
            roomInfo?.liveId ?: "",
            roomInfo?.modeType?.toString() ?: ""
        )
    }

    @Composable
    fun Content(state: GiftFloatState) {
        EditorContentLambda(this, panelViewModelLazy.value, state).invoke(currentComposer, 0)
    }

    /** Ids logged with the pay-action events: roomId is the room type, userId the live id, sourceId the mode type. */
    data class PanelState(val roomId: String, val userId: String, val sourceId: String)

    /**
     * Scene of the entrance. Live solo and PK rooms scroll (rooms are swiped), video party does
     * not; a panel in a scene that does not scroll keeps its right edge when it narrows.
     */
    enum class LiveScene {
        LiveSolo,
        LivePk,
        VideoParty;

        fun isScrollable(): Boolean = this != VideoParty
    }

    /** Badge action reported by PopupEventCoroutine; values numbered in order of first use. */
    enum class SetAction {
        Set,
        Unset
    }

    companion object {
        private const val STATE_GROUP_KEY = 1539742817

        /**
         * Draws the panel from [liveView]'s current state in its own restart group; a restart
         * calls it again through GiftPanelPreview.
         */
        @JvmStatic
        fun StateFetchResult(liveView: FetchResult, panelState: EditorViewModel, composer: Composer, changed: Int) {
            val group = composer.startRestartGroup(STATE_GROUP_KEY)
            EditorContentLambda(liveView, panelState, liveView.uiState.value).invoke(group, changed)
            group.endRestartGroup()?.updateScope(GiftPanelPreview(liveView, panelState, changed))
        }
    }
}
