/*
 * Holds the state of one team chat screen, driven by a session id and a screen type that are read
 * from saved state. mutableState is the one writable state; ChatStateFlow pairs each of its values
 * with chatScreenType before stateIn shares the result in viewModelScope. messageFlow registers a
 * receive-message observer when it is collected, removes it when collection ends, and
 * SessionMessageFlow drops messages from other sessions. The init block launches work on
 * Dispatchers.Default that registers kick, mute and leave notification routes built with
 * sessionId.
 */
package app.chat4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat4.ChatState
import app.chat5.LoginSyncStatusHolder as SessionStatus
import app.delegate.StoredValueWithDefault as PropertyDelegate
import app.notify3.NotificationHub
import app.notify3.NotificationRoute
import app.text.AppHelper
import app.chat.input.ChatMode
import chat.state.GroupChatState as ChatUiState
import chat.state.LoadState as UiState
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment
import com.netease.nimlib.sdk.team.model.MuteMemberAttachment
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Dispatchers

/**
 * savedStateHandle is used only by the two delegates, so the screen's arguments are kept as far as
 * SavedStateHandle keeps them.
 */
class SessionMessagesViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val loadMode = ChatMode.GroupChat

    /**
     * SessionMessageCollector compares each message's sessionType with this value, so a message
     * from a one-to-one session that shares the id is still dropped.
     */
    val sessionType = SessionTypeEnum.Team
    private val sessionIdDelegate =
        PropertyDelegate(savedStateHandle, AppHelper.removeMarkers("acc(oun)t"), AppHelper.removeMarkers(""))
    private val chatScreenTypeDelegate = PropertyDelegate(
        savedStateHandle,
        AppHelper.removeMarkers("cha(t_s)cre*en_+typ,e"),
        ChatScreenType.Default
    )

    /**
     * Read through the delegate on every access, both by the message filter for each batch and
     * when each NotificationRoute is built.
     */
    val sessionId: String by sessionIdDelegate
    val chatScreenType: ChatScreenType by chatScreenTypeDelegate

    private val stateHolder = lazy { ChatState() }

    /**
     * The input panel's event listener (GroupChatFragment hands inputExtras.value to
     * ChatScreenFactory.createScreen as its ActionListener), chosen by chatScreenType through
     * chatActionListener, as ChatScreenViewModel.screenLazy chooses it for the one-to-one chat.
     * Lazy, so chatScreenType is read on first access.
     */
    val inputExtras = lazy { chatActionListener(chatScreenType) }

    /**
     * Starts as Loading, and each new value reaches uiState through ChatStateFlow; because this is
     * a StateFlow, a value equal to the current one is not emitted again.
     */
    val mutableState = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * WhileSubscribed(5_000) keeps the upstream collection alive for 5 seconds after the last
     * subscriber leaves, so a quick resubscribe does not restart it; the initial value mirrors
     * mutableState's Loading.
     */
    val uiState = ChatStateFlow(mutableState, this).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        ChatUiState(chatScreenType, UiState.Loading)
    )

    val messageFlow = SessionMessageFlow(
        callbackFlow<List<IMMessage>> {
            // trySend is used because the observer callback cannot suspend.
            val observer = Observer<List<IMMessage>> { messages -> trySend(messages) }
            // true registers the observer, and the matching false in awaitClose removes that same
            // instance when the collector is cancelled.
            NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, true)

            awaitClose {
                NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, false)
            }

        },
        this
    )

    init {

        val loginSyncStatus: StateFlow<LoginSyncStatus> = SessionStatus.loginSyncStatus
        // Runs GroupInfoCollector as the coroutine body off the main thread; it is cancelled with
        // viewModelScope when the view model is cleared.
        viewModelScope.launch(
            context = Dispatchers.Default,
            block = GroupInfoCollector(this@SessionMessagesViewModel, null) as suspend CoroutineScope.() -> Unit
        )

        viewModelScope.launch(Dispatchers.Default) {
            NotificationHub.instance.register { hub ->
                hub.handlers[NotificationType.KickMember] =
                    NotificationRoute(
                        sessionId,
                        MemberChangeAttachment::class.java,
                        KickMemberHandler(this@SessionMessagesViewModel, null)
                    )

                hub.handlers[NotificationType.MuteTeamMember] =
                    NotificationRoute(
                        sessionId,
                        MuteMemberAttachment::class.java,
                        MuteMemberHandler(3, null)
                    )

                hub.handlers[NotificationType.LeaveTeam] =
                    NotificationRoute(
                        sessionId,
                        LeaveTeamAttachment::class.java,
                        LeaveTeamHandler(this@SessionMessagesViewModel, null)
                    )

            }
        }

    }

    class SessionMessageFlow(
        private val flow: Flow<List<IMMessage>>,
        private val viewModel: SessionMessagesViewModel,
    ) : Flow<List<IMMessage>> {

        /**
         * callbackFlow is cold, so each collect starts a new upstream collection and registers its
         * own observer.
         */
        override suspend fun collect(collector: FlowCollector<List<IMMessage>>) {
            flow.collect(SessionMessageCollector(collector, viewModel))
        }

        class SessionMessageCollector(
            private val collector: FlowCollector<List<IMMessage>>,
            private val viewModel: SessionMessagesViewModel,
        ) : FlowCollector<List<IMMessage>> {

            // Passes on only the messages that belong to this view model's session
            override suspend fun emit(message: List<IMMessage>) {

                // Each batch is filtered as a whole, and an empty list is still emitted when
                // nothing matches. For example, a batch of 3 messages with 1 from this team
                // session yields a list of 1.
                collector.emit(message.filter {
                    it.sessionId == viewModel.sessionId
                            && it.sessionType == viewModel.sessionType
                })

            }

        }

    }

    class ChatStateFlow(
        private val source: MutableStateFlow<UiState>,
        private val viewModel: SessionMessagesViewModel
    ) : Flow<ChatUiState> {

        override suspend fun collect(collector: FlowCollector<ChatUiState>) {
            // source is a StateFlow, so this collection never completes on its own; it ends only
            // when the sharing in stateIn stops or is cancelled.
            source.collect(ChatStateCollector(collector, viewModel))
        }

        class ChatStateCollector(
            private val collector: FlowCollector<ChatUiState>,
            private val viewModel: SessionMessagesViewModel,
        ) : FlowCollector<UiState> {

            override suspend fun emit(value: UiState) {
                // chatScreenType is read at each emission, so each state carries the screen type
                // current at that moment.
                collector.emit(
                    ChatUiState(
                        screenType = viewModel.chatScreenType,
                        state = value
                    )
                )
            }

        }

    }

}
