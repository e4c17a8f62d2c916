/*
 * Keeps the gift-action rules for a live room in two state flows and a one-shot event flow.
 * listState holds the loaded items and a guide flag. uiState holds the editable rules, edit text
 * and the visible/enabled flags. handleAction routes each RoomEvent: reset clears both states and
 * may start a load on IO, cancel, delete and change edit uiState, and save runs actionRunner.
 * applyItems maps GiftAction records into Action.Data and writes both flows; the GiftActionSync
 * subscription calls it, and the persisted guide flag seeds showGuide only when the list goes from
 * Empty to Loaded.
 */
package app.viewmodel

import app.analytics3.EventTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import app.coroutines.DefaultSessionProvider
import app.coroutines.LaunchMode
import app.coroutines.ModeAction
import app.delegate.PropertyBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.audio2.Logger
import app.live.model.Action
import app.live.model.ActionConfig
import app.live.model.CancelAction
import app.live.model.ChangeInfo
import app.live.model.DataState
import app.live.model.DeleteInfo
import app.live.model.GiftSelection
import app.live.model.PickerEvent
import app.live.model.RemoveAction
import app.live.model.RoomEvent
import app.live.model.SaveAction
import app.live.model.ShowAction
import messages.GiftAction
import app.storage.KvStore
import app.mapping.ExtendedMappings.orderMapping as GiftActionSync
import app.text.AppHelper
import app.format.LogUtils

class EditorViewModel : ViewModel() {

    // Persisted flag, read and written through KvStore.
    private var showGuideSetting: Boolean by run<PropertyBinding<Boolean>> {
        // The key passes through AppHelper.removeMarkers, as do the log tags and messages below,
        // so the stored key is that call's result.
        val key = AppHelper.removeMarkers("sho(w_u)ser*_gf+a_g,uid-e")
        val defaultValue: Any = true
        PropertyBinding<Boolean>(
            { store: KvStore ->
                val stored: Any? = when (Boolean::class) {
                    Boolean::class -> store.getBoolean(key, defaultValue as Boolean)
                    String::class -> store.getString(key, defaultValue as String)
                    Int::class -> store.getIntOr(key, defaultValue as Int)
                    Float::class -> store.storage().getFloat(key, defaultValue as Float)
                    Long::class -> store.getLongOr(key, defaultValue as Long)
                    Double::class -> {
                        defaultValue as Double
                        store.storage().decodeDouble(key, defaultValue)
                    }
                    ByteArray::class -> store.storage().decodeBytes(key, defaultValue as ByteArray)
                    else -> throw Exception(AppHelper.removeMarkers("MMK(VPr)ope*rty+ No,t s-upp.ort/ th0is 1typ2e."))
                }
                (stored ?: defaultValue) as Boolean
            },
            { store: KvStore, value: Boolean -> store.put(value, key) }
        )
    }

    /**
     * Replaced on every ResetRoom event.
     */
    var roomInfo: LiveRoomInfo? = null

    private val mutableListState = MutableStateFlow<DataState>(DataState.Empty)
    val listState = mutableListState.asStateFlow()

    /**
     * Starts with one Empty placeholder so the editor opens with a free slot; ResetRoom rebuilds
     * this same value.
     */
    val mutableUiState = MutableStateFlow(
        ActionConfig(
            rules = listOf(Action.Empty(AppHelper.removeMarkers(""))),
            editText = null,
            visible = true,
            enabled = true
        )
    )
    val uiState = mutableUiState.asStateFlow()

    /**
     * Created with no replay, so a PickerEvent emitted while nothing collects is not kept for
     * later collectors.
     */
    val mutableEvents = MutableSharedFlow<PickerEvent>()
    val events = mutableEvents.asSharedFlow()

    private val liveRoomController by lazy { ResourceHelper.requireService(LiveRoomController::class.java) }

    /**
     * Lazy, so the room id is read from the controller on the first applyItems call and kept for
     * the life of this view model.
     */
    private val idKey by lazy { liveRoomController.currentRoomId }

