/*
 * Implements LiveRoomController for the host app by handing each call to app-level helpers. It
 * opens or updates the gift panel fragment, launches activities and dialogs, starts media picks
 * and uploads that report through a MutableLiveData<UploadStatus>, and reads user, gift and room
 * data from repositories. The class keeps no fields; shared state sits in singletons such as
 * ActivityTracker, GiftRepository and CampaignRewardDialogs. showAnchorCard, clearGuide and
 * checkPermission all look up the gift panel by one shared fragment tag, so they act on the same
 * fragment. Several methods return early when the activity is finishing, destroyed or absent.
 */
package app.live2

import app.analytics3.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import anim.resetAnimation
import app.ui.util.ViewUtils.playGroupAnimation
import app.live3.LiveRoomController
import app.live3.LiveRoomInfo2
import app.login.phone.ThirdPartyLoginActivity as LoginActivity
import app.login.verify.VerifyCodeActivity
import app.main.MainActivity
import app.ui.pages.account.screens.InviteActivity
import app.game.ui.SplashActivity
import app.game.ui.WebPayActivity as WebActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment as AccountSettingsActivity
import ui.liveroom.LiveRoomActivity as AnchorLiveActivity
import app.call.activity.CallActivity
import app.call.activity.CallWaitActivity
import ui.liveroom.LiveRoomActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity as ForegroundActivityProvider
import app.eventbus.EventBus
import app.call.CallResultCallback
import app.live.room.TextVisibilityUpdater
import android.app.Dialog
import app.room3.RoomLauncher as CallDialogLauncher
import app.chat.ChatGroupType
import app.live.command.CampaignPopCmd as PopupCmd
import android.view.LayoutInflater
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel
import com.alnera.video.vibe.data.model.follow.AfterCallActionFollowData
import com.alnera.video.vibe.internal.dialog.CampaignRewardDialogs
import com.alnera.video.vibe.internal.dialog.CloseClickListener
import com.alnera.video.vibe.internal.dialog.CommonDialogFactory
import com.alnera.video.vibe.internal.dialog.ConfirmClickListener
import com.alnera.video.vibe.internal.dialog.GuideDialogHelper as GuideLiveDialog
import com.alnera.video.vibe.internal.dialog.RechargeDialogTask
import com.alnera.video.vibe.internal.dialog.RoomEvents
import com.alnera.video.vibe.internal.dialog.WebDialogFragment as WebReportDialog
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.GuideData
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.msg.nimsdk.customcmd.CommonCampaignDialogCmd
import app.audio2.ActivityTracker
import app.audio2.DialogFactory as DialogBuilder
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.SystemUtils
import app.audio2.ToastUtils
import config.RoomConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.LogHelper
import app.dialogview.DialogViewHelper as DialogSetup
import app.model3.TaggedValue
import app.aftercall.AfterCallFollowDialog
import app.flagtext.BoolJoins
import app.live.model.MicGiftRecord as GiftPanelRequest
import chat.GiftPanelView as GiftPanelFragment
import app.chat2.MicGiftViewHolder as MicSelector
import app.chat2.UploadProgressDialog as VideoUploadHelper
import app.call8.MissedCallDialog
import app.debug.ViewUtils
import app.config8.PageSource
import app.coroutine2.PayLauncher
import com.luck.picture.lib.PictureSelector as ImagePicker
import app.call3.FollowType
import app.call3.EntryPoint as ProfileTab
import app.chatroom3.LiveRoomReporter
import repository.CallRequestRepository
import app.session2.GiftRepository
import app.session2.AbTestFlags as LoginModule
import app.session2.AbTestHolder as LoginStateStore
import app.device2.RoomActivity as LiveRoomHostActivity
import app.device2.RoomStateUtil
import app.upload3.AnchorCallTips as CallEntry
import app.upload3.DeepLinkNavigator
import app.upload3.navigate
import app.upload3.parseRouterInfo
import app.upload3.DeviceRiskChecker as LiveStatusChecker
import app.upload3.ShareUtils as SocialShare
import app.upload3.UploadTask as UriUploadTask
import app.storage.ActivityUtils
import app.report3.LaunchTimer
import app.coroutine.intrinsics.CommonUtils
import app.home.MediaUploadViewModel as UploadViewModel
import app.user.UserRepository
import app.call3.AppState as UserStateManager
import app.text.AppHelper
import app.jsbridge.ApiServiceLocator
import app.ui6.LtrDialog

