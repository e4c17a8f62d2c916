/*
 * Shows a user's profile card as a bottom dialog inside a room, and offers follow, chat, gift,
 * report, mic and manager actions on that user. initData requests the user's home data for
 * targetUid. Each response is stored in userInfo and passed to bindUserInfo, which fills the views
 * and decides which action buttons are visible from the viewer's room role and the target's mic
 * state. initViews must assign the lateinit views before any response is bound. initListeners
 * wires the buttons, and EventBus subscribers re-request the data or update the follow button when
 * room events arrive.
 */
package app.live.tabs

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.user.UserManager as AccountHelper
import app.analytics2.EventRecord
import app.log3.Logger as EventReporter
import app.ui6.BaseFragment2
import app.ui6.LtrDialog as CommonDialog
import app.chat.ChatLauncher
import app.chat.ChatSource
import app.audio2.ViewTypeChecker as FeatureFlags
import kotlinx.coroutines.CoroutineStart as LaunchMode
import app.dialog5.OptionDialogs
import app.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.eventbus.Subscribe as RegisterEventBus
import app.session2.FollowCache as FollowManager
import app.live.message.NotificationCmdAck as GiftPanelEvent
import app.home.ErrorLogAction as MicInviteErrorHandler
import app.live.tabs.UserErrorReporter as CancelManagerResult
import app.live.tabs.ManagerErrorReporter as SetManagerResult
import app.home.UserInfoViewModel
import ui.holder.ValueWrapper
import app.image.target.ImageLoader
import app.live.api.LiveApi
import app.live.core.FloatWindowManager as LiveRoomManager
import app.live.core.MicIconHelper
import app.model3.TaggedValue
import app.live.model.ShowGiftEventInfo as GiftPanelParams
import app.live.model.LiveMicInfo
import app.live.model.LiveUserInfo
import app.chatroom3.LiveRoomReporter
import app.manager.ManagerDialogs
import app.net.createBufferedFlow
import app.live.tabs.ConnectionErrorHandler as MicInviteCallback
import app.model4.TaggedValueC
import com.opensource.svgaplayer.SVGACallback as FollowCallback
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.mime.Reporter as FollowStatusUtils
import app.lazy.MediaUtils.createBufferedFlow as toRequest
import androidx.core.content.res.ResourcesCompat as ResourcesHelper
import app.device2.RoomStateUtil as RoomState
import app.device2.RoomActivity as MultiRoomActivity
import app.device2.RoomActivity as VoiceRoomActivity
import app.logging.ServiceFactory
import app.user.UserManager as UserSession
import app.call3.FollowType
import app.analytics3.EventTracker
import app.config8.ConfigState as TeamConfig
import app.text.removeMarkers
import app.obvoro.TextDismissClickListener
import app.live.tabs.KickOutRequester as ReportConfirmAction
import app.live.tabs.NoOpAction as DialogCancelAction
import app.ui.util.withAutoReset as attachFlowHandlers
import app.ui10.hide
import app.ui10.show
import app.ui.util.DialogUtils
import app.ui.util.dpToPxRounded
import app.ui.util.setVisible
import app.storage.ActivityUtils.isInvalid as shouldSkipAction
import app.storage.ActivityUtils.isInvalid as shouldSkipGiftAction
import app.call2.UserStatusUpdateEvent
import app.audio2.ActivityTracker
import app.audio2.LevelConfigs
import app.audio2.Logger
import app.audio2.ResourceUtils as ResUtils
import app.audio2.ToastUtils
import app.audio2.DialogFactory.createCustomDialog
import app.audio2.ClickListeners
import app.viewmodel.LiveRoomViewModel
import app.viewmodel.RemoveRequestViewModel
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.MultiActionClickListener
import com.alnera.video.vibe.lib_commons.model.LiveStatParamModel
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
class UserInfoCardFragment : BaseFragment2() {
    /**
     * Read lazily from the arguments as a Serializable. It falls back to FollowType.Default when
     * the argument is missing or of another type, and its name goes into follow events and the
     * chat launch.
     */
    val fromType: FollowType by lazy {
        arguments?.getSerializable(removeMarkers("ext(ra_)ent*ran+ce")) as? FollowType
            ?: FollowType.Default
    }
    /**
     * The uid whose card is shown. It is used for the profile request, the mic invite, the mic
     * lookup and every EventBus post from the follow and remove buttons.
     */
    val targetUid: String by lazy { arguments?.getString(removeMarkers("tar(get)_ui*d")) ?: removeMarkers("") }
    /**
     * When true, tapping the avatar only runs the click debounce and opens nothing.
     */
    val isFromPkLazy: Boolean by lazy { arguments?.getBoolean(removeMarkers("ext(ra_)fro*m_p+k")) ?: false }
    /**
     * When true, bindUserInfo keeps the message and chat entries hidden, so a card opened from a
     * conversation offers no second way into chat.
     */
    val isFromMessageLazy: Boolean by lazy { arguments?.getBoolean(removeMarkers("ext(ra_)fro*m_m+ess,age")) ?: false }