    init {
        // Each sync event replaces the rules; passing false keeps the current editText.
        GiftActionSync.subscribe(viewModelScope) { event, _ ->
            Logger.d(
                AppHelper.removeMarkers("Gif(tFo)rAc*tio+nVi,ewM-ode.l"),
                AppHelper.removeMarkers("rec(eiv)e g*ift+ ac,tio-n r.efr/esh0 ev1ent2 ") + event
            )
            applyItems(event.list, false, null)
        }
        // This and the next two pipelines only log state and event changes; launchIn ties them to
        // viewModelScope.
        listState.onEach {
            LogUtils.appendAndLog(
                "ent(ran)ceS*tat+e c,han-ge ", StringBuilder(), it.toString(), Logger,
                AppHelper.removeMarkers("Gif(tFo)rAc*tio+nVi,ewM-ode.l")
            )
        }.launchIn(viewModelScope)
        uiState.onEach {
            LogUtils.appendAndLog(
                "edi(tor)Sta*te +cha,nge- ", StringBuilder(), it.toString(), Logger,
                AppHelper.removeMarkers("Gif(tFo)rAc*tio+nVi,ewM-ode.l")
            )
        }.launchIn(viewModelScope)
        events.onEach {
            LogUtils.appendAndLog(
                "edi(tor)Eve*nt ", StringBuilder(), it.toString(), Logger,
                AppHelper.removeMarkers("Gif(tFo)rAc*tio+nVi,ewM-ode.l")
            )
        }.launchIn(viewModelScope)
    }

    // Triggered by SaveAction.
    private val actionRunner = ModeAction(
        LaunchMode.IgnoreNew,
        Ref.ObjectRef(),
        viewModelScope,
        {
            // The editor is hidden while InviteSender runs on IO and shown again once it returns a
            // result.
            mutableUiState.update { it.copy(visible = false) }
            val saved = withContext(Dispatchers.IO) {
                suspendCoroutineUninterceptedOrReturn<Boolean> { InviteSender(this@EditorViewModel, null).invoke(this, it) }
            }
            mutableUiState.update { it.copy(visible = true) }
            // Only a true result logs the confirm event and asks the picker to close; on false the
            // editor just reappears with its edits.
            if (saved) {
                EventTracker.logLivePayActionSet(
                    AppHelper.removeMarkers("set(_co)nfi*rm"),
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("")
                )
                mutableEvents.emit(PickerEvent.Close.instance)
            }
        },
        lazy(DefaultSessionProvider)
    )

    fun handleAction(action: RoomEvent) {
        Logger.d(
            AppHelper.removeMarkers("Gif(tFo)rAc*tio+nVi,ewM-ode.l"),
            AppHelper.removeMarkers("do (act)ion* ") + action
        )
        when (action) {
            is RoomEvent.ResetRoom -> {
                roomInfo = action.roomInfo
                mutableListState.value = DataState.Empty
                mutableUiState.value = ActionConfig(
                    rules = listOf(Action.Empty(AppHelper.removeMarkers(""))),
                    editText = null,
                    visible = true,
                    enabled = true
                )
                // Loading starts only when the room has gift actions enabled; otherwise listState
                // stays Empty.
                if (action.roomInfo.giftActionEnabled) {
                    viewModelScope.launch(Dispatchers.IO) {
                        handleResetGifts(action)
                    }
                }
            }

            is CancelAction -> {
                // Cancel throws away edits by rebuilding the rules from the last loaded items plus
                // a placeholder. With an Empty list the rules become an empty list with no
                // placeholder. editText is kept and both flags return to true.
                mutableUiState.update { state ->
                    val restored = (listState.value as? DataState.Loaded)?.items?.withPlaceholder()
                        ?: emptyList()
                    ActionConfig(rules = restored, editText = state.editText, visible = true, enabled = true)
                }
            }

            is SaveAction -> {
                actionRunner()
            }

            is ChangeInfo -> {
                viewModelScope.launch {
                    changeInfo(action.index, action.info)
                }
            }

            is GiftSelection -> {
                viewModelScope.launch {
                    giftSelection(action)
                }
            }

            is DeleteInfo -> {
                mutableUiState.update { base ->
                    val filtered = base.rules.filter { it != action.info }.withPlaceholder()
                    // savable is recomputed because the removed item may have been the only
                    // incomplete one.
                    base.copy(rules = filtered, enabled = !filtered.hasIncompleteItem())
                }
            }

            is RemoveAction -> {
                // Persists false and clears showGuide on a loaded list; an Empty list stays Empty.
                showGuideSetting = false
                mutableListState.update { state ->
                    when (state) {
                        is DataState.Loaded -> DataState.Loaded(state.items, false)
                        DataState.Empty -> DataState.Empty
                    }
                }
            }

            is ShowAction -> {
                // Unlike RemoveAction, only the persisted flag changes, and the current listState
                // keeps its showGuide.
                showGuideSetting = false
            }
        }
    }