/**
 * 主 App 侧对 [LiveRoomController] 的实现：礼物面板、页面跳转、各类弹窗以及用户与礼物数据的读取。
 */
class NavigationBridge : LiveRoomController {

    /**
     * Acts only when the foreground activity is one of the two room activity types, and otherwise
     * does nothing. If the tagged fragment is already a GiftPanelFragment, it is updated in place
     * from the request and the method returns. If not, a panel is added to the container whose id
     * is request.seatIndex.
     */
    override fun showAnchorCard(request: GiftPanelRequest) {
        val activity = ActivityTracker.foregroundActivity
        if (activity != null && (activity is LiveRoomHostActivity || activity is PrivateRoomActivity)) {
            UserStateManager.refresh()
            val fragmentActivity = activity as FragmentActivity
            // Same tag as the add transaction below and as clearGuide and checkPermission, so all
            // of them reach one panel instance.
            val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(AppHelper.decode("gif(t_f)rag"))
            val containerId = request.seatIndex
            // The !! throws a NullPointerException when request.seatIndex is not the id of a
            // ViewGroup in this activity, so callers must pass a real container id.
            val group = activity.findViewById<ViewGroup>(containerId)!!
            val from = request.giftName
            if (fragment is GiftPanelFragment) {
                // 面板已存在：直接更新参数与选中状态
                playGroupAnimation(group, handler = GiftPanelVisibilityHandler(group))
                val targetUserId = request.nickname
                val micUserInfo = request.user
                val micPosition = request.giftId
                val selectedIndex = fragment.getActionGiftIndex()
                val actionIndex = request.count
                // Captured before the new index is written into the arguments below. When it
                // differs, the selection is reset and the gift list is reloaded.
                val actionChanged = selectedIndex != actionIndex
                fragment.ownerUid = targetUserId
                fragment.targetUser = micUserInfo
                fragment.roomType = micPosition
                val tabTag = request.roomName
                fragment.selectedGiftGroup = tabTag
                fragment.panelListener = request.panelListener
                fragment.sourcePage = from
                // Writes into the fragment's existing arguments bundle. If the fragment has no
                // arguments, the safe call skips the write.
                fragment.arguments?.putInt(AppHelper.decode("sel(ect)_gi*ft_+for,_ac-tio.n_i/nde0x"), actionIndex)
                // Looked up through fragment.activity, so the bar container is null while the
                // fragment is detached, and setData receives that null.
                val targetBarContainer = fragment.activity?.findViewById<ViewGroup>(request.giftCount)
                fragment.giftSender?.setData(
                    targetBarContainer,
                    fragment.sceneName,
                    targetUserId,
                    micUserInfo,
                    fragment.channelId ?: AppHelper.decode(""),
                    micPosition
                )
                // micPosition comes from request.giftId. A negative value such as -1 skips the mic
                // list. For 0 or more, the mic holder is created once and reused on later calls.
                if (micPosition > -1) {
                    if (fragment.micGiftHolder == null) {
                        fragment.micGiftHolder = MicSelector(fragment.rootView, fragment)
                    }
                    fragment.micGiftHolder?.refreshMicList(micPosition, from, micUserInfo, !fragment.isSelectGiftMode())
                }
                // Set before the refreshes. checkPermission reports true only once this flag is on
                // the tagged panel.
                fragment.isReady = true
                fragment.refreshPanel()
                fragment.refreshBalance()
                // Example: a panel currently on action index 2 with request.count 5 gives
                // actionChanged true, so the selection is cleared, needRefresh is set and
                // reloadGiftList(false) runs. With equal indexes, both blocks are skipped.
                if (actionChanged) {
                    fragment.resetSelection()
                }
                if (actionChanged) {
                    fragment.needRefresh = true
                    fragment.reloadGiftList(false)
                }
                // Tab choice: a non-blank tab tag selects the tab whose tag string matches.
                // Without one, VIP requests go to the bag tab and all others go to the first tab
                // and gift 0.
                if (!tabTag.isNullOrBlank()) {
                    val selectedTabTag = fragment.selectedGiftGroup
                    if (!selectedTabTag.isNullOrBlank()) {
                        val tabLayout = fragment.tabLayout
                        // When tabLayout is null, no tab or gift is selected and control falls
                        // through to the final return.
                        if (tabLayout != null) {
                            val tabCount = tabLayout.tabCount
                            for (i in 0 until tabCount) {
                                val tab = fragment.tabLayout?.getTabAt(i)
                                // tab?.tag.toString() turns a missing tab or tag into the text
                                // "null", so untagged tabs do not match an ordinary group name.
                                if (tab?.tag.toString() == fragment.selectedGiftGroup) {
                                    fragment.tabLayout?.getTabAt(i)?.select()
                                    break
                                }
                            }
                            // Runs after the loop whether or not any tab matched.
                            fragment.selectInitialGift()
                            return
                        }
                    }
                } else if (request.isVip) {
                    fragment.bagTab?.select()
                } else {
                    val tabLayout = fragment.tabLayout
                    if (tabLayout != null && tabLayout.tabCount > 0) {
                        tabLayout.selectTab(tabLayout.getTabAt(0))
                    }
                    // Selects gift 0 even when the tab layout is null or has no tabs.
                    fragment.selectGift(0)
                }
                return
            }
            // New-panel path: the group's animation is reset here instead of played as on the
            // update path.
            group.resetAnimation()
            Logger.info(AppHelper.decode("dq-(gif)t"), AppHelper.decode("sho(w g)ift*Pan+el2, fr-om=") + from)
            val tag = AppHelper.decode("gif(t_f)rag")
            // EffectArgsBuilder turns the request into the panel's arguments. The as Bundle cast
            // throws ClassCastException if invoke() returns anything else.
            val argsFactory = EffectArgsBuilder(request)
            val supportFragmentManager = fragmentActivity.supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            val existing = supportFragmentManager.findFragmentByTag(tag)
            // Anything found under the tag here is not a GiftPanelFragment, because that case
            // returned earlier. It is only shown, not replaced.
            if (existing != null) {
                transaction.show(existing)
            } else {
                transaction.add(
                    containerId,
                    GiftPanelFragment::class.java,
                    argsFactory.invoke() as Bundle,
                    tag
                )
            }
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, at the cost of the change being lost if that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Casts LoginModule.store.value to LoginStateStore. The cast throws if the value is null or of
     * another type.
     */
    override suspend fun checkLogin(): Boolean = (LoginModule.store.value as LoginStateStore).loadCachedGroup()

    override fun showRechargeDialog(activity: FragmentActivity, sourceTag: String) {
        // The task runs in the activity's lifecycle coroutine scope, so it is cancelled when the
        // activity is destroyed. null fills its third argument.
        activity.lifecycle.coroutineScope.launch(block = RechargeDialogTask(activity, sourceTag, null))
    }

    override fun showMessage(text: String) = ToastUtils.showShortToast(text)

    override suspend fun fetchProfile(userId: String): UserInfo? {
        return UserRepository.getUserInfo(userId)
    }

    /**
     * Treats userId as a navigation target. openGameCoreroom and openReport go through the same
     * DeepLinkNavigator.navigate call.
     */
    override fun openProfile(context: Context, userId: String?) = DeepLinkNavigator.navigate(context, userId)

    override fun openPrivateChat(context: Context, userId: String, isMale: Boolean) = WebActivity.start(context, userId, isMale)

    override fun openGameCoreroom(context: Context, deeplink: String) = DeepLinkNavigator.navigate(context, deeplink)

    /**
     * Creates an upload helper on the activity's content view with an activity-scoped
     * UploadViewModel, then starts a pick and upload whose outcome reaches the caller through
     * listener. A finishing activity instead gets a failed status posted at once, and nothing else
     * runs.
     */
    override fun bindStats(activity: FragmentActivity, listener: MutableLiveData<UploadStatus>) {
        if (ActivityUtils.isFinishing(activity)) {
            listener.postValue(UploadStatus(isSuccess = false, AppHelper.decode("upl(oad) ca*nce+l.")))
            return
        }
        // ViewModelProvider(activity) hands back the same UploadViewModel on repeated calls for
        // one activity, so successive uploads share it.
        val viewModel = ViewModelProvider(activity).get(UploadViewModel::class.java)
        val root = activity.findViewById<View>(android.R.id.content)

        val upload = VideoUploadHelper(root, activity, viewModel)
        Logger.d(
            AppHelper.decode("App(Ser)vic*eIm+pl"),
            AppHelper.decode("dq-(web) up*loa+dVi,deo")
        )
        val uploadListener = VideoUploadCallback(listener, upload)
        // Clip length bounds in seconds, 3 minimum and 60 maximum. They are set before
        // handleUploadStart so that run uses them.
        upload.minVideoSeconds = 3
        upload.maxVideoSeconds = 60
        upload.pickerTag = AppHelper.decode("fro(m_w)eb_*jsb")
        upload.handleUploadStart(uploadListener)
    }

    /**
     * Opens the gallery picker with selection mode 1, compression on, GIFs off and cropping on.
     * The result goes to UploadCallback, built from owner and listener. A finishing activity gets
     * a failed status instead and no picker.
     */
    override fun bindPlayer(activity: FragmentActivity, owner: LifecycleCoroutineScope, listener: MutableLiveData<UploadStatus>) {
        if (ActivityUtils.isFinishing(activity)) {
            listener.postValue(UploadStatus(isSuccess = false, AppHelper.decode("upl(oad) ca*nce+l.")))
            return
        }
        val request = ImagePicker.create(activity).openGallery(1)
        request.c3()
        val config = request.iZ
        config.selectionMode = 1
        config.isCompress = true
        config.isGif = false
        request.`is`(true)
        config.enableCrop = true
        request.iZ(UploadCallback(owner, listener))
    }

    override fun playVideo(activity: FragmentActivity, url: Uri, owner: LifecycleCoroutineScope, listener: MutableLiveData<UploadStatus>) {
        // The upload task is launched in owner on the IO dispatcher, so its run() stays off the
        // main thread. Status updates go through listener.
        owner.launch(Dispatchers.IO) { UriUploadTask(url, activity, listener).run() }
    }

    /**
     * Checks in order. If a UserProfileActivity is tracked, its userInfo decides the result, even
     * when that gives false or null. Only when none is tracked is the anchor live activity
     * checked. The result is false when neither is found.
     */
    override fun isVipUser(): Boolean {
        val activity = ActivityTracker.findActivity(UserProfileActivity::class.java)
        if (activity != null && activity is UserProfileActivity) {
            return activity.userInfo?.isLivingStatus() ?: false
        }
        val anchorActivity = ActivityTracker.findActivity(AnchorLiveActivity::class.java)
        if (anchorActivity != null && anchorActivity is AnchorLiveActivity) {
            return anchorActivity.anchorUserInfo?.isLivingStatus() ?: false
        }
        return false
    }

    override fun showGuide(data: GuideData) {
        // Any Exception from showing the guide is caught and logged, so callers never receive it.
        try {
            GuideLiveDialog.showGuideForCurrentActivity(data)
        } catch (e: Exception) {
            LogHelper.logValue(
                "sho(wGu)ide*Liv+eDi,alo-g e.rro/r ",
                StringBuilder(),
                e,
                Logger,
                AppHelper.decode("App(Ser)vic*eIm+pl")
            )
        }
    }

    override fun clearGuide() {
        val activity = ActivityTracker.foregroundActivity
        // Stops when there is no foreground activity or it is not a FragmentActivity. Otherwise
        // GiftRepository hides the view under the gift panel tag.
        val aActivity = activity as? FragmentActivity ?: return
        val target = AppHelper.decode("gif(t_f)rag")
        GiftRepository.hideFragmentView(aActivity, target)
    }

    /**
     * Inflates the layout with no parent, builds the dialog and wires close and confirm listeners
     * that both receive the dialog. The show event is logged and the dialog shown only when the
     * context is not destroyed.
     */
    override fun openRecharge(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.d9q, null)
        val dialog = DialogBuilder.create(context, view)
        // The found view is cast to ImageView. The cast throws if R.id.nr5 is another view type.
        val closeView = DialogSetup.configureAndFind(dialog, false, false, view, R.id.nr5) as ImageView
        closeView.setOnClickListener(CloseClickListener(closeView, dialog))
        val confirmView = view.findViewById<TextView>(R.id.tvConfirm)!!
        // The confirm lambda is empty, so confirming does only what ConfirmClickListener itself
        // does.
        confirmView.setOnClickListener(ConfirmClickListener(confirmView, dialog) {})
        if (!ActivityUtils.isDestroyed(context)) {
            EventTracker.logInvitationReward(AppHelper.decode("sho(w"))
            dialog.show()
        }
    }

    override fun showExitDialog(activity: FragmentActivity) {
        // Starts MainActivity with a null extras bundle.
        ViewUtils.launchActivity(activity, MainActivity::class.java, null as Bundle?)
    }

    override fun createPlayerSession(activity: FragmentActivity, userId: String, onPlaySuccess: (Dialog) -> Unit, onPlayError: (Dialog) -> Unit): LtrDialog = CommonDialogFactory.createDialog(activity, userId, onPlaySuccess, onPlayError)

    override fun getCurrentRoomId(): String = RoomStateUtil.getCurrentName()

    override fun showFollowDialog(activity: FragmentActivity, followData: AfterCallActionFollowData) = AfterCallFollowDialog.Launcher.show(activity, followData)

    override fun openReport(context: Context, url: String) {
        LogHelper.logValue("sta(rtP)age* ur+l=", StringBuilder(), url, Logger, AppHelper.decode("App(Ser)vic*eIm+pl"))
        DeepLinkNavigator.navigate(context, url)
    }

    /**
     * Returns the result of LiveStatusChecker.hasSuBinary() unchanged. isLiveStarted and isPlaying
     * likewise return hasVpnConnected-style checks from the same object.
     */
    override fun isMicOn(): Boolean = LiveStatusChecker.hasSuBinary()

    override fun startPayment(context: Context, extraInfo: PayExtraInfo, scene: EventScene, userId: String?) = PayLauncher.launchPay(context, extraInfo, scene, userId)

    /**
     * First shows the pending reward command, if one is set. It then walks the pending queue and
     * removes each item whose show attempt returns true. Items that are not shown stay queued for
     * a later call, and removal goes through the iterator being walked.
     */
    override fun dismissAll() {
        val reward = CampaignRewardDialogs.pendingRewardCmd
        if (reward != null) {
            CampaignRewardDialogs.showCampaignDialog(reward)
        }
        val queue = CampaignRewardDialogs.pendingQueue
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // With force = false, CampaignRewardDialogs may decline, and a declined command stays
            // in the queue.
            if (item is CommonCampaignDialogCmd && CampaignRewardDialogs.tryShowCampaignDialog(item, force = false)) {
                iterator.remove()
            }
            if (item is PopupCmd && CampaignRewardDialogs.shouldShowDialog(item, force = false)) {
                iterator.remove()
            }
        }
    }

