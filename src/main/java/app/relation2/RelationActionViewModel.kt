/*
 * Turns paged relation messages into notification items and routes token actions to handlers
 * cached by token. actionFlow wraps a Pager flow so that each PagingData is mapped through
 * InviteMapper before it reaches the collector. dispatch sends accepts to one cache and rejects to
 * another, and it emits refresh requests directly. Both caches receive the same eventFlow, which
 * the UI reads through events.
 */
package app.relation2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.call.repo.CallPanelHolder
import app.dialog.Feedback
import app.dialog.RelationKind
import app.dialog.RelationshipNotificationItem
import app.dialog.TokenAction
import app.model2.RelationMessage
import app.model2.RelationType
import app.paging.PayOrderFactory
import app.text.AppHelper
import app.user.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RelationActionViewModel : ViewModel() {
    /**
     * Read once at construction, so a later change of signed-in user is not seen here. A missing
     * or non-numeric uid gives 0.
     */
    private val currentUserId = UserManager.uid?.toLongOrNull() ?: 0L

    /**
     * There is no replay buffer. An emit suspends until the current subscribers take the value,
     * and a Feedback sent while nobody collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<Feedback>()
    val events = eventFlow.asSharedFlow()

    /**
     * Both caches start empty and share viewModelScope, so their handler work is cancelled when
     * the view model is cleared.
     */
    private val inviteHandler = ChannelCache(mutableMapOf(), viewModelScope, eventFlow)
    private val bindHandler = FlowMapProvider(mutableMapOf(), viewModelScope, eventFlow)

    /**
     * A hand-written map operator. Collecting it collects the upstream Pager flow and converts
     * each emission in place, with no buffering.
     */
    private inner class ActionFlow(
        private val flow: Flow<PagingData<RelationMessage>>
    ) : Flow<PagingData<RelationshipNotificationItem>> {

        private inner class ActionFlowCollector(
            private val collector: FlowCollector<PagingData<RelationshipNotificationItem>>
        ) : FlowCollector<PagingData<RelationMessage>> {
            override suspend fun emit(value: PagingData<RelationMessage>) {
                return collector.emit(
                    value.map {
                        // A new InviteMapper is built for each message. It holds only the user id,
                        // so the result is the same as reusing one.
                        InviteMapper(currentUserId).map(it)
                    }
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<PagingData<RelationshipNotificationItem>>) {
            flow.collect(ActionFlowCollector(collector))
        }
    }

    /**
     * Pages hold 20 items, and the first load is also 20. The call panel is looked up once, when
     * the view model is built.
     */
    val actionFlow: Flow<PagingData<RelationshipNotificationItem>> = ActionFlow(
        Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20),
            pagingSourceFactory = PayOrderFactory(CallPanelHolder.getCallPanel())
        ).flow
    )

    /**
     * For Accept and Reject, the handler for the token is looked up or created and then given the
     * action, so repeated actions on one token reach the same handler. For RefreshAction, a
     * coroutine is launched because emit suspends.
     */
    fun dispatch(action: TokenAction) {
        when (action) {
            is TokenAction.Accept -> inviteHandler(action.token).invoke(action)
            is TokenAction.Reject -> bindHandler(action.token).invoke(action)
            TokenAction.RefreshAction -> viewModelScope.launch {
                eventFlow.emit(Feedback.RefreshFeedback)
            }
        }
    }

    class InviteMapper(private val currentUserId: Long) {
        fun map(message: RelationMessage): RelationshipNotificationItem {
            // When requestInfo or its fromUid is null, the token is a random UUID. The item still
            // gets a distinct token, and actions on it go to a fresh handler.
            return RelationshipNotificationItem(
                token = message.requestInfo?.fromUid ?: UUID.randomUUID().toString(),
                eventType = message.eventType,
                content = message.content ?: (AppHelper.removeMarkers("")),
                time = message.createdAt.let {
                    // createdAt is treated as seconds and multiplied by 1000 for Date; for
                    // example, 90 becomes 90000 ms. If formatting throws, the time falls back to
                    // the removeMarkers result.
                    runCatching {
                        SimpleDateFormat(AppHelper.removeMarkers("MM/(dd )HH:*mm:+ss"), Locale.getDefault()).format(Date(it * 1000))
                    }.getOrDefault(AppHelper.removeMarkers(""))
                },
                targetAvatarUrl = message.otherUserInfo?.avatar,
                toSelf = message.requestInfo?.relationType == currentUserId,
                targetUid = message.relationType.toString(),
                relationshipType = when (message.relationTypeDetail) {
                    // NONE is shown as a Couple card, the same as COUPLE.
                    RelationType.NONE -> RelationKind.Couple
                    RelationType.COUPLE -> RelationKind.Couple
                    RelationType.BESTIE -> RelationKind.Bestie
                    RelationType.SOULMATE -> RelationKind.Soulmate
                    // IM and INVITATION have no card kind; like any unlisted entry they end the mapping.
                    RelationType.IM, RelationType.INVITATION -> throw NoWhenBranchMatchedException()
                },
                giftIcon = message.giftIcon
            )
        }
    }
}