    override fun getLayoutRes(): Int = R.layout.rvi

    // region Views
    lateinit var intimacyIcon: ImageView
    /**
     * Like every view field here, this is assigned only in initViews and only when rootView is
     * non-null. bindUserInfo and the listeners read these fields afterwards, and reading one
     * before it is assigned throws.
     */
    lateinit var profileFrameView: ImageView
    /**
     * Hosts the like animation. Its click plays the one-shot variant, and its callback's
     * onFinished performs the follow when that variant finished.
     */
    lateinit var svgaBtn: SVGAImageView
    lateinit var moreBtn: ImageView
    lateinit var roleIcon: ImageView
    lateinit var badgeIcon: ImageView
    lateinit var nicknameView: TextView
    lateinit var reportBtn: TextView
    /**
     * Its selected state tracks the target's mic soundStatus through setFollowSelected. Its click
     * posts one of two codes depending on that state.
     */
    lateinit var followBtn: TextView
    lateinit var removeBtn: TextView
    lateinit var closeBtn: View
    lateinit var avatarView: AvatarImageView
    /**
     * Shown only to an anchor in a party room. It opens the manager dialog, and its icon and text
     * switch on whether the target is already a manager.
     */
    lateinit var muteButton: TextView
    /**
     * Sends the mic invitation. updateActionButton dims and disables it unless the target's
     * invite-mic option is open.
     */
    lateinit var actionButton: TextView
    lateinit var identityBadge: ImageView
    lateinit var secondaryBadge: ImageView
    lateinit var levelIcon: ImageView
    lateinit var memberIconView: ImageView
    lateinit var signatureView: TextView
    lateinit var tagsContainer: FlexboxLayout
    lateinit var chatLayout: LinearLayout
    lateinit var messageLayout: LinearLayout
    lateinit var giftLayout: LinearLayout
    lateinit var contentLayout: ConstraintLayout
    // endregion

    lateinit var roomViewModel: LiveRoomViewModel
    /**
     * Activity-scoped. Its viewModelScope collects the initial profile request, the refresh
     * request and the manager-role requests, so these outlive this fragment's view.
     */
    lateinit var actionViewModel: RemoveRequestViewModel
    /**
     * Fragment-scoped. Only the mic-invite request is collected in its scope.
     */
    lateinit var userInfoViewModel: UserInfoViewModel
    /**
     * Built in initViews from the current room activity or the float window. It supplies the
     * anchor, live id and room type for the message and gift analytics, and the party-room check
     * for muteButton.
     */
    var statParams: LiveStatParamModel? = null
    /**
     * Held so that opening a new report confirmation first dismisses the previous one, and
     * onDestroyView can dismiss whichever is still open.
     */
    var confirmDialog: CommonDialog? = null
    /**
     * Initialised from the follow status in bindUserInfo and flipped in onFinished after each
     * follow call. The new value decides whether the cached follower count goes up or down.
     */
    var isFollowing: Boolean = false

    // Set by the SVGA load callback; tells onFinished whether the "after follow" animation ran.
    var isSvgaPlayed = false

    /**
     * Created on first use from the host activity. When there is no activity at that moment it
     * stays null for the fragment's life, and playSvgaAnimation then shows the view without
     * loading anything into it.
     */
    val svgaPlayer: SVGAParser? by lazy { activity?.let { SVGAParser(it) } }
    /**
     * Null until the first profile response arrives, and replaced by each later response. Handlers
     * that need it skip their work while it is null.
     */
    var userInfo: LiveUserInfo? = null

    /**
     * Obtains one fragment-scoped and two activity-scoped ViewModels, then starts the profile
     * request. roomViewModel must be ready before the request, because its roomNo is part of that
     * request.
     */
    override fun initData() {
        userInfoViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        roomViewModel = ViewModelProvider(requireActivity()).get(LiveRoomViewModel::class.java)
        val viewModel = ViewModelProvider(requireActivity()).get(RemoveRequestViewModel::class.java)
        actionViewModel = viewModel

        // Wraps the API call into a request object. Handlers are attached, collection starts in
        // the activity-scoped ViewModel's scope, and then the fragment observes the data.
        val request = toRequest(
            ServiceFactory.getService(
                LiveApi::class.java,
                true,
                true,
            ).getLiveUserHome(targetUid, roomViewModel.roomNo),
        )
        request.attachFlowHandlers()
        request.collectOn(viewModel.viewModelScope, LaunchMode.DEFAULT)
        // The observer lambda receives the response as its receiver. Inside it `this` is the data,
        // cast to LiveUserInfo, and `this@UserInfoCardFragment` names the fragment that gets
        // bound.
        request.dataLiveData.observe(this) { val info = this as LiveUserInfo
            userInfo = info
            bindUserInfo(this@UserInfoCardFragment)
        }
    }