    override suspend fun fetchUserInfo(userId: String): UserInfo? = UserRepository.loadUserInfo(userId)

    /**
     * action and anchorId must be exact constant names of ChatGroupType and FollowType. valueOf
     * throws IllegalArgumentException for any other string.
     */
    override fun showCallDialog(
            activity: FragmentActivity,
            targetUid: String,
            action: String,
            anchorId: String
    ) = CallDialogLauncher.launch(activity, targetUid, ChatGroupType.valueOf(action), FollowType.valueOf(anchorId), null, null, 48)

    override fun isLiveStarted(): Boolean = LiveStatusChecker.isVpnConnected()

    /**
     * Posts Unit on RoomEvents.refreshEvent. Whatever observes that event does the actual refresh.
     */
    override fun refreshRoom() = RoomEvents.refreshEvent.post(Unit)

    override fun isPlaying(): Boolean {
        return LiveStatusChecker.hasSim()
    }

    override fun pausePlayer() {
        // Relaunches the splash screen only when no MainActivity is in the tracked activities.
        // Otherwise it does nothing.
        if (!ActivityTracker.containsActivityClass(MainActivity::class.java)) {
            Logger.info(AppHelper.decode("dq-(spl)ash"), AppHelper.decode("to (spl)ash* ac+tiv,ity"))
            SplashActivity.Launcher.launch(-1, DatingApplication.instance)
        }
    }

