/*
 * Hosts a team chat session by wiring a message list panel and an input panel around one shared
 * Container, then driving both from the view model's flows. initView reads the entry source from
 * the arguments before initData builds the panels. initData then defers loading history until
 * login sync completes, forwards incoming messages to the list, and enables or disables input from
 * the group and member mute flags. As the ModuleProxy, the fragment receives send, resend and
 * draft calls from the panels; sends go through sendMessageInternal, which reports one tracking
 * event at the wait, success and failure stages. Event handlers update sent messages and open a
 * share dialog, and onResume and onPause tell the IM service which session is on screen.
 */
package chat

import app.chat.ChatGroupType
import app.chat2.ActionClickListener
import adapter.ChatAdapterHelper
import app.chat.tab.CallReporter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.message2.CustomAttachment
import app.message2.GiftMsgAttachment
import app.im.filter.BaseFragment
import ui.click.ClickActionListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.NoOpDialogAction
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleGroupView
import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.ModuleProxy
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.feature.ChatFeatureConfig
import app.ui11.DialogClickHandler
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as BindEventBus
import app.chat.events.MessageUpdateEvent
import app.user.ext.matchesName
import app.upload3.CallAPIImpl.putRemoteExtension
import app.log3.FlagDefaults
import app.call3.FollowType
import app.group.model.GroupRole
import chat.state.LoadState as GroupChatState
import app.chat.holder.createFactory
import app.chat5.LoginSyncStatusHolder
import app.chat5.MessageSender
import app.chat5.MessageSendCallback as SendCallback
import app.chat.input.ChatScreen.ChatScreenFactory as BaseInputPanel
import app.chat.input.ChatInputPanel2
import app.chat.input.ChatMode as InputScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.lifecycle.FragmentScopes
import app.message.MessageTimeComparator
import messagelist.ChatCallbacks
import messagelist.ChatOptions
import analytics.DeviceUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.storage.ActivityUtils
import app.chat.media.MediaItemViewHolder
import app.chat.media.RecordTimerHolder
import app.msg.MessageWay as ChatSource
import app.im.ExtensionKeys
import app.call2.ChatScreenRequest
import app.pelletra.GroupDraftHelper as ReviewUtils
import app.chat4.ChatUiState as InputPanelConfig
import app.chat4.LockState as InputStyle
import app.chat4.SessionMessagesViewModel
import app.share.ShareUtils
import app.strings.StringUtils2 as StringChecks
import team.cache.TeamCache
import app.text.AppHelper
import app.user.UserManager
import app.notify4.GroupUserInfoProvider as UserInfoRefresher
import app.audio2.Logger
import app.audio2.ResourceUtils as ResUtils
import app.audio2.ToastUtils

@BindEventBus
class GroupChatFragment : BaseFragment(), ModuleProxy {

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Created lazily and handed to both the user info refresher and the message panel (through
     * openMessage), so both work on the same instance.
     */
    private val stateFlow: ChatFeatureConfig by lazy { ChatFeatureConfig() }

    val viewModel: SessionMessagesViewModel by viewModels()
    private var titleView: ChatTitleGroupView? = null
    private var messageList: RecyclerView? = null
    var messagePanel: MessageListPanelEx? = null
    var inputPanel: ChatInputPanel2? = null
    /**
     * Stays null when there are no arguments or the stored value is negative; it is passed
     * unchanged to the input panel.
     */
    private var entrySource: ChatGroupType? = null

    private val draftHelper = ReviewUtils()

