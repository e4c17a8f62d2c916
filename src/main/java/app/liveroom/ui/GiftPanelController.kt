/*
 * Wires the room's gift button to a gift-panel service and opens that panel with a target user and
 * room context. initViews must run first. It looks up the service, stores the Activity that
 * openGiftPanel reads views from, sets the click listener, starts background coroutines and can
 * schedule a delayed open at start. Event-bus handlers on the main thread reopen the panel, clear
 * a guide, toggle the lucky-gift badge after a successful send and rerun the badge refresh after a
 * payment. Every open path goes through openGiftPanel, which drops calls made within one second of
 * the last accepted one.
 */
package app.liveroom.ui

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.audio2.Logger
import app.call2.GiftResult
import app.call2.IntFlag
import app.chatroom3.LiveRoomReporter
import app.eventbus.Subscribe as EventBusRegister
import androidx.lifecycle.asFlow as createLifecycleFlow
import app.live3.LiveRoomController as GiftPanelService
import androidx.lifecycle.lifecycleScope
import app.live.model.MicGiftRecord
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.locator.Services as ServiceLocator
import app.model3.TaggedValue
import app.text.removeMarkers
import app.ui.util.setVisible
import app.user.SessionHolder
import app.video.ActionTask
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Controller bound to a view and a lifecycle owner. Its base class supplies the room state read
 * here, such as roomViewModel, roomParams and isVoiceRoom, and calls the overridden hooks.
 */