    override fun leaveRoom() = Unit

    /**
     * Posts the mute flag on EventBus wrapped with the integer key 4153. Receivers must filter on
     * that same key.
     */
    override fun setMuted(isMuted: Boolean) = EventBus.post(TaggedValue(4153, isMuted))

    override fun enterRoom() {
        val application = DatingApplication.instance
        // Constructing LaunchTimer with the application is the whole action, and the instance is
        // not kept.
        LaunchTimer(application)
    }

    override suspend fun fetchRoomState(
            channel: String,
            audioRoom: Boolean,
            giftListener: MutableLiveData<List<GiftInfo>>?
    ) {
        // Clears the cached tab for channel before loading, so getGiftList returns null for that
        // channel until the cache is filled again.
        GiftRepository.tabCache[channel] = null
        GiftRepository.loadGifts(remoteClass = channel, needUpdate = audioRoom, feedbackListener = giftListener)
    }

    /**
     * True only when the tagged fragment is a GiftPanelFragment with isReady set, which
     * showAnchorCard does when it updates an existing panel.
     */
    override fun checkPermission(activity: FragmentActivity): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentByTag(AppHelper.decode("gif(t_f)rag"))
        val panel = fragment as? GiftPanelFragment
        return panel != null && panel.isReady
    }

    /**
     * Ignores an empty url. Otherwise it navigates, passing roomInfo2 along, only when the parsed
     * route's host path equals the live room route. Other routes are dropped silently.
     */
    override fun showGiftPanel(context: Context, url: String, roomInfo2: LiveRoomInfo2) {
        if (url.isEmpty()) return
        val uri = Uri.parse(url)
        val routerInfo = DeepLinkNavigator.parseRouterInfo(uri)
        if (routerInfo.hostPath == DeepLinkNavigator.Route.LiveRoom.path) {
            DeepLinkNavigator.navigate(routerInfo, context, false, roomInfo2)
        }
    }

    /**
     * Returns a list of eight activity classes: the call, call-wait, live room, preview, login,
     * splash, verify-code and private room activities.
     */
    override fun getRecentGifts(): ArrayList<Class<out Activity>> = AppHelper.arrayListOf(
        CallActivity::class.java,
        CallWaitActivity::class.java,
        LiveRoomActivity::class.java,
        ForegroundActivityProvider::class.java,
        LoginActivity::class.java,
        SplashActivity::class.java,
        VerifyCodeActivity::class.java,
        PrivateRoomActivity::class.java
    )

    override fun showGiftSheet(
        context: Context,
        identity: String,
        identitySource: FollowType,
        commentId: String?,
        actionSource: String?,
        payCurrency: ProfileTab?
    ) {
        // Only the cached user is checked. When none is cached, the check passes and the profile
        // still opens. A user marked deleted gets a long toast and no navigation.
        val targetUserInfo = UserRepository.getCachedUser(identity)
        if (targetUserInfo?.isDeleted() == true) {
            ToastUtils.showDurationLongToast(ResourceUtils.getString3(R.string.iua))
            return
        }
        // Extras carry identity, its FollowType source, commentId and actionSource. The tab extra
        // holds payCurrency's enum name and is added only when payCurrency is non-null.
        val sendIntent = Intent(context, UserProfileActivity::class.java)
        sendIntent.putExtra(AppHelper.decode("ext(ra_)use*r_i+d"), identity)
        sendIntent.putExtra(AppHelper.decode("ext(ra_)ent*ran+ce"), identitySource)
        sendIntent.putExtra(AppHelper.decode("ext(ra_)anc*hor+_co,ver"), commentId)
        sendIntent.putExtra(AppHelper.decode("ext(ra_)anc*hor+_co,ver-_lo.w"), actionSource)
        if (payCurrency != null) {
            sendIntent.putExtra(AppHelper.decode("ext(ra_)tab"), payCurrency.name)
        }
        // Any Throwable from startActivity is logged instead of passed to the caller.
        try {
            context.startActivity(sendIntent)
        } catch (t: Throwable) {
            LogHelper.logValue("err(or:", StringBuilder(), t, Logger, AppHelper.decode("Use(rIn)foA*ct"))
        }
    }

    override fun isFollowing(): Boolean {
        val activity = ActivityTracker.foregroundActivity
        // Compares the foreground activity's simple class name with a fixed string, so the result
        // depends on that class keeping exactly that name.
        return activity != null && activity.javaClass.simpleName == "B0a9n5jb3nc6Vgs"
    }

    override fun showInviteDialog(
            activity: FragmentActivity,
            anchorName: String,
            anchorFlag: Int,
            rechargeAmount: String,
            shareTip: String,
            handbookTitle: String,
            showWinning: Boolean
    ) = InviteActivity.start(
            activity,
            anchorName,
            anchorFlag,
            rechargeAmount,
            shareTip,
            handbookTitle,
            showWinning
    )

    /**
     * Unchecked cast of the cached value. Returns null when channel has no entry or was cleared by
     * fetchRoomState, and throws ClassCastException if the entry is not a List.
     */
    override fun getGiftList(channel: String): List<GiftInfo>? = GiftRepository.tabCache[channel] as List<GiftInfo>?

    override fun startCall(
            peerUserInfo: UserInfo?,
            anchorInfo: AnchorInfo?,
            fromLocation: String,
            callState: () -> Unit
    ) = CallEntry.showAnchorCallTipsForUser(peerUserInfo, anchorInfo, fromLocation, callState)

    /**
     * Forwards to app.call.startCall with null and 0L in the unused positions. followType is
     * passed as extra5.
     */
    override fun showPaymentDialog(
        activity: FragmentActivity,
        anchorName: String,
        scene: EventScene,
        source: PageSource,
        showSingleEntry: Boolean,
        eventId: String?,
        followType: Int
    ) = app.call.startCall(
        activity,
        anchorName,
        null,
        scene,
        source,
        null,
        0L,
        null,
        showSingleEntry,
        eventId,
        null,
        extra5 = followType,
        fromTab = null,
        callId = null
    )

    override suspend fun fetchRoomConfig(playUrl: String, uid: String, myUid: String) {
        RoomConfigRepository.getInstance().fetchConfig(playUrl, uid, myUid)
    }

    override fun sendBarrage(userId: String, source: String, callback: TextVisibilityUpdater) {
        // Sends a call request for userId and source. The TextVisibilityUpdater is wrapped in
        // CallResultCallback to receive the outcome.
        CallRequestRepository.requestCall(userId, source, callback = CallResultCallback(callback))
    }

    /**
     * Logs the show event, then opens a chooser. The first lambda handles a chosen brand, and the
     * second copies text.
     */
    override fun showShareDialog(activity: FragmentActivity, invitationCode: String, systemTip: String) {
        EventTracker.logInvitationRewardShare(AppHelper.decode("sho(w"), AppHelper.decode(""))
        CommonUtils.showDialog(
            activity, { brand: String ->
                val code = invitationCode
                // Only "telegram" and "whatsapp" share anything. Both send the code and systemTip
                // joined by a newline, for example "AB12" and "Join me" give "AB12\nJoin me". Any
                // other brand value does nothing.
                if (brand == "telegram") {
                    val shareText = code + "\n" + systemTip
                    SocialShare.shareToTelegram(shareText)
                    EventTracker.logInvitationRewardShare(
                        AppHelper.decode("cli(ck"),
                        AppHelper.decode("tel(egr)am")
                    )
                } else if (brand == "whatsapp") {
                    val shareText = code + "\n" + systemTip
                    SocialShare.shareToWhatsApp(shareText)
                    EventTracker.logInvitationRewardShare(
                        AppHelper.decode("cli(ck"),
                        AppHelper.decode("wha(tsa)pp")
                    )
                }
            },
            {
                // The copy action puts only systemTip on the clipboard, without the invitation
                // code, then toasts and logs the click.
                SystemUtils.copyToClipboard(activity, systemTip)
                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.vlt))
                EventTracker.logInvitationRewardShare(
                    AppHelper.decode("cli(ck"),
                    ResourceUtils.getString3(R.string.fq6)
                )
            }
        )
    }

    /**
     * No dialog is shown when the activity is destroyed, or when an audio room with roomType "2"
     * is active, the activity is a pay activity, or it implements ApiServiceLocator. The last
     * three cases are logged with their flags. Otherwise the tagged dialog is shown if it exists,
     * or a new MissedCallDialog carrying fContent and the model is added.
     */
    override fun showMissedCall(
        activity: FragmentActivity,
        fContent: String,
        showMissedOutboundCallModel: ShowMissedOutboundCallModel
    ) {
        if (ActivityUtils.isDestroyed(activity)) return
        val isPartyRoom = RoomStateUtil.isAudioRoom() && LiveRoomReporter.roomType == "2"
        val isPayActivity = PayLauncher.isPayActivity(activity)
        val isWebPage = activity is ApiServiceLocator
        if (isPartyRoom || isPayActivity || isWebPage) {
            val tag = AppHelper.decode("Sys(Cal)lMi*sse+dDi,alo-g")
            val builder = StringBuilder()
            BoolJoins.join("ret(urn) in*Par+tyR,oom-:", builder, isPartyRoom, ", i(sTr)ade*rBa+nPa,ge=", isPayActivity)
            Logger.info(
                tag,
                builder.append(AppHelper.decode(",is(Web)Pag*e=")).append(isWebPage).append(' ').append(activity).toString()
            )
            return
        }
        val supportFragmentManager = activity.supportFragmentManager
        var dialog: Fragment? = null
        if (supportFragmentManager != null) {
            val ft = supportFragmentManager.beginTransaction()
            dialog = supportFragmentManager.findFragmentByTag(AppHelper.decode("Sys(Cal)lMi*sse+dDi,alo-g"))
            if (dialog != null) {
                ft.show(dialog)
            } else {
                dialog = MissedCallDialog()
                val bundle = Bundle()
                bundle.putString(AppHelper.decode("cal(l_m)atc*h_i+d"), fContent)
                bundle.putParcelable(AppHelper.decode("mis(sed)_da*ta"), showMissedOutboundCallModel)
                dialog.arguments = bundle
                // Container id 0 adds the fragment without attaching it to any container view.
                ft.add(0, dialog, AppHelper.decode("Sys(Cal)lMi*sse+dDi,alo-g"))
            }
            ft.commitAllowingStateLoss()
        }
        if (dialog != null && dialog is MissedCallDialog) {
            val missedCallDialog = dialog
        }
    }

    override fun onMessageReceived(activity: LoginActivity?) {
        // A null activity is ignored. Otherwise AccountSettingsActivity is started from it.
        if (activity == null) return
        activity.startActivity(Intent(activity, AccountSettingsActivity::class.java))
    }

    override fun createDialog(url: String, invitationCode: String): WebReportDialog {
        val dialog = WebReportDialog()
        // Two query parameters are appended to the winning-records route in order: the inner call carries url,
        // and the outer one carries invitationCode.
        val reportUrl = CommonUtils.appendQueryParameter(
            CommonUtils.appendQueryParameter(WebActivity.routeWinningRecords, AppHelper.decode("liv(e_i)d"), url),
            AppHelper.decode("bul(let)_id"),
            invitationCode
        )
        // The dialog is returned unshown, so the caller decides when and where to show it.
        dialog.url = reportUrl
        return dialog
    }
}
