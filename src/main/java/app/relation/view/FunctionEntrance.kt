/*
 * Builds the in-call overlay of a video or audio call: chat list, text input, gift panel, follow
 * button and camera switch, plus the analytics records those controls send. bindViews wires views
 * and click handlers. The main-thread @EventSubscribe methods then append incoming chat, system
 * and gift messages to messageAdapter and play gift animations. callArguments supplies the target
 * and channel ids that most records carry. keyboardShowing is written by the keyboard observer and
 * read by dismissKeyboard, and panelOpenTime pairs each gift-panel open with its close in
 * setGiftPanelShown. The two view models stay null until onConnectLeave runs.
 */
package app.relation.view

import app.message2.luckyGiftWonList
import android.text.Editable
import kotlinx.coroutines.CoroutineScope
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.VisibilityObserver
import app.call11.CallViewModel2
import app.call11.FetchDataCoroutine
import app.call11.GuideSentenceHolder
import app.call2.SendGiftEvent
import app.call2.UserStatusUpdateEvent
import app.call4.CallTextHelper
import app.call9.CallActivityBase
import app.call.CallArguments
import app.rtc2.RtcManager as CallController
import app.chat.api.LogUtil
import app.chat.events.ChatMsgEvent
import app.chat.events.SystemMsgEvent
import app.chat.MessageWrapper as MessageItem
import app.config8.RemoteConfig2
import app.coroutine.intrinsics.CommonUtils
import app.coroutine2.GiftSender
import app.decor.PersonalDecorationsManager
import app.dispatch.TaskRunner2
import app.empty.AppUtils
import app.eventbus.EventBus as AppEventBus
import app.eventbus.RegisterEventBus
import app.message3.MessageHolder
import app.ext.scaleDpToPx
import app.ui.util.setVisible
import app.format.LogFormatter
import app.gift.svg.SvgGiftAnimator
import app.image.target.ImageLoader
import app.fileutil.FileUtils
import app.live.ui3.BottomInsetListener
import app.liveroom.ui.GiftAnimationView
import app.log3.FlagDefaults
import app.logging.LogHelper
import app.message2.ChatMessage
import app.message2.GiftMsgAttachment
// The gift-pay event: what GiftSender and PayClickListener post in the calling scene when the
// coins fall short of a gift, instead of opening payment.
import app.events3.GiftStableHolder as PayGiftEvent
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import app.session2.FollowCache
import app.session2.ViewModelScopes
import app.text.AppHelper
import app.ui.adapter.ChatDecorAdapter
import app.ui.adapter.TextItemBinder2
import app.ui.util.ViewUtils
import app.ui11.ActionClickListener
import app.ui11.UiCallbackDispatcher
import app.ui11.ViewActionHandler
import app.upload2.UploadEvent
import app.user.CoinBalanceManager
import app.user.UserManager
import chat.GiftPanelView as GiftPanelFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses provide the layout. Every view lookup here goes through rootView, and every use of a
 * view is null-safe, so a missing id makes the matching feature do nothing.
 */