    /**
     * Looks up the views by id only when rootView exists, then builds statParams, logs the show
     * event and styles the dialog window.
     */
    override fun initViews() {
        val root = rootView
        if (root != null) {
            intimacyIcon = root.findViewById(R.id.nyh)
            profileFrameView = root.findViewById(R.id.nch)
            svgaBtn = root.findViewById(R.id.odh)
            root.findViewById<ConstraintLayout>(R.id.nhd)
            moreBtn = root.findViewById(R.id.nn0)
            nicknameView = root.findViewById(R.id.g8d)
            identityBadge = root.findViewById(R.id.nqa)
            roleIcon = root.findViewById(R.id.o98)
            badgeIcon = root.findViewById(R.id.nv9)
            secondaryBadge = root.findViewById(R.id.o9u)
            levelIcon = root.findViewById(R.id.o9g)
            memberIconView = root.findViewById(R.id.nvn)
            signatureView = root.findViewById(R.id.gga)
            tagsContainer = root.findViewById(R.id.nst)
            contentLayout = root.findViewById(R.id.ngr)
            chatLayout = root.findViewById(R.id.n6t)
            messageLayout = root.findViewById(R.id.o52)
            giftLayout = root.findViewById(R.id.oiv)
            root.findViewById<ImageView>(R.id.nxq)
            root.findViewById<TextView>(R.id.gpl)
            root.findViewById<ImageView>(R.id.nqj)
            root.findViewById<TextView>(R.id.gb8)
            reportBtn = root.findViewById(R.id.gl9)
            followBtn = root.findViewById(R.id.gp9)
            removeBtn = root.findViewById(R.id.g3i)
            muteButton = root.findViewById(R.id.gbo)
            actionButton = root.findViewById(R.id.g3b)
            closeBtn = root.findViewById(R.id.gxe)
            avatarView = root.findViewById(R.id.ivAvatar)
        }
        // Fills the stat model by room kind. A multi-room takes its values from the current
        // MultiRoomActivity, and a showing float window takes them from its current room (roomType
        // becomes -1 when that has no room info). Otherwise the current activity is used for audio
        // rooms and the top activity for other rooms. A mismatched activity leaves the model's
        // defaults in place.
        val model = LiveStatParamModel()
        if (RoomState.isMultiRoom()) {
            (ActivityTracker.currentActivity as? MultiRoomActivity)?.roomParams?.let { params ->
                model.roomType = params.roomType
                model.liveId = params.liveId ?: removeMarkers("")
                model.anchorUid = params.anchorUid ?: removeMarkers("")
            }
        } else if (LiveRoomManager.isFloatShowing()) {
            val roomInfo = LiveRoomManager.currentRoom?.roomInfo
            model.roomType = roomInfo?.roomType ?: -1
            model.liveId = roomInfo?.liveId ?: removeMarkers("")
            model.anchorUid = roomInfo?.anchorInfo?.anchorUid ?: removeMarkers("")
        } else {
            val activity = if (RoomState.isAudioRoom()) {
                ActivityTracker.currentActivity
            } else {
                ActivityTracker.topActivity()
            }
            (activity as? VoiceRoomActivity)?.roomParams?.let { params ->
                model.roomType = params.roomType
                model.liveId = params.liveId ?: removeMarkers("")
                model.anchorUid = params.anchorUid ?: removeMarkers("")
            }
        }
        statParams = model
        // Logs the card show event. The role is chosen by whether the viewer is an anchor, and the
        // anchor, live id, room type and source come from LiveRoomReporter rather than from the
        // statParams just built.
        EventTracker.logInformationCard(
            removeMarkers("sho(w"),
            if (AccountHelper.isAnchor()) removeMarkers("anc(hor") else removeMarkers("use(r"),
            LiveRoomReporter.anchorUid ?: removeMarkers(""),
            LiveRoomReporter.liveId ?: removeMarkers(""),
            removeMarkers("0"),
            removeMarkers("suc(ces)s"),
            LiveRoomReporter.roomType.toString(),
            LiveRoomReporter.fromSource.toString(),
        )
        // Gives the window a transparent background and full-screen layout. The attributes then
        // pin it to the bottom (80 is Gravity.BOTTOM) with full width (-1, MATCH_PARENT) and
        // content height (-2, WRAP_CONTENT), and the window gets its own animation style.
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(-1, -1)
        val attributes = window!!.attributes
        attributes.gravity = 80
        attributes.width = -1
        attributes.height = -2
        window.setWindowAnimations(R.style.vim)
    }

    /**
     * Makes the invite button fully opaque and enabled only when userInfo is loaded and its
     * invite-mic option is open. Otherwise it is drawn at half alpha and disabled. bindUserInfo
     * calls this only when it has just made the button visible.
     */
    fun updateActionButton() {
        val info = userInfo
        if (info != null && info.isInviteMicOpen()) {
            actionButton.alpha = 1.0f
            actionButton.isEnabled = true
        } else {
            actionButton.alpha = 0.5f
            actionButton.isEnabled = false
        }
    }