@EventBusRegister
class GiftPanelController(
    view: View, owner: androidx.lifecycle.LifecycleOwner
) : LiveRoomController(view, owner) {

    /**
     * Captured once at construction. A null here makes the anchor check in openGiftPanel false.
     */
    private val userInfo: UserInfo? = SessionHolder.UserManager.getCurrentUserInfo()

    private lateinit var giftButton: ImageView
    /**
     * Nullable because findViewById returns null when the Activity has no such view. Only
     * onSendGiftStatusEvent changes its visibility.
     */
    @JvmField
    internal var luckyGiftBadge: ImageView? = null
    private lateinit var activity2: Activity
    /**
     * Set in initViews and cleared in onCleanup. While it is null, openGiftPanel shows nothing and
     * the clear-guide event does nothing.
     */
    @JvmField
    internal var giftCallback: GiftPanelService? = null

    /**
     * Starts at construction time, so an open requested less than a second after the controller is
     * built is also dropped.
     */
    private var lastClickTime: Long = System.currentTimeMillis()

    /**
     * Resolves the gift target, packs it with room context into a MicGiftRecord for the service,
     * then reports a click event. In a voice room the target is the resolved call user, otherwise
     * the room anchor. initViews must have run first, because activity2 is lateinit and reading it
     * earlier throws.
     */
    fun openGiftPanel(
        isHighlight: Boolean = false,
        selectTab: String? = SendGiftFromType.GiftPanel.type,
        selectGiftId: String? = null,
        selectGiftGroup: String? = null,
        selectMicGiftInfo: MicGiftUserInfo? = null,
        selectGiftCount: Int = -1
    ) {
        // Ignore requests that arrive within a second of the previous one
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            Logger.info(removeMarkers("dq-(gif)t"), removeMarkers("sho(wRo)omG*ift+ ig,nor-ed"))
            return
        }
        // Only accepted calls update the timestamp. Example: with calls at 0, 900 and 1500 ms, the
        // second is dropped and the third is accepted, since 1500 > 1000.
        lastClickTime = System.currentTimeMillis()
        val anchorAvatarContainer =
            activity2.findViewById<FrameLayout>(R.id.oes)
        val anchorAvatar = activity2.findViewById<FrameLayout>(R.id.oek)
        val targetAccountId: String
        val targetUserId: String
        val targetNickName: String
        val targetAvatarUrl: String
        if (isVoiceRoom) {
            // The current user's anchor flag decides which user is resolved. A null anywhere in
            // the chain leaves all four target fields empty.
            val user = privateCallInfo?.resolveInfo(userInfo?.isAnchor() == true)?.userInfo
            targetAccountId = user?.getUidString() ?: removeMarkers("")
            targetUserId = user?.getUidString() ?: removeMarkers("")
            targetNickName = user?.nickname ?: removeMarkers("")
            targetAvatarUrl = user?.avatar ?: removeMarkers("")
        } else {
            // Account id and user id both come from the anchor id, just as both come from one uid
            // in the voice-room branch.
            targetAccountId = roomViewModel.anchorUserId.value ?: removeMarkers("")
            targetUserId = roomViewModel.anchorUserId.value ?: removeMarkers("")
            targetNickName = roomViewModel.roomInfo.value?.anchorInfo?.nickname ?: removeMarkers("")
            targetAvatarUrl = roomViewModel.roomInfo.value?.anchorInfo?.avatarUrl ?: removeMarkers("")
        }
        val hasOnMic = roomViewModel.hasMicFlow.value
        Logger.info(
            removeMarkers("dq-(Roo)mGi*ftB+tnC,ont-rol.ler"),
            removeMarkers("sho(wGi)ftP*ane+l t,arg-etI.d=")
                    + targetUserId
                    + removeMarkers(" ta(rge)tNi*ckn+ame,=")
                    + targetNickName
                    + removeMarkers(" ro(omT)ype*=")
                    + roomParams?.roomType
                    + removeMarkers(" se(lec)tGi*ftI+d=")
                    + selectGiftId
                    + removeMarkers(", s(ele)ctG*ift+Gro,up=")
                    + selectGiftGroup
        )
        // With no service, no panel is shown, but the click event below is still reported.
        giftCallback?.let { controller ->
            val micGiftUserInfo = selectMicGiftInfo ?: MicGiftUserInfo().apply {
                uid = targetUserId
                nickName = targetNickName
                avatarUrl = targetAvatarUrl
                role = if (isVoiceRoom) null else removeMarkers("own(er")
            }
            controller.showAnchorCard(
                MicGiftRecord(
                    anchorAvatarContainer.id,
                    targetAccountId,
                    micGiftUserInfo,
                    anchorAvatar.id,
                    roomParams?.from ?: removeMarkers(""),
                    roomParams?.roomType ?: -1,
                    roomViewModel.roomMode1,
                    hasOnMic,
                    if (isVoiceRoom) removeMarkers("pri(vat)e_r*oom")
                    else removeMarkers("liv(e"),
                    isHighlight,
                    selectTab,
                    selectGiftId,
                    selectGiftGroup,
                    selectGiftCount
                )
            )
        }
        // The room label here depends on isPrivateRoom, while the record above uses isVoiceRoom.
        LiveRoomReporter.sendRoomEvent(
            if (isPrivateRoom) removeMarkers("pus(h_r)oom")
            else removeMarkers("liv(e_r)oom"),
            removeMarkers("gif(t_c)lic*ked")
        )
    }

    override fun initViews(view: View) {
        giftCallback = ServiceLocator.getService(GiftPanelService::class.java)
        // The view's context must be an Activity, or this cast throws.
        activity2 = view.context as Activity
        giftButton = view.findViewById(R.id.o2h)
        giftButton.setVisible(true)

        luckyGiftBadge = activity2.findViewById(R.id.nqt)
        lifecycleOwner.lifecycleScope.launch {
            viewerCountCoroutine(this@GiftPanelController)
        }

        giftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each click disables the button for 600 ms. The one-second check in openGiftPanel
                // still drops a second click made between 600 and 1000 ms.
                v.isClickable = false
                openGiftPanel()
                v.postDelayed({ v.isClickable = true }, 600)
            }
        })

        if (roomParams?.isShowGiftAtStart == true) {
            // Read here, outside the coroutine, so the value at initViews time is the one used.
            val isShowGiftBagAtStart: Boolean = roomParams?.isShowGiftBagAtStart ?: false
            lifecycleOwner.lifecycleScope.launch {
                Logger.debug(
                    removeMarkers("dq-(Roo)mGi*ftB+tnC,ont-rol.ler"),
                    removeMarkers("sho(w G)ift* at+ st,art- wa.iti/ng 0roo1m i2nfo")
                )
                // Wait for the room info and a minimum delay before opening the panel
                val d1 = launch {
                    // first suspends until a non-null room info is emitted. If the lifecycle is
                    // destroyed before then, the scope cancels the wait.
                    roomViewModel.roomInfo.createLifecycleFlow().first { it != null }
                }
                val d2 = launch {
                    // Construction happens before initViews, so 1010 ms here is more than the
                    // one-second throttle. The open is therefore not dropped, unless another open
                    // was accepted in the meantime.
                    delay(1010)
                }
                d1.join()
                d2.join()
                openGiftPanel(isShowGiftBagAtStart)
                Logger.debug(
                    removeMarkers("dq-(Roo)mGi*ftB+tnC,ont-rol.ler"),
                    removeMarkers("sho(w G)ift* at+ st,art- su.cce/ss")
                )
            }
        }

        Logger.info(removeMarkers("dq-(Roo)mGi*ftB+tnC,ont-rol.ler"), removeMarkers("upd(ate)Gif*tDa+ta"))
        // Runs on the IO dispatcher, unlike the badge refresh, which uses the lifecycle scope's
        // main dispatcher.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            roomStateCoroutine(this@GiftPanelController)
        }

        // Posted to the button's message queue, so it runs after initViews returns rather than
        // inline.
        giftButton.post(ActionTask(this, 8))
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(action: TaggedValue) {
        // Codes other than these three are ignored, and 4117 only logs.
        when (action.code) {
            4173 -> {
                openGiftPanel()
            }

            4117 -> {
                Logger.debug(removeMarkers("dq-(Roo)mGi*ftB+tnC,ont-rol.ler"), removeMarkers("hid(e g)ift* pa+nel"))
            }

            4121 -> {
                giftCallback?.clearGuide()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftStatusEvent(status: GiftResult) {
        // Only a successful send changes the badge. With 2 free lucky gifts left it is shown, with
        // 0 it is hidden, and a failed send leaves it unchanged.
        if (removeMarkers("suc(ces)s") == status.giftResultInfo.sendResult) {
            luckyGiftBadge?.setVisibility(
                if (status.giftResultInfo.luckyGiftFreeRemaining > 0) View.VISIBLE
                else View.GONE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(paySuccess: IntFlag) {
        // Events whose flag is not set are ignored.
        if (paySuccess.isSet) {
            lifecycleOwner.lifecycleScope.launch {
                viewerCountCoroutine(this@GiftPanelController)
            }
        }
    }

    override fun onCleanup() {
        // Only drops the service reference. Coroutines launched in initViews stay tied to the
        // lifecycle scope.
        giftCallback = null
    }

    override fun onForeground() {
    }

    /** Runs ViewerCountCoroutine (the lucky-gift badge refresh) for the controller in the scope this runs in. */
    private suspend fun CoroutineScope.viewerCountCoroutine(controller: GiftPanelController) {
        // The result is cast to a suspending lambda with a CoroutineScope receiver and invoked
        // with this scope, so it finishes before this function returns.
        @Suppress("UNCHECKED_CAST")
        (ViewerCountCoroutine(controller, null) as suspend CoroutineScope.() -> Any?).invoke(this)
    }

    /** Runs RoomStateCoroutine (the room-state fetch) for the controller in the scope this runs in. */
    private suspend fun CoroutineScope.roomStateCoroutine(controller: GiftPanelController) {
        // Same pattern as viewerCountCoroutine, and the caller launches it on the IO dispatcher.
        @Suppress("UNCHECKED_CAST")
        (RoomStateCoroutine(controller, null) as suspend CoroutineScope.() -> Any?).invoke(this)
    }
}