@RegisterEventBus
abstract class FunctionEntrance : CallBaseFragment() {
    var backButton: View? = null
    var callStatusIcon: ImageView? = null
    var inputField: EditText? = null
    var keyboardPanel: View? = null
    var actionButton: ImageView? = null
    var openInputButton: TextView? = null
    var giftButton: View? = null
    var sendButton: ImageView? = null
    var giftPanel: View? = null
    var messageList: RecyclerView? = null
    var avatarImage: ImageView? = null
    var promptList: RecyclerView? = null
    /**
     * Assigned in onConnectLeave from the activity's ViewModelProvider, so it is shared with
     * anything else in that activity that asks for the same class.
     */
    var callViewModel: GuideSentenceHolder? = null
    var videoContainer: FrameLayout? = null
    var switchCameraButton: ImageView? = null
    var audioIcon: ImageView? = null
    var statusText: TextView? = null
    var followContainer: View? = null
    var followButton: ImageView? = null
    /**
     * Read as the sender in onSendGiftEvent and as the receiver in registerGiftMsgEvent; it is
     * never assigned in this class.
     */
    var peerUserInfo: UserInfo? = null
    var giftAnimator: GiftAnimationView? = null
    /**
     * Null until onConnectLeave. While null, the camera-switch click only flips the flag, and gift
     * messages never use the agent override.
     */
    var callInfoViewModel: CallViewModel2? = null
    var userProperties: UserInfo? = null
    /**
     * Milliseconds since epoch when the gift panel was last opened through
     * setGiftPanelShown(true); 0 means no open interval is pending.
     */
    var panelOpenTime: Long = 0L
    val logTag2: String = AppHelper.removeMarkers("Vid(eoC)onn*ect+Cal,lCo-mpo.nen/t")
    val promptsAdapter by lazy { TextItemBinder2() }
    val messageAdapter by lazy { ChatDecorAdapter() }
    /**
     * Read once when the fragment is constructed. A later change of logged-in user is not seen
     * here.
     */
    val currentUid: String = UserManager.getUid()
    /**
     * 2 when the current user is an anchor, otherwise 1. Being lazy, it is fixed at first use;
     * reports send it as the text "2" or "1".
     */
    val callRole by lazy {
        if (UserManager.currentUserInfo()?.isAnchor() == true) 2 else 1
    }
    /**
     * super.bindViews runs first, and only then are the lookups below done against rootView.
     */
    override fun bindViews() {
        super.bindViews()
        rootView?.let { view ->
            activity?.let { hostActivity ->
                if (callArguments?.callMode != 1) {
                    giftAnimator = GiftAnimationView(view, hostActivity)
                }
            }
        }
        backButton = rootView?.findViewById<View>(R.id.nh0)
        messageList = rootView?.findViewById<RecyclerView>(R.id.nd8)
        keyboardPanel = rootView?.findViewById<View>(R.id.nne)
        openInputButton = rootView?.findViewById<TextView>(R.id.nnw)
        actionButton = rootView?.findViewById<ImageView>(R.id.nnj)
        inputField = rootView?.findViewById<EditText>(R.id.nnt)
        sendButton = rootView?.findViewById<ImageView>(R.id.oiq)
        avatarImage = rootView?.findViewById<ImageView>(R.id.o2m)
        giftPanel = rootView?.findViewById<View>(R.id.ohe)
        videoContainer = rootView?.findViewById<FrameLayout>(R.id.nja)
        giftButton = rootView?.findViewById<View>(R.id.njm)
        switchCameraButton = rootView?.findViewById<ImageView>(R.id.o03)
        followContainer = rootView?.findViewById<View>(R.id.n5i)
        // The flag can only reveal the gift button; when it is off, the button keeps whatever
        // visibility the layout gave it.
        if (RemoteConfig2.playbackEnabled) {
            giftButton?.setVisibility(View.VISIBLE)
        }
        backButton?.setOnClickListener(ActionClickListener(this, 4))
        // keyboardShowing tracks the observer's last report. Opening shows the input panel and
        // hides hang-up. Closing hides the panel, posts TaskRunner2 on backButton after 100 ms,
        // and restores hang-up. Both branches scroll the chat to the end.
        VisibilityObserver(
            activity
        ) { isOpen: Boolean ->
            CallTextHelper.appendFlagAndLog("isO(pen) :", StringBuilder(), isOpen, logTag2)
            this.keyboardShowing = isOpen
            if (isOpen) {
                keyboardPanel?.setVisibility(View.VISIBLE)
                hangUpButton?.setVisibility(View.INVISIBLE)
            } else {
                keyboardPanel?.setVisibility(View.GONE)
                backButton?.postDelayed(
                    TaskRunner2(
                        this,
                        13
                    ),
                    100
                )
                hangUpButton?.setVisibility(View.VISIBLE)
            }
            // The item count is one past the last index. For example, with 5 messages the list
            // scrolls toward position 5.
            messageList?.smoothScrollToPosition(messageAdapter.getItemCount())
        }
        // Send starts disabled, and afterTextChanged enables it for any non-empty text, whitespace
        // included. Null text counts as length 0.
        sendButton?.setEnabled(false)
        inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sendButton?.setEnabled((s?.length ?: 0) > 0)
            }
        })
        // Each button here uses the same guard: clicks are disabled, the work runs, and clicks
        // come back 600 ms later. A second tap within that window is dropped.
        openInputButton?.setOnClickListener { v: View ->
            v.setClickable(false)
            openInputPanel(this)
            v.postDelayed({ v.setClickable(true) }, 600)
        }
        actionButton?.setOnClickListener { v ->
            v.setClickable(false)
            openInputPanel(this)
            v.postDelayed({ v.setClickable(true) }, 600)
        }
        // Empty text sends nothing but still waits out the 600 ms lock. Non-empty text is sent
        // with clearInput true, so the field is cleared only when the send callback adds the
        // message.
        sendButton?.setOnClickListener { v ->
            v.setClickable(false)
            val editText = inputField
            val messageWithNewline = editText?.getText()?.toString() ?: AppHelper.removeMarkers("")
            if (messageWithNewline.isNotEmpty()) {
                sendTextMessage(messageWithNewline, true)
            }
            v.postDelayed({ v.setClickable(true) }, 600)
        }
        // Toggles on the panel's current visibility. The analytics record is made before the
        // visibility changes, and UploadEvent is posted only on the opening path. A null giftPanel
        // makes the tap a no-op apart from the click lock.
        giftButton?.setOnClickListener { v: View ->
            v.setClickable(false)
            giftPanel?.let { panel ->
                if (panel.visibility == View.VISIBLE) {
                    setGiftPanelShown(false)
                    panel.visibility = View.GONE
                } else {
                    setGiftPanelShown(true)
                    AppEventBus.post(UploadEvent(32769, 0))
                    panel.visibility = View.VISIBLE
                }
            }
            v.postDelayed({ v.setClickable(true) }, 600)
        }
        // Vertical chat list. Item clicks go to ViewActionHandler built with this fragment.
        messageList?.setLayoutManager(LinearLayoutManager(activity))
        messageList?.setAdapter(messageAdapter)
        val eventListener = ViewActionHandler(
            this,
            4
        )
        messageAdapter.clickListener = eventListener
        promptList = rootView?.findViewById<RecyclerView>(R.id.osw)
        // Orientation 0 is LinearLayoutManager's horizontal mode, so prompts scroll sideways
        // without reversing.
        promptList?.setLayoutManager(LinearLayoutManager(activity, 0, false))
        promptList?.setAdapter(promptsAdapter)
        val promptDispatcher = UiCallbackDispatcher(this, 9)
        promptsAdapter.setOnItemChildClickListener(promptDispatcher)
        val currentActivity = activity
        // The gift panel fragment is added into giftPanel's container under a tag. applyArguments
        // finds it again with the same tag string, so the two must stay equal.
        if (currentActivity != null && giftPanel != null) {
            GiftSender.showFragment(
                currentActivity.getSupportFragmentManager(), giftPanel!!.getId(),
                AppHelper.removeMarkers("gif(t_f)rag"), GiftDispatchBundleAction(
                    this
                )
            )
        }
        audioIcon = rootView?.findViewById<ImageView>(R.id.n5n)
        statusText = rootView?.findViewById<TextView>(R.id.n5v)
        callStatusIcon = rootView?.findViewById<ImageView>(R.id.n5r)
        followButton = rootView?.findViewById<ImageView>(R.id.n5m)
        // The follow request uses targetId, which falls back to an empty string when there are no
        // arguments. The analytics record is built and dispatched after the request.
        followButton?.setOnClickListener { v: View ->
            v.setClickable(false)
            val followTarget = this.callArguments?.targetId ?: AppHelper.removeMarkers("")
            Logger.d(
                logTag2,
                AppHelper.removeMarkers("dq-(fol)low* ta+rge,tUi-d=") + followTarget
            )
            FollowCache.sendRequest(followTarget, AppHelper.removeMarkers("in_(cal)l_f*oll+ow"))
            val followEvent =
                EventRecord(AppHelper.removeMarkers("vid(eo_)cal*l"))
            // The key for channelId comes from nested CallTextHelper.storeAndReturn calls that
            // also receive followEvent. Kotlin evaluates them before this putParam writes its own
            // entry.
            followEvent.putParam(
                CallTextHelper.storeAndReturn(
                    "fol(low",
                    followEvent,
                    CallTextHelper.storeAndReturn(
                        "fol(low)_cl*ick",
                        followEvent,
                        AppHelper.removeMarkers("eve(nt_)typ*e"),
                        "eve(nt_)sta*te"
                    ),
                    "cha(t_i)d"
                ),
                this.callArguments?.channelId
            )
            followEvent.putParam(
                AppHelper.removeMarkers("tar(get)_ui*d"),
                this.callArguments?.targetId
            )
            followEvent.putParam(
                AppHelper.removeMarkers("cal(l_t)ag_*id"),
                this.callArguments?.callExtraInfo?.callTagId
            )
            // Nothing is sent until this call, so all putParam calls above must come before it.
            FlagDefaults.dispatchWithDefaults(followEvent)
            v.postDelayed({ v.setClickable(true) }, 600L)
        }
        // The camera flips only when callInfoViewModel and its callSession exist. Before
        // onConnectLeave, a click just toggles the flag.
        ClickListeners.setClickListener(switchCameraButton) { _ ->
            val infoViewModel = callInfoViewModel
            if (infoViewModel != null) {
                Logger.i("iZ", AppHelper.removeMarkers("swi(tch)Cam*era"))
                val callService = infoViewModel.callSession
                callService?.switchCamera()
            }
            // The camera-switched flag flips on every click, whether or not a session was available
            // to switch.
            CallController.enabled = !CallController.enabled
        }
    }
    /**
     * Runs after super has applied the arguments. It pushes channelId into the tagged gift panel
     * fragment and into its giftSender, which gets an empty string when channelId is null. If the
     * fragment has not been added yet, nothing is updated.
     */
    final override fun applyArguments(arguments: CallArguments) {
        super.applyArguments(arguments)
        val giftPanelFragment = activity!!.getSupportFragmentManager()
            .findFragmentByTag(AppHelper.removeMarkers("gif(t_f)rag")) as? GiftPanelFragment
        if (giftPanelFragment != null) {
            val channelId = callArguments?.channelId
            giftPanelFragment.channelId = channelId
            giftPanelFragment.giftSender?.channelId = channelId ?: AppHelper.removeMarkers("")
            LogHelper.logWithValue(
                "upd(ate)Cha*nne+lId, ch-ann.elI/d=",
                channelId,
                Logger,
                AppHelper.removeMarkers("Gif(tPa)nel*Fra+g")
            )
        }
    }
    /**
     * Besides the base handling, back closes the keyboard and the gift panel.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        resetInputState()
    }
    /**
     * Empty hook for subclasses.
     */
    open fun onPageShown() {
    }
    /**
     * Written only by the keyboard observer in bindViews. dismissKeyboard uses it to skip hiding
     * when no keyboard was reported open.
     */
    var keyboardShowing = false
    fun dismissKeyboard() {
        Logger.i(logTag2, AppHelper.removeMarkers("hid(eKe)ybo*ard+ is,Key-boa.rdS/how0ing1 : ") + keyboardShowing)
        if (keyboardShowing) {
            activity?.let { FileUtils.hideKeyboard(it) }
        }
    }
    /**
     * Always records a gift-panel close, even if the panel was already hidden. A wait time is
     * attached only when an open is pending in panelOpenTime. It then emits the pay event with
     * false.
     */
    fun resetInputState() {
        dismissKeyboard()
        giftPanel?.setVisibility(View.GONE)
        setGiftPanelShown(false)
        emitEvent(
            AppHelper.removeMarkers("pay"),
            AppHelper.removeMarkers("vid(eoA)udi*oPa+y"),
            false
        )
    }
    /**
     * The message is added to the list only from the send callback, using the IMMessage uuid. If
     * the callback never runs, the list and the input stay unchanged.
     */
    open fun sendTextMessage(text: String?, clearInput: Boolean) {
        val targetId = this.callArguments?.targetId
        val channelId = this.callArguments?.channelId
        AppUtils.sendCallMessage(
            10,
            targetId,
            channelId,
            text,
            this.callArguments?.callExtraInfo,
            this.callArguments?.time
        ) { msg: ChatMessage, imMessage: IMMessage ->
            val uuid = imMessage.uuid
            addMessage(msg, uuid, clearInput, true)
        }
    }
    /**
     * Shared by the send callback and callers that add a message directly. reportEvent gates only
     * the analytics part; the list append and scroll always happen.
     */
    fun addMessage(message: ChatMessage, uuid: String?, clearInput: Boolean, reportEvent: Boolean) {
        messageAdapter.addData(MessageItem(message))
        messageList?.smoothScrollToPosition(messageAdapter.getItemCount())
        if (clearInput) {
            inputField?.setText(AppHelper.removeMarkers(""))
        }
        if (reportEvent) {
            // Typed sends, which clear the input, report send type 1; callers that leave the input
            // alone report 2.
            val msgType = if (clearInput) 1 else 2
            //report msg event
            val event = EventRecord(AppHelper.removeMarkers("cal(lin)g_s*end+_ch,at_-mes.sag/e"))
            // The key comes from LogFormatter.formatField, which is also given the event and the
            // uuid, so the uuid is recorded while the key is built.
            event.putParam(
                LogFormatter.formatField(
                    "msg(Uui)d", event, uuid,
                    "uid"
                ),
                UserManager.getUid()
            )
            event.putParam(
                AppHelper.removeMarkers("tar(get)Id"),
                this.callArguments?.targetId
            )
            event.putParam(AppHelper.removeMarkers("rol(e"), this.callRole.toString())
            event.putParam(
                AppHelper.removeMarkers("cha(t_i)d"), this.callArguments?.channelId
            )
            // time.toString() on a null receiver gives the text "null". With no arguments or no
            // time, that string is what gets reported.
            event.putParam(BottomInsetListener.putIntAndDecode(msgType, event, AppHelper.removeMarkers("sen(dTy)pe"),
                    "tim(e"), this.callArguments?.time.toString()
            )
            FlagDefaults.dispatchWithDefaults(event)
        }
    }

    /**
     * Returns early without touching the view when userProperties or avatarImage is null. The
     * placeholder is used when the URL is null or empty, or when CommonUtils.isInterviewee() is
     * true.
     */
    fun loadAvatar() {
        val userInfo = userProperties ?: return
        val avatarView = avatarImage ?: return
        val avatarUrl = userInfo.avatarUrl
        if (!avatarUrl.isNullOrEmpty() && !CommonUtils.isInterviewee()) {
            ImageLoader.loadThumbnail(avatarView, userInfo.avatarUrl, R.mipmap.sbs)
        } else {
            avatarView.setImageResource(R.mipmap.sbs)
        }
    }
    /**
     * Acts only on followStatus true: it shows the toast, hides the follow button and sets the
     * container width to 110 dp in pixels. A false status leaves the view as it is and does not
     * show the button again.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun followUpdate(event: UserStatusUpdateEvent) {
        if (event.followStatus) {
            ToastUtils.showShortToastRes(R.string.ivv)
            followButton?.setVisible(false)
            followContainer?.run {
                val lp = layoutParams
                lp?.width = scaleDpToPx(110).toInt()
                layoutParams = lp
            }
        }
    }
    /**
     * Skipped when the result has no giftInfo. Sender slots come from peerUserInfo, with empty
     * strings when it is null. Receiver slots come from the event's target user, and the avatar
     * frame from the locally stored decorations. The sixth argument is true here, while
     * registerGiftMsgEvent passes false.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftEvent(giftEvent: SendGiftEvent) {
        val sendGiftResult = giftEvent.giftInfo
        val giftInfo = sendGiftResult.giftInfo
        if (giftInfo != null) {
            val decorations = PersonalDecorationsManager().personalDecorations
            val frame = decorations?.getAvatarFrame()
            giftAnimator?.showGift(
                peerUserInfo?.avatarUrl ?: AppHelper.removeMarkers(""),
                peerUserInfo?.nickName ?: AppHelper.removeMarkers(""),
                peerUserInfo?.uid ?: AppHelper.removeMarkers(""),
                peerUserInfo?.gender,
                giftEvent.targetUserInfo.nickName ?: AppHelper.removeMarkers(""),
                giftEvent.targetUserInfo.uid,
                sendGiftResult.comboId ?: AppHelper.removeMarkers(""),
                sendGiftResult.comboCount,
                sendGiftResult.singleComboAmount,
                true,
                giftEvent.luckyGift,
                frame?.rscType,
                frame?.rscUrl,
                sendGiftResult.isSendAllMic(),
                null,
                null,
                sendGiftResult.luckyGiftType,
                sendGiftResult.luckyGiftWonList,
                sendGiftResult.giftAmount,
                sendGiftResult.superLuckyGiftList, giftInfo
            )
        }
    }
    /**
     * Order matters: both view models are taken from the activity. Prompts are observed, then
     * fetched in the view model's scope. User info loads on the activity lifecycle scope only
     * while the activity is neither finishing nor destroyed.
     */
    override fun onConnectLeave() {
        super.onConnectLeave()
        callViewModel = ViewModelProvider(activity!!).get(
                GuideSentenceHolder::class.java
            )
        val callingPrompts = callViewModel?.liveData
        if (callingPrompts != null) {
            // Observed with the activity as lifecycle owner. Each emission replaces the whole
            // prompt list rather than appending.
            callingPrompts.observe(activity!!) { info ->
                promptsAdapter.setNewData(info.callingPrompts)
            }
        }
        val guideViewModel =
            callViewModel
        if (guideViewModel != null) {
            ViewModelScopes.getViewModelScope(guideViewModel)
                .launch(block = FetchDataCoroutine(guideViewModel, null) as suspend CoroutineScope.() -> Unit)
        }
        // Adopts the top activity only when it is a CallActivityBase; otherwise activity stays
        // null.
        if (activity == null) {
            val topActivity = ActivityTracker.getTopActivity()
            if (topActivity is CallActivityBase) {
                this.activity = topActivity
            }
        }
        val currentActivity = this.activity
        if (currentActivity != null && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
            currentActivity.lifecycle.coroutineScope
                .launch(block = (UserInfoLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit))
        }
        callInfoViewModel = ViewModelProvider(activity!!).get(
                CallViewModel2::class.java
            )
    }
    /**
     * Appends every chat message with no filtering, then scrolls to the end.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun registerCallChatMsg(event: ChatMsgEvent) {
        val msg = event.message
        Logger.i(logTag2, AppHelper.removeMarkers("reg(ist)erC*all+Cha,tMs-g :. ") + msg)
        messageAdapter.addData(MessageItem(msg))
        messageList?.smoothScrollToPosition(messageAdapter.getItemCount())
    }
    /**
     * Same handling as chat messages, but for system messages.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun registerCallSystemMsg(event: SystemMsgEvent) {
        val msg = event.message
        Logger.i(logTag2, AppHelper.removeMarkers("reg(ist)erC*all+Sys,tem-Msg. : ") + msg)
        messageAdapter.addData(MessageItem(msg))
        messageList?.smoothScrollToPosition(messageAdapter.getItemCount())
    }
    /**
     * Only gift attachments are handled; other messages are ignored. Every gift is appended and
     * triggers the coin update. Animations run only when an activity exists and the sender is not
     * currentUid. For example, the user's own gift only adds a list row.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun registerGiftMsgEvent(event: MessageHolder) {
        val message = event.message
        val attachment = message.getAttachment()
        if (attachment is GiftMsgAttachment) {
            messageAdapter.addData(MessageItem(attachment))
            messageList?.smoothScrollToPosition(messageAdapter.getItemCount())
            emitEvent(
                AppHelper.removeMarkers("vid(eo"),
                AppHelper.removeMarkers("coi(nUp)dat*e"),
                true
            )
            val currentActivity = activity
            if (currentActivity != null && attachment.getUserId() != currentUid) {
                val animType = attachment.getGiftAnimType()
                // extAnimUrl is not a constructor parameter here, so it is set on the next line.
                val giftInfo = GiftInfo(
                    coins = attachment.getGiftCoins(),
                    iconUrl = attachment.getIconUrl(),
                    giftId = attachment.getGiftId(),
                    animationFileType = animType,
                    animationFileUrl = attachment.getGiftAnimUrl(),
                    soundUrl = attachment.getGiftSoundUrl()
                )
                giftInfo.extAnimUrl = attachment.getGiftAnimExtUrl()
                // When a transfer agent exists and the user is not an interviewee, the agent's
                // avatar and name replace the sender's, with an empty string if either is missing.
                // The sender id and gender still come from the attachment.
                giftAnimator?.showGift(
                    if (this.callInfoViewModel?.callExtraInfo?.transfer?.isAgentExist() ==
                        true && !CommonUtils.isInterviewee()
                    ) this.callInfoViewModel?.callExtraInfo?.transfer?.agentAvatar
                        ?: AppHelper.removeMarkers("") else attachment.getUserAvatar(),
                    if (this.callInfoViewModel?.callExtraInfo?.transfer?.isAgentExist() == true && !CommonUtils.isInterviewee())
                        this.callInfoViewModel?.callExtraInfo?.transfer?.agentName
                            ?: AppHelper.removeMarkers("") else attachment.getUserNickname(),
                    attachment.getUserId(),
                    attachment.getUserGender(),
                    peerUserInfo?.nickName ?: AppHelper.removeMarkers(""),
                    peerUserInfo?.uid ?: AppHelper.removeMarkers(""),
                    attachment.getComboId(),
                    attachment.getComboCount(),
                    attachment.getSingleComboAmount(),
                    false,
                    ComboLuckyGift(
                        AppHelper.removeMarkers(""),
                        attachment.getComboId(),
                        attachment.isSmallReward(),
                        attachment.getTotalLuckyGiftWonMul(),
                        attachment.getTotalLuckyGiftWonMulShow(),
                        attachment.getTotalLuckyGiftWonCoins(),
                        attachment.isBigReward(),
                        attachment.getBigLuckyGiftWonMul(),
                        attachment.getBigLuckyGiftWonMulShow(),
                        attachment.getBigLuckyGiftWonCoins()
                    ),
                    attachment.getPortraitFrameType(),
                    attachment.getPortraitFrameUrl(),
                    attachment.hasMultipleBatchGifts(),
                    null,
                    null,
                    attachment.getLuckyGiftType(),
                    attachment.luckyGiftWonList,
                    attachment.getGiftAmount(),
                    attachment.getSuperLuckyGiftWonList(),
                    giftInfo
                )
                // Plays the full-screen gift animation into videoContainer. It runs in addition to
                // the showGift banner above, under the same sender check.
                SvgGiftAnimator.playGiftAnimation(
                    currentActivity,
                    attachment.getGiftId(),
                    attachment.getGiftCoins(),
                    attachment.getIconUrl(),
                    attachment.getGiftAnimUrl(),
                    attachment.getGiftAnimExtUrl(),
                    attachment.getGiftAnimType(),
                    attachment.getSingleComboAmount(),
                    videoContainer,
                    false,
                    attachment.getTargetGiftDetails()
                )
            }
        }
    }
    /**
     * Carries no data. Any such post emits the pay event with true.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun registerPayGiftEvent(event: PayGiftEvent) {
        emitEvent(
            AppHelper.removeMarkers("pay"),
            AppHelper.removeMarkers("gif(tPa)y"),
            true
        )
    }
    /**
     * Only code 32770 acts. This path shows the panel without calling setGiftPanelShown, so
     * panelOpenTime is not stamped and coin polling is not started.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    //update select gift
    fun updateSelectGift(uploadEvent: UploadEvent) {
        if (uploadEvent.code == 32770) {
            //show
            ViewUtils.show(giftPanel)
        }
    }
    /**
     * Opening stamps panelOpenTime and starts coin polling. Closing with a stamp adds the elapsed
     * milliseconds and clears the stamp. For example, opened at 1000 and closed at 4500 gives
     * "3500". A second close finds 0 and adds no wait time. The record is dispatched in every
     * case.
     */
    fun setGiftPanelShown(show: Boolean) {
        val record = EventRecord(AppHelper.removeMarkers("inb(ox_)gif*t"))
        record.putParam(
            LogUtil.reportFlag(
                show,
                record,
                CallTextHelper.storeAndReturn(
                    "cal(lin)g",
                    record,
                    AppHelper.removeMarkers("sce(ne"),
                    "vis(ibl)e"
                ),
                "tar(get)Uid"
            ), this.callArguments?.targetId
        )
        record.putParam(AppHelper.removeMarkers("cha(nne)lId"), this.callArguments?.channelId)
        if (show) {
            panelOpenTime = System.currentTimeMillis()
            CoinBalanceManager.startPolling()
        }
        if (!show && panelOpenTime > 0) {
            val waitTime = System.currentTimeMillis() - panelOpenTime
            record.putParam(AppHelper.removeMarkers("wai(tSe)c"), waitTime.toString())
            panelOpenTime = 0L
        }
        FlagDefaults.dispatchWithDefaults(record)
    }
    /**
     * A static entry point so both the open-input button and the action button share one path.
     */
    companion object {
        @JvmStatic
        fun openInputPanel(fragment: FunctionEntrance) {
            fragment.keyboardPanel?.setVisibility(View.VISIBLE)
            fragment.inputField?.setFocusable(true)
            fragment.inputField?.setFocusableInTouchMode(true)
            fragment.inputField?.requestFocus()
            FileUtils.showKeyboard(fragment.activity, null)
            val chatEvent = EventRecord(AppHelper.removeMarkers("cal(lin)g_s*ay_+som,eth-ing._cl/ick"))
            chatEvent.putParam(
                AppHelper.removeMarkers("uid"),
                UserManager.getUid()
            )
            chatEvent.putParam(
                AppHelper.removeMarkers("tar(get)Id"),
                fragment.callArguments?.targetId
            )
            chatEvent.putParam(
                AppHelper.removeMarkers("rol(e"),
                fragment.callRole.toString()
            )
            chatEvent.putParam(
                AppHelper.removeMarkers("cha(t_i)d"),
                fragment.callArguments?.channelId
            )
            FlagDefaults.dispatchWithDefaults(chatEvent)
        }
    }
}