    /**
     * Most handlers make their view unclickable at once and restore clickability 600 ms later,
     * dropping rapid repeat taps. The more and action buttons use ClickListeners.setOnSingleClick
     * instead.
     */
    override fun initListeners() {
        // Dismisses with state loss allowed, so a tap that arrives after state has been saved does
        // not throw.
        closeBtn.also { view -> view.setOnClickListener {
            view.isClickable = false
            dismissAllowingStateLoss()
            view.postDelayed({ view.isClickable = true }, 600L)
        }}

        // The team option is offered only when the team config's loading state is true and the
        // loaded user is not a robot. In that case a dialog-show event is reported before the
        // option dialog opens, and ReportDialogListener receives the chosen option.
        ClickListeners.setOnSingleClick(moreBtn) {
            val teamEnabled = TeamConfig.loadingState.value
            val info = userInfo
            val isShowTime = teamEnabled && info != null && !info.isRobot()
            if (isShowTime) {
                EventRecord(removeMarkers("act(ion)_te*am")).also {
                    it.putParam(removeMarkers("sub(_ac)tio*n"), removeMarkers("dia(log)_sh*ow"))
                    it.putParam(removeMarkers("sub(_sc)ene"), removeMarkers("car(d"))
                    EventReporter.report(it)
                }
            }
            OptionDialogs.showOptionDialog(requireContext(), ReportDialogListener(this), false, isShowTime, false)
        }

        // Plays the one-shot animation and logs a like click with the current room mode. The
        // follow itself happens later, in onFinished.
        svgaBtn.also { view -> view.setOnClickListener {
            view.isClickable = false
            playSvgaAnimation(true)
            EventTracker.logLiveLike(
                removeMarkers("cli(ck"), targetUid, removeMarkers("2"),
                roomViewModel.roomMode.value.toString(), LiveRoomReporter.fromSource.toString(),
            )
            view.postDelayed({ view.isClickable = true }, 600L)
        }}

        // isSvgaPlayed decides everything in onFinished, so a finished looping animation from
        // bindUserInfo does nothing and only the one-shot animation leads to a follow.
        svgaBtn.setCallback(object : FollowCallback {
            override fun onRepeat() {
            }

            override fun onFinished() {
                Logger.info(removeMarkers("Use(rIn)foC*ard+Dia,log-Fra.gme/nt"),
                    removeMarkers("onF(ini)she*d i+sPl,ayA-fte.rAn/im=") + isSvgaPlayed)
                if (isSvgaPlayed) {
                    EventRecord(removeMarkers("pro(_cl)ick*_fo+llo,w")).also {
                        it.putParam(removeMarkers("tar(get)_ui*d"), targetUid)
                        it.putParam(removeMarkers("fro(m"), fromType.name)
                        it.putParam(removeMarkers("CON(TEN)T"), userInfo?.getFollowStatus())
                        EventReporter.report(it)
                    }
                    // The follow is sent only when the follow status is non-null and the user has
                    // a uid. After the call, isFollowing flips and the cached follower count moves
                    // with it, never going below zero. Example: with 5 followers and isFollowing
                    // false, the flip makes it true and the count becomes 6.
                    if (userInfo?.getFollowStatus() != null) {
                        userInfo?.getUid()?.let { uid ->
                            EventRecord(removeMarkers("use(r_p)ro_*fol+low")).also {
                                it.putParam(removeMarkers("tar(get)_ui*d"), targetUid)
                                it.putParam(removeMarkers("fro(m"), fromType.name)
                                EventReporter.report(it)
                            }
                            val source = removeMarkers("min(i_p)rof*ile+_fo,llo-w")
                            val type = removeMarkers("liv(e")
                            val liveId = roomViewModel.roomNo
                            val roomMode = roomViewModel.roomMode.value.toString()
                            FollowManager.follow(uid, source, liveId, roomMode, type)
                            isFollowing = !isFollowing
                            EventRecord(removeMarkers("use(r_l)ike*_cl+ick")).also {
                                it.putParam(removeMarkers("is_(fol)low"), isFollowing.toString())
                                EventReporter.report(it)
                            }
                            if (isFollowing) {
                                userInfo?.let { info -> info.setFollower(info.getFollower() + 1) }
                            } else {
                                userInfo?.let { info ->
                                    if (info.getFollower() > 0) info.setFollower(info.getFollower() - 1)
                                }
                            }
                        }
                    }
                    // Hides the button after the one-shot animation ends, even when no follow was
                    // sent.
                    svgaBtn.hide()
                }
            }

            override fun onPause() {
            }

            override fun onClean() {
            }
        })

        // Outside PK mode and once userInfo is loaded, this opens the user's sheet through the
        // LiveRoomController service with the avatar source type, then closes this card.
        avatarView.also { avatarView -> avatarView.setOnClickListener {
            avatarView.isClickable = false
            if (!isFromPkLazy) {
                userInfo?.also { info ->
                    LiveRoomController.LiveRoomDefaults.showSheetWithDefaults(ResourceHelper.requireService(LiveRoomController::class.java), requireActivity(), info.getUid(), FollowType.UserInfoCardAvatar)
                    dismissAllowingStateLoss()
                }
            }
            avatarView.postDelayed({ avatarView.isClickable = true }, 600L)
        }}

        // Acts only when the context passes the validity check and the user has a nickname. Any
        // earlier confirmation is dismissed, and a new one is built that ignores outside touches
        // and shows a message formatted with the nickname.
        reportBtn.also { tv ->
            tv.setOnClickListener {
                tv.isClickable = false
                if (!shouldSkipAction(context)) {
                    userInfo?.getNickname()?.also { nickname ->
                        confirmDialog?.dismiss()

                        val ctx = requireContext()
                        val confirmAction = ReportConfirmAction(this)
                        val cancelAction = DialogCancelAction
                        val contentView = LayoutInflaterHolder.get(ctx).inflate(R.layout.d47, null)
                        val newDialog = createCustomDialog(ctx, contentView)
                        newDialog.setCanceledOnTouchOutside(false)
                        contentView.findViewById<TextView>(R.id.g3v).text =
                            ResUtils.formatString(R.string.f3o, nickname)
                        val cancelView = contentView.findViewById<TextView>(R.id.g3m)
                        val confirmView = contentView.findViewById<TextView>(R.id.g3r)
                        cancelView.setOnClickListener(MultiActionClickListener(3, newDialog, cancelAction))
                        // The confirm view runs ReportConfirmAction, which is built with this
                        // click listener. The cancel view runs the no-op DialogCancelAction.
                        confirmView.setOnClickListener(TextDismissClickListener(confirmView, newDialog, confirmAction))
                        confirmDialog = newDialog
                        newDialog.show()
                    }
                }
                tv.postDelayed({ tv.isClickable = true }, 600L)
            }
        }

        // Posts a code carrying targetUid for a subscriber elsewhere to handle. The code depends
        // on whether the button is currently selected, and the card stays open.
        followBtn.also { tv -> tv.setOnClickListener {
            tv.isClickable = false
            if (followBtn.isSelected) {
                EventBus.post(TaggedValueC(77834, targetUid))
            } else {
                EventBus.post(TaggedValueC(77833, targetUid))
            }
            tv.postDelayed({ tv.isClickable = true }, 600L)
        }}

        // Posts the code with targetUid first, then closes the card.
        removeBtn.also { tv -> tv.setOnClickListener {
            tv.isClickable = false
            EventBus.post(TaggedValueC(77832, targetUid))
            dismissAllowingStateLoss()
            tv.postDelayed({ tv.isClickable = true }, 600L)
        }}

        // Sends the mic invitation in the fragment-scoped ViewModel's scope. Errors go to
        // MicInviteErrorHandler, and data goes to MicInviteCallback tied to this fragment.
        ClickListeners.setOnSingleClick(actionButton) {
            val viewModel = userInfoViewModel
            val request = ServiceFactory.getService(LiveApi::class.java, true, true).inviteToMic(roomViewModel.roomNo, targetUid).createBufferedFlow()
            request.errorLiveData.observe(null, MicInviteErrorHandler)
            request.collectOn(viewModel.viewModelScope, LaunchMode.DEFAULT)
            request.dataLiveData.observe(this, MicInviteCallback(this))
            // The loading dialog is shown only while the fragment is neither being removed nor
            // detached.
            if (!isRemoving && !isDetached) {
                DialogUtils.showLoadingDialog(request, this, context, true, null)
            }
            request.attachFlowHandlers()
            EventTracker.logInvitedTakeMic(
                removeMarkers("1"), UserSession.getUid(), roomViewModel.roomNo,
                LiveRoomReporter.fromSource.toString(),
            )
        }

        // Needs the loaded user's uid. It logs a message event using statParams, with empty
        // strings when those values are missing, then opens the chat with the card and follow
        // sources and closes the card.
        messageLayout.also { layout -> layout.setOnClickListener {
            layout.isClickable = false
            if (!shouldSkipAction(context)) {
                userInfo?.getUid()?.also { uid ->
                    val role = if (AccountHelper.isAnchor()) removeMarkers("anc(hor") else removeMarkers("use(r")
                    val anchorUid = statParams?.anchorUid ?: removeMarkers("")
                    val liveId = statParams?.liveId ?: removeMarkers("")
                    EventTracker.logInformationCard(
                        removeMarkers("mes(sag)e"), role, anchorUid, liveId,
                        removeMarkers("0"), removeMarkers("suc(ces)s"),
                        statParams?.roomType.toString(), LiveRoomReporter.fromSource.toString(),
                    )
                    ChatLauncher.startChat(requireContext(), uid, ChatSource.UserInfoCard, fromType)
                    dismissAllowingStateLoss()
                }
            }
            layout.postDelayed({ layout.isClickable = true }, 600L)
        }}

        // Logs a gift event and builds the gift target from userInfo, which is null when no
        // profile has arrived yet. The open-panel request is posted as a sticky event, so a
        // subscriber that registers afterwards still receives it, and then the card closes.
        giftLayout.also { layout -> layout.setOnClickListener {
            layout.isClickable = false
            if (!shouldSkipGiftAction(context)) {
                val role = if (AccountHelper.isAnchor()) removeMarkers("anc(hor") else removeMarkers("use(r")
                val anchorUid = statParams?.anchorUid ?: removeMarkers("")
                val liveId = statParams?.liveId ?: removeMarkers("")
                EventTracker.logInformationCard(
                    removeMarkers("gif(t"), role, anchorUid, liveId,
                    removeMarkers("0"), removeMarkers("suc(ces)s"),
                    statParams?.roomType.toString(), LiveRoomReporter.fromSource.toString(),
                )
                val type = SendGiftFromType.UserCard.type
                val giftUser = userInfo?.let { info ->
                    MicGiftUserInfo(1, info.getUid(), info.getNickname(), info.getAvatarUrl(), info.getRole())
                }
                val params = GiftPanelParams(false, type, null, null, giftUser)
                EventBus.postSticky(GiftPanelEvent(8216, params))
                dismissAllowingStateLoss()
            }
            layout.postDelayed({ layout.isClickable = true }, 600L)
        }}

        // The dialog is told whether the target is already a manager. On confirmation, a manager
        // loses the role through the activity ViewModel's remove request, and anyone else is given
        // the role through roomManagerRoleOperation. Both results are observed without a lifecycle
        // owner.
        muteButton.also { tv -> tv.setOnClickListener {
            tv.isClickable = false
            if (!shouldSkipAction(context)) {
                ManagerDialogs.createManagerDialog(requireActivity(), userInfo?.isManager() == true) {
                    val info = userInfo
                    val viewModel = actionViewModel
                    // The uid, live id and room id fall back to empty strings when the user or
                    // room info is missing.
                    val uid = userInfo?.getUid() ?: removeMarkers("")
                    val liveId = roomViewModel.roomInfo.value?.liveId ?: removeMarkers("")
                    val roomCode = roomViewModel.roomInfo.value?.roomId ?: removeMarkers("")
                    if (info != null && info.isManager()) {
                        viewModel.sendRemoveRequest(uid, liveId, roomCode).dataLiveData.observe(null, CancelManagerResult)
                    } else {
                        val request = toRequest(
                            ServiceFactory.getService(LiveApi::class.java, true, true)
                                .roomManagerRoleOperation(uid, removeMarkers("set"), liveId, roomCode),
                        )
                        request.attachFlowHandlers()
                        request.collectOn(viewModel.viewModelScope, LaunchMode.DEFAULT)
                        request.dataLiveData.observe(null, SetManagerResult)
                    }
                }.show()
            }
            tv.postDelayed({ tv.isClickable = true }, 600L)
        }}
    }