    override fun getLayoutId(): Int {
        return R.layout.rru
    }

    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            // With -1 as the default, a missing key yields null. Any value of 0 or more must be a
            // valid ordinal, because it indexes ChatGroupType.values() directly; for example, 0
            // selects the first declared constant.
            val fromValue = bundle.getInt(AppHelper.removeMarkers("fro(m"), -1)
            entrySource = if (fromValue >= 0) {
                ChatGroupType.values()[fromValue]
            } else {
                null
            }
        }
    }

    override fun initData() {
        // Both views are nullable lookups on rootView, so every later use goes through ?. and is
        // skipped when a view is absent.
        messageList = rootView?.findViewById<RecyclerView>(R.id.o50)
        titleView = rootView?.findViewById(R.id.ndy)
        context?.let { ctx ->
            rootView?.setBackgroundColor(ctx.getColor(R.color.cmr))
        }
        // Setting a listener makes the root clickable, so it consumes taps instead of letting them
        // reach views underneath.
        rootView?.setOnClickListener(NoOpClickListener())
        titleView?.let { tv ->
            val onAvatarClick = DialogClickHandler(this, 6)
            val onAddClick = ClickActionListener(this, 5)
            tv.avatarView.setOnClickListener(onAvatarClick)
            tv.badgeView.setOnClickListener(onAddClick)
        }

        val ctx = activity
        // One Container binds the activity, the session id, the Team session type and this proxy.
        // The same instance goes to both the list panel and the input panel, so they share one
        // session context.
        val container = Container(
            ctx,
            viewModel.sessionId,
            SessionTypeEnum.Team,
            this
        )
        // The panel is built only when the RecyclerView was found; otherwise messagePanel stays
        // null and every later panel call does nothing.
        messagePanel = messageList?.let { list ->
            val options = ChatOptions()
            val callbacks = ChatCallbacks()
            MessageListPanelEx(
                container,
                list,
                null,
                false,
                false,
                options,
                callbacks,
                viewModel.chatScreenType,
                createFactory(viewModel.chatScreenType),
                ChatAdapterHelper(1),
                MessageTimeComparator(),
                UserInfoRefresher(
                    FragmentScopes.safeScope(this),
                    UserManager.userInfoFlow,
                    { messages ->
                        messagePanel?.refreshMessageListByAccount(messages)
                    },
                    stateFlow
                ),
                stateFlow.openMessage
            )
        }
        // Both first-load callbacks are empty, so the initial and previous pages need no extra
        // handling here.
        messagePanel?.setFirstLoadCallBack(object : MessageListPanelEx.FirstLoadCallback {
            override fun onLoad(list2: List<IMMessage>?) {
            }

            override fun onLoadPre(list2: List<IMMessage>?) {
            }
        })
        // The input panel needs both the root view and a scope from FragmentScopes.safeScope. If
        // either is null, inputPanel stays null, and mute handling, input resets and draft
        // restores are all skipped.
        rootView?.let { root ->
            FragmentScopes.safeScope(this)?.let { scope ->
                inputPanel = BaseInputPanel.createScreen(
                    root,
                    scope,
                    viewModel.chatScreenType,
                    viewModel.sessionId,
                    container,
                    { _, _ -> true },
                    { _ -> },
                    { },
                    childFragmentManager,
                    { null },
                    { _ -> },
                    RecordTimerHolder(root),
                    MediaItemViewHolder(root, lifecycle, ActionClickListener(1)),
                    viewModel.inputExtras.value,
                    InputScene.GroupChat,
                    false,
                    messagePanel,
                    { },
                    MutableStateFlow(InputPanelConfig(true, false, false, InputStyle.Default, Int.MAX_VALUE)),
                    entrySource,
                    null
                )
            }
        }

        // Messages are loaded only once the login data sync has completed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // When sync has already completed, this coroutine ends at once and loadMessage is not
            // called from here.
            if (LoginSyncDataStatusObserver.getInstance().hasSyncCompleted()) {
                return@launch
            }
            // onEach logs every status as it arrives, and first suspends until SYNC_COMPLETED and
            // then stops collecting. The coroutine runs in viewLifecycleOwner's scope, so it is
            // cancelled if the view is destroyed before sync finishes.
            LoginSyncStatusHolder.loginSyncStatus.onEach { status ->
                Logger.d(
                    AppHelper.removeMarkers("Gro(upC)hat*Fra+gme,nt"),
                    AppHelper.removeMarkers("log(in )syn*c s+tat,us ") + status
                )
            }.first { status -> status == LoginSyncStatus.SYNC_COMPLETED }
            messagePanel?.loadMessage()
        }

        FragmentScopes.safeScope(this)?.launch {
            // Each emitted batch goes to the panel as it arrives; collection lasts as long as the
            // safe scope.
            viewModel.messageFlow.collect { messages ->
                messagePanel?.onIncomingMessage(messages)
            }
        }
        FragmentScopes.safeScope(this)?.launch {
            // With collectLatest, a newer state cancels any unfinished handling of the previous
            // one, so the input panel always reflects the latest group state.
            viewModel.uiState.collectLatest { groupState ->
                when (val chatState: GroupChatState = groupState.state) {
                    is GroupChatState.Data -> {
                        val value = chatState.value
                        val groupInfo = value.groupInfo
                        val userProperties = value.userInfo
                        // Examples: a muted member is always blocked, whatever the role. A
                        // non-owner in a muted group is blocked. The owner of a muted group can
                        // still send. When userInfo is null, input stays enabled even if the group
                        // is muted.
                        val shouldDisableInput = (
                            userProperties?.isMute == true
                            ) || (
                            userProperties != null &&
                                userProperties.role != GroupRole.GROUP_ROLE_OWNER &&
                                groupInfo?.isMute == true
                            )
                        inputPanel?.apply {
                            canSend = !shouldDisableInput
                            editText?.apply {
                                if (!shouldDisableInput) {
                                    hint = ResUtils.getString(R.string.fvt)
                                } else {
                                    // When blocking, any typed text is cleared and focus dropped,
                                    // so a half-written message cannot stay in the field.
                                    setText(AppHelper.removeMarkers(""))
                                    clearFocus()
                                    hint = ResUtils.getString(R.string.ff1)
                                }
                            }
                            if (shouldDisableInput) {
                                hideKeyboard()
                                hideEmoticonPanel()
                            }
                            // The enabled flag is set last, after the text, hint, keyboard and
                            // emoticon panel have been updated.
                            editText?.isEnabled = !shouldDisableInput
                        }
                        // The title changes only when groupInfo is present; the Loading state
                        // leaves it as it was.
                        if (groupInfo != null) {
                            titleView?.setGroupName(groupInfo.name)
                            titleView?.setUserNum(groupInfo.memberCount)
                        }
                    }

                    GroupChatState.Loading -> {}

                }
            }
        }
    }

    /**
     * Returns true once the message has been handed to MessageSender, not when it is delivered;
     * the delivery outcome arrives in the callbacks. Returns false for a null message, a context
     * reported gone by ActivityUtils, or an admin user, who also sees a toast.
     */
    private fun sendMessageInternal(message: IMMessage?, isResend: Boolean): Boolean {
        val msg = message ?: return false
        if (ActivityUtils.isGone(context)) {
            return false
        }
        val userInfo = UserManager.currentUserInfo()
        if (userInfo?.isAdmin() == true) {
            Logger.d(AppHelper.removeMarkers("Gro(upC)hat*Fra+gme,nt"), AppHelper.removeMarkers("Adm(in )not* al+low, ch-att.ing/."))
            ToastUtils.showShortToastRes(R.string.itw)
            return false
        }

        val chatFeature = viewModel
        val groupState = chatFeature.uiState.value
        val groupChatState = groupState.state
        // The push name is resolved in order: the loaded group name, then the cached team name for
        // Team sessions, then the session id. For example, while the state is still Loading, a
        // team found in TeamCache supplies its name.
        val pushContentName = if (groupChatState is GroupChatState.Data) {
            groupChatState.value?.groupInfo?.name
        } else {
            null
        } ?: run {
            val targetId = chatFeature.sessionId
            val team = if (chatFeature.sessionType == SessionTypeEnum.Team) {
                TeamCache.teams.value[targetId]
            } else {
                null
            }
            team?.name ?: chatFeature.sessionId
        }

        // Applied before sending, so the push content travels with the message.
        draftHelper.applyPushContent(msg, pushContentName)

        // A gift attachment gives FromGift; otherwise VIP users get FromInputPanel and all other
        // users get FromPaid.
        val chatSource = if (msg.getAttachment() is GiftMsgAttachment) {
            ChatSource.FromGift
        } else {
            if (UserManager.isVip()) {
                ChatSource.FromInputPanel
            } else {
                ChatSource.FromPaid
            }
        }
        val buildMsgEvent = CallReporter.buildMessageEvent(
            UserManager.uid,
            msg.getSessionId(),
            msg.getMsgType().name,
            chatSource,
            msg.getUuid(),
            msg.getTime()
        )
        // The attachment is checked again so it can be smart-cast, which is needed to read the
        // gift id.
        if (chatSource === ChatSource.FromGift) {
            val attachment = msg.getAttachment()
            if (attachment is GiftMsgAttachment) {
                buildMsgEvent.putParam(AppHelper.removeMarkers("gif(t_i)d"), attachment.getGiftId())
            }
        }
        // The same event object is dispatched now with the wait status, then updated and
        // dispatched again from the callbacks. All three reports therefore share the uid, session,
        // type, uuid and time fields.
        buildMsgEvent.putParam(AppHelper.removeMarkers("sen(d_s)tat*us"), AppHelper.removeMarkers("wai(t"))
        FlagDefaults.instance.dispatchWithDefaults(buildMsgEvent, false, 3)
        // These remote extensions carry the chosen source value and the uuid with the message
        // itself; a null uuid is replaced by the removeMarkers result.
        msg.putRemoteExtension(ExtensionKeys.KeyWay, chatSource.value)
        msg.putRemoteExtension(ExtensionKeys.KeyMsgUuid, msg.getUuid() ?: AppHelper.removeMarkers(""))
        MessageSender.sendMessage(
            msg,
            isResend,
            false,
            object : SendCallback {
                override fun onSuccess(message: IMMessage) {
                    buildMsgEvent.putParam(AppHelper.removeMarkers("sen(d_s)tat*us"), AppHelper.removeMarkers("suc(ces)s"))
                    FlagDefaults.instance.dispatchWithDefaults(buildMsgEvent, false, 3)
                    // The list scrolls to the bottom only on success; on failure the list is left
                    // as it is.
                    messagePanel?.doScrollToBottom()
                }

                override fun onFailed(code: Int) {
                    // The error code is passed to MessageSender's handler before the failure stage
                    // is reported.
                    MessageSender.handleSendError(code)
                    buildMsgEvent.putParam(AppHelper.removeMarkers("sen(d_s)tat*us"), AppHelper.removeMarkers("fai(lur)e"))
                    buildMsgEvent.putParam(AppHelper.removeMarkers("fai(led)_co*de"), code.toString())
                    FlagDefaults.instance.dispatchWithDefaults(buildMsgEvent, false, 3)
                    Logger.d(
                        AppHelper.removeMarkers("Gro(upC)hat*Fra+gme,nt"),
                        AppHelper.removeMarkers("sen(d m)sg *fai+led, er-r c.ode/: ") + code
                    )
                }
            }
        )
        return true
    }

    /**
     * The input is reset and a MessageUpdateEvent is posted only when sendMessageInternal accepted
     * the message; rejected sends leave the typed text in place.
     */
    override fun sendMessage(message: IMMessage?, isResend: Boolean): Boolean {
        val msg = message ?: return false
        val ok = sendMessageInternal(msg, false)
        if (!ok) {
            return false
        }

        AppEventBus.post(MessageUpdateEvent(msg))
        inputPanel?.resetInput()
        return true
    }

    override fun onFindMessageDraft(message: IMMessage?) {
        if (message != null) {
            // Deletes the draft message from the local chat history before its content is put back
            // into the input field.
            NimHelper.getService(MsgService::class.java)?.deleteChattingHistory(message, true)
        }
        val panel = inputPanel
        if (panel != null) {
            // A null message sets the field to the removeMarkers result. updateSendButton then
            // refreshes the send button to match the new text.
            panel.editText?.setText(message?.getContent() ?: AppHelper.removeMarkers(""))
            panel.updateSendButton()
        }
    }

    override fun onInputPanelExpand() {
        // Keeps the newest messages in view when the input panel opens.
        messagePanel?.scrollToBottom()
    }

    override fun shouldCollapseInputPanel(isFinished: Boolean) {
        // The flag is forwarded to the input panel's loading state.
        inputPanel?.setLoading(isFinished)
    }

    override fun isMessageHideTime(message: IMMessage?): Boolean {
        // Messages with a CustomAttachment are displayed without a time label.
        return message?.getAttachment() is CustomAttachment
    }

    override fun resendMessage(message: IMMessage?) {
        // Resends skip the input reset and event post that sendMessage performs; only the delivery
        // callbacks run.
        sendMessageInternal(message, true)
    }

    override fun isLongClickEnabled(): Boolean {
        return false
    }

    override fun setCallFrom() {
    }

    override fun saveMessageDraft(message: IMMessage?): Boolean {
        // Always reports success, whatever the draft helper does with the message.
        draftHelper.saveDraftMessage(message)
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freshNewMessage(chatEvent: MessageUpdateEvent) {
        // Launched in the fragment's lifecycleScope, so the work is dropped once the fragment is
        // destroyed. An event may carry both messages: oldMessage goes to onMsgSend and newMessage
        // to onMsgUpdate.
        lifecycleScope.launch {
            messagePanel?.let { panel ->
                chatEvent.oldMessage?.let { panel.onMsgSend(it) }
                chatEvent.newMessage?.let { panel.onMsgUpdate(it) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartUserInfoEvent(event: ChatScreenRequest) {
        // Requests for another screen type or another session are ignored. So are blank ids and
        // ids that match the current user.
        if (event.screenType != viewModel.chatScreenType) {
            return
        }
        if (event.extra == viewModel.sessionId) {
            val uid = event.id ?: AppHelper.removeMarkers("")
            if (!StringChecks.isBlank(uid)) {
                if (UserManager.matchesName(uid)) {
                    return
                }
                // Both checks come before requireActivity, which would otherwise throw on a
                // detached fragment.
                if (!isAdded()) return
                if (activity == null) return
                // Is true only when the loaded state lists this user as owner; while Loading it is
                // false.
                val hasGroupPower = (viewModel.uiState.value.state as? GroupChatState.Data)?.value?.userInfo?.role == GroupRole.GROUP_ROLE_OWNER
                ShareUtils.showShareDialog(
                    requireActivity(),
                    FragmentScopes.safeScope(this),
                    viewModel.sessionId,
                    uid,
                    hasGroupPower,
                    AppHelper.removeMarkers("cha(t_p)age"),
                    { shareUid ->
                        DeviceUtils.startRequest(
                            requireActivity(),
                            shareUid,
                            FollowType.Chat
                        )
                    },
                    NoOpDialogAction
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While the fragment is resumed, the IM service is told this team session is being viewed.
        NimHelper.getService(MsgService::class.java)?.setChattingAccount(viewModel.sessionId, SessionTypeEnum.Team)
    }

    override fun onPause() {
        super.onPause()
        // The setting is cleared on pause, so onResume and onPause must stay paired.
        NimHelper.getService(MsgService::class.java)?.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        messagePanel?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The panel is released with the fragment itself, not with its view.
        messagePanel?.onDestroy()
    }
}
