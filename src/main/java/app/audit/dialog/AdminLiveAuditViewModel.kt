/*
 * Backs an admin dialog that passes or rejects a live stream. On creation it loads the reason
 * options into _groups. onAction edits those groups and the attachment list, and uiState combines
 * both flows into a DialogState whose isEnabled gates submission. Cancel runs pass and submit runs
 * reject, each through a ModeAction built with LaunchMode.IgnoreNew on the IO dispatcher. Both
 * send an AuditLiveRequest, then post a bus event and emit DismissFlag(true) on eventFlow.
 */
package app.audit.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.audio2.AppLogger
import app.bridge2.RalraTiaHolder
import app.bridge2.DataRpcApi
import app.coroutines.DefaultSessionProvider
import app.coroutines.LaunchMode
import app.coroutines.ModeAction
import app.decoration.AuditResult
import app.eventbus.EventBus
import app.model3.TaggedValue
import app.proto.FileUrlMessage
import app.result.Failure
import app.result.Success
import app.text.StringDecoder.decode as decodeString
import app.text.handleNetError
import app.audit.AuditLiveRequest
import app.audit.AuditOptionList
import app.audit.AuditReason
import app.audit.AuditScene
import com.alnera.video.vibe.lib_commons.model.ContentAttach
import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditInfo
import kotlin.Lazy
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class AdminLiveAuditViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Either value may be absent. A null liveId makes pass and reject return before sending
     * anything, and a null auditInfo falls back to 0 ids and times and the manual scene.
     */
    private val liveId = savedStateHandle.get<String>(decodeString("liv(e_i)d"))
    private val auditInfo = savedStateHandle.get<AdminLiveAuditInfo>(decodeString("aud(it_)inf*o"))

    /**
     * Groups are never mutated in place; every selection change replaces the list with copies
     * through update.
     */
    private val _groups = MutableStateFlow<List<AuditReviewState>>(emptyList())
    /**
     * Attachments are kept in the order they were added and removed by uuid match.
     */
    private val _attachments = MutableStateFlow<List<ContentAttach>>(emptyList())

    // An empty slot is appended while fewer than three attachments are present
    private val _thumbnails = _attachments.map { list ->
        list.map { MediaSelectionState.SelectedMedia(it.uuid ?: UUID.randomUUID().toString(), it.imgUrl ?: decodeString("")) }.let {
            // For example, two attachments give three slots with the last NotSelected, while three
            // give exactly three slots.
            if (it.size < 3) it + MediaSelectionState.NotSelected else it
        }
    }.flowOn(Dispatchers.IO)

    /**
     * WhileSubscribed(5000) keeps the combine running for five seconds after the last collector
     * leaves, and the initial state is empty and disabled.
     */
    val uiState = combine(_groups, _thumbnails) { groups, thumbnails ->
        val subs = groups.filter(AuditReviewState::selected)

        // Every selected reason that has sub-reasons needs one of them chosen
        val ens = subs.isNotEmpty() && subs.all { parent -> parent.items.isEmpty() || parent.items.any(AuditReviewState::selected) }
        DialogState(
            items = groups,
            slots = thumbnails,
            isEnabled = ens
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DialogState(emptyList(), emptyList(), false))

    private val _events = MutableSharedFlow<Dismissible>()
    val eventFlow = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            // The cast assumes the holder's value implements DataRpcApi; any other type throws
            // inside this coroutine.
            val dataInfo = RalraTiaHolder.ralraTia.value as DataRpcApi
            when (val result = dataInfo.fetchConfig()) {
                is Success -> {
                    val auditOptionList = result.value as AuditOptionList
                    // Every option starts unselected, and so do its sub-reasons.
                    _groups.value = auditOptionList.list.map {
                        AuditReviewState(items = it.sub_reason.map { child -> AuditReviewState(items = emptyList(), selected = false, reason = child.reason, note = child.show_reason) }, selected = false, reason = it.reason?.reason ?: decodeString(""), note = it.reason?.show_reason ?: decodeString(""))
                    }
                    AppLogger.ErrorLogger.d(decodeString("Sup(erA)dmi*nAu+dit,Vie-wMo.del"), decodeString("lis(tAu)dit*Rea+son, ") + auditOptionList)
                }

                is Failure -> {
                    // Cancellation exits quietly, while other failures emit DismissFlag(false)
                    // before logging.
                    if (result.error is CancellationException) return@launch
                    _events.emit(Dismissible.DismissFlag(false))
                    AppLogger.ErrorLogger.d(decodeString("Sup(erA)dmi*nAu+dit,Vie-wMo.del"), decodeString("lis(tAu)dit*Rea+son, ") + result.error)
                }
            }
        }
    }

    fun onAction(action: DialogAction) {
        when (action) {
            is DialogAction.AddMediaAction -> _attachments.update { it + action.attachment }
            is DialogAction.DeleteMediaAction -> _attachments.update { list -> list.filterNot { it.uuid == action.mediaId } }
            is DialogAction.SelectItemAction -> _groups.update { list ->
                list.map {
                    // Groups are matched with ==. A top-level action sets only the matched group's
                    // flag, and a sub-item action selects action.subItem and clears its siblings,
                    // so each parent holds at most one chosen sub-reason.
                    it.copy(
                        selected = if (!action.isSubItem && action.item == it) action.selected else it.selected,
                        items = if (action.isSubItem && action.item == it) it.items.map { child ->
                            child.copy(selected = action.subItem == child)
                        } else it.items
                    )
                }
            }

            // Cancel sends a pass verdict and submit sends a rejection.
            DialogAction.CancelAction -> passCollector()
            DialogAction.SubmitAction -> rejectCollector()
        }
    }

    /**
     * These are declared below onAction but are set during construction, before any caller can
     * reach onAction.
     */
    private val rejectCollector = ModeAction(LaunchMode.IgnoreNew, ObjectRef(), viewModelScope + Dispatchers.IO, { reject() }, lazy(DefaultSessionProvider))
    private val passCollector = ModeAction(LaunchMode.IgnoreNew, ObjectRef(), viewModelScope + Dispatchers.IO, { pass() }, lazy(DefaultSessionProvider))

    private suspend fun pass() {
        // showAuditPopAt is taken as epoch milliseconds. Popped at 10_000 with now 55_500,
        // costSecond is 45_500 and the request sends 10 and 45. A value of 0 or less gives a
        // response time of 0.
        val auditTime = auditInfo?.showAuditPopAt ?: 0
        val costSecond = if (auditTime > 0) {
            System.currentTimeMillis() - auditTime
        } else 0L
        EventTracker.logReviewPageDefault(decodeString("non(e"))

        // The bus event and DismissFlag(true) follow this call whatever it returns.
        val dataInfo = RalraTiaHolder.ralraTia.value as DataRpcApi
        dataInfo.fetchUserBy(
            AuditLiveRequest(
                liveId = liveId ?: return,
                auditResult = AuditResult.AUDIT_RESULT_PASS,
                scene = auditInfo?.scene?.toNetScene() ?: AuditScene.AUDIT_SCENE_MANUAL,
                auditId = auditInfo?.auditId ?: 0L,
                showAuditPopAt = auditTime / 1000L,
                responseSec = costSecond / 1000L
            )
        )
        EventBus.post(TaggedValue(4197, null))
        _events.emit(Dismissible.DismissFlag(true))
    }

    private suspend fun reject() {
        // A selected group reports its chosen sub-reason if it has one, otherwise itself. With A
        // selected and sub y chosen, plus B selected with no sub-reasons, this yields [y, B];
        // unselected groups are skipped.
        val reviewResults = _groups.value.mapNotNull { group ->
            if (!group.selected) return@mapNotNull null
            group.items.firstOrNull { it.selected } ?: group
        }
        val auditReasons = reviewResults.map { AuditReason(it.reason) }
        // Attachments without a url are dropped.
        val attaches = _attachments.value.mapNotNull { it.url?.let(::FileUrlMessage) }

        val auditTime = auditInfo?.showAuditPopAt ?: 0
        val costSecond = if (auditTime > 0) {
            System.currentTimeMillis() - auditTime
        } else 0L
        // The analytics event is logged before the liveId check, so it fires even when no request
        // follows.
        EventTracker.logReviewPage(decodeString("sub(mit"), auditReasons.joinToString(decodeString("`"), transform = AuditReason::reason))

        val req = AuditLiveRequest(
            liveId = liveId ?: return,
            auditResult = AuditResult.AUDIT_RESULT_REJECT,
            scene = auditInfo?.scene?.toNetScene() ?: AuditScene.AUDIT_SCENE_MANUAL,
            auditId = auditInfo?.auditId ?: 0L,
            showAuditPopAt = auditTime / 1000L,
            responseSec = costSecond / 1000L,
            files = attaches,
            reasons = auditReasons
        )
        val dataInfo = RalraTiaHolder.ralraTia.value as DataRpcApi
        val result = dataInfo.fetchUserBy(req)
        // Only a Success dismisses the dialog, and handleNetError then sees every result.
        if (result is Success) {
            EventBus.post(TaggedValue(4197, null))
            _events.emit(Dismissible.DismissFlag(true))
        }
        result.handleNetError()
    }
}