    companion object {
        @JvmField
        val PRIORITY_NONE: Int = 0

        /**
         * Static binder invoked after each profile response. It returns at once when userInfo is
         * null, and otherwise rewrites every card view from that data and the room state, so a
         * refresh brings the card up to date.
         */
        @JvmStatic
        fun bindUserInfo(fragment: UserInfoCardFragment) {
            val info = fragment.userInfo ?: return
            fragment.avatarView.setMediaAvatar(
                info.getAvatarUrl(),
                info.getPackageItems()?.getAvatarFrame()?.rscUrl,
                info.getPackageItems()?.getAvatarFrame()?.rscType,
                1.0f,
                ValueWrapper(R.mipmap.sl7),
            )

            fragment.nicknameView.text = info.getNickname()
            // The badge is left unchanged when the user is neither female nor male.
            fragment.identityBadge.apply {
                when {
                    info.isFemale() -> {
                        setBackgroundResource(R.drawable.k8f)
                        setImageResource(R.mipmap.ick)
                    }
                    info.isMale() -> {
                        setBackgroundResource(R.drawable.k8a)
                        setImageResource(R.mipmap.icg)
                    }
                }
            }
            // The signature view actually shows the location, and it is hidden when the location
            // is null or empty.
            val location = info.getLocation()
            if (TextUtils.isEmpty(location)) {
                fragment.signatureView.setVisible(false)
            } else {
                fragment.signatureView.setVisible(true)
            }
            fragment.signatureView.text = location

            // isFollowing is true only when the status equals "->". The like animation loops while
            // the status is not a direction by FollowStatusUtils.isDirection, and is hidden
            // otherwise.
            fragment.isFollowing = info.getFollowStatus() == "->"
            val showLikeSvga = !FollowStatusUtils.isDirection(info.getFollowStatus())
            Logger.info(removeMarkers("Use(rIn)foC*ard+Dia,log-Fra.gme/nt"),
                removeMarkers("set(Fol)low*Vie+w i,sSh-owL.ike/Svg0a=") + showLikeSvga)
            if (showLikeSvga) {
                fragment.playSvgaAnimation(false)
            } else {
                fragment.svgaBtn.hide()
            }

            // The level icon shows for level 0 and above, and is hidden for negative levels.
            fragment.levelIcon.setVisible(info.getLevel() >= 0)
            LevelConfigs.showLevelIcon(info.getLevel(), fragment.levelIcon, info.isAnchor())
            // When the target is on a mic, the follow button is selected unless that mic's
            // soundStatus is "on". When the target is not found on a mic, the button keeps its
            // state.
            fragment.roomViewModel.roomInfo.value?.findMicUser(info.getUid(), null)?.soundStatus?.let { soundStatus ->
                fragment.setFollowSelected(soundStatus != "on")
            }
            MicIconHelper.bindIcons(fragment.badgeIcon, fragment.secondaryBadge, info.getUid())
            fragment.contentLayout.setVisible(true)

            val viewCtrl = info.getViewCtrl()
            // The message entry needs view control data with showIm set, and the card must not
            // have been opened from a message.
            fragment.messageLayout.setVisible(viewCtrl != null && viewCtrl.showIm && !fragment.isFromMessageLazy)
            val roomViewModel = fragment.roomViewModel
            // When the target is in a different live than this room, the chat, report, follow,
            // remove and action buttons are left as they are and only a log line is written.
            if (info.getTargetLiveId() != roomViewModel.roomNo) {
                Logger.info(removeMarkers("Use(rIn)foC*ard+Dia,log-Fra.gme/nt"),
                    removeMarkers("set(Roo)mFu*nct+ion,But-ton.Vis/ibl0e r1etu2rn 3rea4l l5ive6Id=") +
                            info.getTargetLiveId())
            } else {
                val showChatButton = !fragment.isFromMessageLazy
                // A viewer who is neither anchor nor manager only has chat hidden. An anchor gets
                // chat unless the card came from a message. A manager who is not the anchor gets
                // chat only for targets that are neither owner nor manager, and both anchor and
                // manager see report.
                if (!roomViewModel.isAnchor && !roomViewModel.isManager()) {
                    fragment.chatLayout.setVisible(false)
                } else {
                    if (roomViewModel.isAnchor) {
                        fragment.chatLayout.setVisible(showChatButton)
                    } else {
                        val current = fragment.userInfo
                        if (current != null && !current.isOwner() && !current.isManager()) {
                            fragment.chatLayout.setVisible(showChatButton)
                        } else {
                            fragment.chatLayout.setVisible(false)
                        }
                    }
                    fragment.reportBtn.setVisible(true)
                    // Rooms that are neither live nor game hide follow, remove and invite.
                    // Otherwise a target with micId above 0 gets follow and remove. A target off
                    // the mic (micId 0 or not found) gets the invite button instead, and only in a
                    // live room.
                    if (!roomViewModel.isLiveRoomType && !roomViewModel.isGameRoomType) {
                        fragment.followBtn.setVisible(false)
                        fragment.removeBtn.setVisible(false)
                        fragment.actionButton.setVisible(false)
                    } else {
                        val micUser = roomViewModel.roomInfo.value?.findMicUser(fragment.targetUid, null)
                        if (micUser != null && micUser.micId > 0) {
                            fragment.followBtn.setVisible(true)
                            fragment.removeBtn.setVisible(true)
                            fragment.actionButton.setVisible(false)
                        } else {
                            fragment.followBtn.setVisible(false)
                            fragment.removeBtn.setVisible(false)
                            if (roomViewModel.isLiveRoomType) {
                                fragment.actionButton.setVisible(true)
                                fragment.updateActionButton()
                            } else {
                                fragment.actionButton.setVisible(false)
                            }
                        }
                    }
                }
            }

            // The profile frame is loaded with Glide only when package items exist. A null frame
            // URL is still passed to the load.
            info.getPackageItems()?.also { decorations ->
                Glide.with(fragment).load(decorations.getProfileFrame()?.rscUrl).into(fragment.profileFrameView)
            }
            val params = fragment.statParams
            // The mute button is visible only when statParams exists, the room is a party room and
            // the viewer is the anchor. Its icon and text are set either way.
            fragment.muteButton.setVisible(params != null && params.isPartyRoom() && roomViewModel.isAnchor)
            if (info.isManager()) {
                fragment.muteButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic7,
                    0,
                    0
                )
                fragment.muteButton.text = ResUtils.getString(R.string.fsx)
            } else {
                fragment.muteButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.icf,
                    0,
                    0
                )
                fragment.muteButton.text = ResUtils.getString(R.string.fsn)
            }
            // A null role is treated as empty, so the role icon is hidden for anything other than
            // the two known role strings.
            when (info.getRole() ?: removeMarkers("")) {
                "manager" -> {
                    fragment.roleIcon.setImageResource(R.mipmap.icc)
                    fragment.roleIcon.show()
                }
                "owner" -> {
                    fragment.roleIcon.setImageResource(R.mipmap.icb)
                    fragment.roleIcon.show()
                }
                else -> fragment.roleIcon.hide()
            }