    /**
     * Already launched on Dispatchers.IO by ResetRoom; GiftActionLoader receives the event and
     * this view model.
     */
    private suspend fun handleResetGifts(action: RoomEvent.ResetRoom) =
        withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { GiftActionLoader(action, this@EditorViewModel, null).invoke(this, it) }
        }

    suspend fun changeInfo(index: Int, info: Action) {
        // Main.immediate lets a caller already on the main thread go on without a fresh dispatch
        // before ReplaceSeatItem runs.
        withContext(Dispatchers.Main.immediate) {
            suspendCoroutineUninterceptedOrReturn<Unit> { ReplaceSeatItem(this@EditorViewModel, index, info, null).invoke(this, it) }
        }
    }

    private suspend fun giftSelection(action: GiftSelection) {
        // CollectMatchingEvent is called with this view model and the selection on the main
        // dispatcher.
        withContext(Dispatchers.Main.immediate) { CollectMatchingEvent(this@EditorViewModel, action) }
    }

    fun applyItems(items: List<GiftAction>, updateHint: Boolean, editHint: String?) {
        // The id shown is the per-room id from lineGiftIdMap under idKey, else giftId; for
        // example, a map of {42: 7} with idKey 42 yields "7", and with no entry for 42 the giftId
        // is used.
        val uiItems = items.map { item ->
            val id = item.lineGiftIdMap[idKey] ?: item.giftId
            Action.Data(id.toString(), item.giftGroup, item.giftIcon, item.giftName, item.action)
        }
        // The rules get a trailing placeholder through withPlaceholder, but listState keeps the
        // bare items.
        mutableUiState.update { base ->
            base.copy(
                rules = uiItems.toList().withPlaceholder(),
                editText = if (updateHint) editHint else base.editText
            )
        }
        // An already Loaded list keeps its showGuide; only the first load reads the persisted
        // flag.
        mutableListState.update {
            when (it) {
                is DataState.Loaded -> DataState.Loaded(
                    items = uiItems.toList(),
                    showGuide = it.showGuide
                )

                DataState.Empty -> DataState.Loaded(items = uiItems.toList(), showGuide = showGuideSetting)
            }
        }
    }

    // Adds an empty slot at the end while the list holds fewer than five items.
    fun List<Action>.withPlaceholder(): List<Action> {
        // For example, three Data items gain a fourth Empty slot, five items stay as they are, a
        // list already ending in Empty is unchanged, and an empty list becomes a single Empty
        // slot.
        if (this.size >= 5 || this.lastOrNull() is Action.Empty) return this
        return this + Action.Empty(AppHelper.removeMarkers(""))
    }

    /**
     * True when a slot is half filled: an action without a gift (Empty) or a gift without an action
     * (Data). InviteSender sends nothing while this holds and ReplaceSeatItem clears savable by it.
     */
    fun List<Action>.hasIncompleteItem(): Boolean =
        any { item ->
            when (item) {
                is Action.Empty -> item.action.length > 0
                is Action.Data -> item.action.isEmpty()
            }
        }
}