            // The member icon shows only for a non-empty icon URL.
            val memberIcon = info.getMemberInfo()?.memberIcon
            if (memberIcon != null && memberIcon.isNotEmpty()) {
                fragment.memberIconView.setVisible(true)
                ImageLoader.loadWithCallback(fragment.requireContext(), fragment.memberIconView,
                    info.getMemberInfo()?.memberIcon)
            } else {
                fragment.memberIconView.setVisible(false)
            }
            // The container is cleared first so that repeated binds do not pile up tags. At most
            // the first three identity URLs become images 15dp high with content width, a 4dp end
            // margin and a 7dp top margin.
            fragment.tagsContainer.removeAllViews()
            info.getIdentityList()?.take(3)?.forEach { url ->
                val avatarIconView = ImageViewWrapper(fragment.requireActivity())
                avatarIconView.layoutParams = FlexboxLayout.LayoutParams(-2,
                    dpToPxRounded(15)).apply {
                    marginEnd = dpToPxRounded(4)
                    topMargin = dpToPxRounded(7)
                }

                avatarIconView.adjustViewBounds = true
                ImageLoader.loadWithCallback(fragment.requireActivity(), avatarIconView, url)
                fragment.tagsContainer.addView(avatarIconView)
            }

            // The intimacy icon shows only when FeatureFlags is enabled and relation data exists.
            // Without a context this whole step is skipped and the icon keeps its state.
            val intimacyIcon = fragment.intimacyIcon
            fragment.context?.let { context ->
                val relation = info.getIntimacyRelationInfo()?.takeIf { FeatureFlags.isEnabled() }
                intimacyIcon.setVisible(relation != null)
                if (relation != null) {
                    ImageLoader.loadWithCallback(context, intimacyIcon, relation.icon)
                }
            }
            // The gift entry is hidden for robots, and nothing in this binder shows it again.
            if (info.isRobot()) {
                fragment.giftLayout.setVisible(false)
            }
        }
    }

    /**
     * Shows the view and picks one of two asset names from z. z true plays a single loop, and
     * false sets loops to -1. The decode callback receives z, and the load callback's setting of
     * isSvgaPlayed from it decides what onFinished does.
     */
    fun playSvgaAnimation(z: Boolean) {
        Logger.info(removeMarkers("Use(rIn)foC*ard+Dia,log-Fra.gme/nt"),
            removeMarkers("pla(yLi)keS*vga+ is,Aft-er=") + z)
        svgaBtn.show()
        val str = if (z) removeMarkers("ani(m/a)nim*_fo+llo,w_a-fte.r.s/vga") else removeMarkers("ani(m/a)nim*_fo+llo,w_b-efo.re./svg0a")
        svgaBtn.loops = if (z) 1 else -1
        svgaPlayer?.decodeFromAssets(str, SvgaCallback(this, z))
    }

    /**
     * Sets the selected state first, then picks the top drawable from that state, so the icon
     * always matches isSelected.
     */
    fun setFollowSelected(selected: Boolean) {
        followBtn.isSelected = selected
        followBtn.setCompoundDrawablesWithIntrinsicBounds(null,
            ResourcesHelper.getDrawable(resources,
                if (followBtn.isSelected) R.mipmap.ic3 else R.mipmap.ica, null), null, null)
    }

    /**
     * Shows a toast only when a profile is loaded and the event reports followStatus true. The
     * card's own follow state is not changed here.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun followUpdate(event: UserStatusUpdateEvent) {
        if (userInfo != null && event.followStatus) {
            ToastUtils.showShortToastRes(R.string.ivv)
        }
    }

    /**
     * Dismisses a report confirmation that is still open, so it does not outlive the card's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        confirmDialog?.dismiss()
    }

    /**
     * Code 4168 repeats the profile request in the activity ViewModel's scope and rebinds the card
     * on the response. A String payload is also stored as the room's current role.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        if (event.code == 4168) {
            val viewModel = actionViewModel
            val request = toRequest(
                ServiceFactory.getService(LiveApi::class.java, true, true)
                    .getLiveUserHome(targetUid, roomViewModel.roomNo),
            )
            request.attachFlowHandlers()
            request.collectOn(viewModel.viewModelScope, LaunchMode.DEFAULT)
            request.dataLiveData.observe(this) { val info = this as LiveUserInfo
                userInfo = info
                bindUserInfo(this@UserInfoCardFragment)
            }
            (event.payload as? String)?.let { role ->
                roomViewModel.roomInfo.value?.currentRole = role
            }
        }
    }

    /**
     * Only live or game rooms react, and only to code 77831 carrying a LiveMicInfo with a mic
     * list. Every mic entry whose uid equals the change event's changeUid updates the follow
     * button.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        val viewModel = roomViewModel
        if (!viewModel.isLiveRoomType && !viewModel.isGameRoomType) return
        if (event.code != 77831) return
        val payload = event.payload as? LiveMicInfo ?: return
        val values = payload.micList ?: return
        val iterator = values.iterator()
        while (iterator.hasNext()) {
            try {
                val value = iterator.next()
                if (payload.changeEvent?.changeUid == value.uid) {
                    setFollowSelected(value.soundStatus != "on")
                }
            } catch (e: Exception) {
                // Any exception while iterating is logged and ends the handler, so later entries
                // are not examined.
                Logger.info(removeMarkers("xhs(-lo)g"), removeMarkers("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
                return
            }
        }
    }

}
