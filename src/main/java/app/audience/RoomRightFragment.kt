/*
 * Builds the right-hand column of a live room screen, choosing a layout and a set of entry panels
 * from the room type and whether the user is an interviewee. The panel holders created in
 * onViewReady are kept in nullable fields, and a null field means that panel does not exist in
 * this room. EventBus handlers, a view-model observer and the room-info callback later read those
 * fields to show one entry, show all of them, or start a background fetch. refreshEntries and
 * setAllVisible share the same visibility rules, so a change to one usually needs the same change
 * in the other.
 */
package app.audience

import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.audio2.Logger
import app.coroutine.intrinsics.isInterviewee
import kotlinx.coroutines.Dispatchers as AppDispatchers
import app.coroutine.intrinsics.CommonUtils
import app.device2.PrivateRoomBaseFragment
import org.greenrobot.eventbus.Subscribe
import app.upload2.GameStatusEvent
import app.live.intimacy.IntimacyView
import app.live.message.NotificationCmdAck
import app.live.room.IxteRenHolder
import app.live.room.RoomGemBoxController
import app.live.room.SuperWinPanel
import app.live4.ExtraGiftPanel
import app.liveroom.ui.BannerController
import app.liveroom.ui.GuideState as GiftBannerHolder
import app.liveroom.ui.GameMinimizeViewHolder
import app.liveroom.ui.LiveRoomBannerView
import app.liveroom.ui.RechargeRewardPanel
import app.liveroom.ui.RoomViewHolder as RoomEntryHolder
import app.liveroom.ui.TaskProgressHolder
import app.liveroom.ui.TopicPanelButton
import app.model3.TaggedValue
import app.model4.TaggedValueB
import app.shim.ServiceLoaderUtils
import app.text.AppHelper
import app.user.UserManager
import app.ui.util.isVisible as isViewVisible
import app.ui.util.setVisible
import analytics.SessionHelper
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@app.eventbus.BindEventBus
class RoomRightFragment : PrivateRoomBaseFragment() {

    /**
     * Type 2 is checked before type 3, so a room flagged as both gets rq7. Null params fall
     * through to rq1.
     */
    override fun getLayoutId(): Int {
        val room = roomParams
        return when {
            room != null && room.isRoomType2 -> com.alnera.video.vibe.R.layout.rq7
            room != null && room.isRoomType3 -> com.alnera.video.vibe.R.layout.rqx
            else -> com.alnera.video.vibe.R.layout.rq1
        }
    }

    /**
     * These holders stay null unless the room type or user role calls for them. Every visibility
     * method uses safe calls or null checks, so an absent panel is skipped rather than failing.
     */
    var partyGameBar: ExtraGiftPanel? = null
    var chatEntry: LiveRoomBannerView? = null
    var promoEntry: TaskProgressHolder? = null
    var bottomEntry: RoomGemBoxController? = null
    /**
     * Assigned only when the room is not type 3. setAllVisible checks isInitialized before
     * touching it. refreshEntries reaches it only through a non-null shopEntry, which is set in
     * the same branch.
     */
    lateinit var topRightEntry: BannerController
    var rechargeRewardView: RechargeRewardPanel? = null
    var shopEntry: GameMinimizeViewHolder? = null
    var liveGiftEntry: SuperWinPanel? = null
    var floatingView: View? = null
    var ixteRenEntry: IxteRenHolder? = null

    override fun onViewReady() {
        Logger.info(
            AppHelper.removeMarkers("Roo(mRi)ght*Btn+Fra,gme-nt"),
            AppHelper.removeMarkers("ini(tCo)ntr*oll+ers")
        )
        val room = roomParams
        // Type 3 rooms get the intimacy view, plus a topic button for interviewees, but no
        // top-right, bottom or shop entries. These two objects are not stored, so later methods
        // never touch them.
        if (room != null && room.isRoomType3) {
            IntimacyView(rootView, this)
            if (isInterviewee()) {
                TopicPanelButton(rootView, this)
            }
        } else {
            topRightEntry = BannerController(rootView, this).apply {
                hasAppliedParams = true
            }
            bottomEntry = RoomGemBoxController(rootView, this)
            shopEntry = GameMinimizeViewHolder(rootView, this)
        }
        chatEntry = LiveRoomBannerView(rootView, this)
        // The recharge panel is created only for a non-interviewee, when matchesName reports no
        // match between the current user and the anchor uid, and the room is not type 3.
        if (!isInterviewee() && !ServiceLoaderUtils.matchesName(
                UserManager.instance,
                roomParams?.anchorUid
            ) && roomParams?.isRoomType3 != true
        ) {
            rechargeRewardView = RechargeRewardPanel(rootView, this)
        }
        // The party game bar and the IxteRen holder exist only for an interviewee in a type 2
        // room.
        if (roomParams?.isRoomType2 == true) {
            liveGiftEntry = SuperWinPanel(rootView, this)
            if (isInterviewee()) {
                ixteRenEntry = IxteRenHolder(rootView, this)
                partyGameBar = ExtraGiftPanel(rootView, this)
            }
            RoomEntryHolder(rootView, this)
            promoEntry = TaskProgressHolder(rootView, this)
            GiftBannerHolder(rootView, this).text = AppHelper.removeMarkers("")
        }
    }

    override fun initViews() {
        viewModel.run {
            // The fragment is the lifecycle owner, so updates stop with its lifecycle. Only type 2
            // rooms act on the sharing flag.
            isSharing.observe(this@RoomRightFragment) {
                if (roomParams?.isRoomType2 == true) {
                    updateGameVisibility(it)
                }
            }
        }
    }

    override fun initData() {
        // findViewById returns null when the current layout has no view with this id.
        // updateGameVisibility therefore uses a safe call.
        floatingView = rootView.findViewById(com.alnera.video.vibe.R.id.ojx)
    }

    // Hides every entry, then shows the first one that is available.
    fun refreshEntries() {
        // Entries are checked in a fixed order: party bar, visible recharge reward, IxteRen,
        // promo, chat, shop, bottom, live gift. For example, an interviewee in a type 2 room
        // without an extra gift, with IxteRen present, gets only the IxteRen task view.
        setAllVisible(false)
        if (isInterviewee() && partyGameBar?.hasExtraGift == true) {
            // The container is touched only when hasRoomParams is false, matching the guard in
            // setAllVisible.
            if (!partyGameBar!!.hasRoomParams()) {
                partyGameBar!!.container?.setVisible(partyGameBar!!.hasExtraGift)
            }
            return
        }
        // If the recharge reward layout is already showing, every other entry stays hidden.
        if (rechargeRewardView?.rewardLayout?.isViewVisible() == true) {
            return
        }
        if (isInterviewee() && ixteRenEntry != null) {
            ixteRenEntry!!.taskView?.setVisible(ixteRenEntry!!.hasTasks)
            ixteRenEntry!!.showDuringMelraRa = true
            return
        }
        // If currentUserInfo is null, the comparison is false and the promo step is skipped.
        if (UserManager.instance.currentUserInfo()?.isRepurchase() == false && promoEntry != null) {
            promoEntry!!.refreshState(true)
            return
        }
        if (chatEntry != null) {
            chatEntry!!.updateBannerVisibility(true)
            chatEntry!!.keepBannerVisible = true
            return
        }
        if (shopEntry != null) {
            shopEntry!!.showEntry(true)
            shopEntry!!.isMelraRaFloat = true
            // The top-right banner is shown only while the shop's minimise view is hidden, so the
            // two never appear together.
            topRightEntry.setBannerVisible(!shopEntry!!.rlMinimiseView.isViewVisible())
            return
        }
        if (bottomEntry != null) {
            bottomEntry!!.updateRewardState(true)
            return
        }
        if (liveGiftEntry != null) {
            liveGiftEntry!!.updateRootVisibility(true)
            liveGiftEntry!!.forceShow = true
        }
    }

    fun updateGameVisibility(shown: Boolean) {
        val tag = AppHelper.removeMarkers("Roo(mRi)ght*Btn+Fra,gme-nt")
        val msg = "sho(wHi)deR*igh+tBt,n i-sOp.enG/ame0="
        Logger.d(tag, msg + shown + " is(Par)tyG*ame+Sho,w=" + viewModel.isSharing.value)
        // A true flag hides the floating view, and false shows it again.
        floatingView?.setVisible(!shown)
    }

    fun setAllVisible(visible: Boolean) {
        liveGiftEntry?.updateRootVisibility(visible)
        liveGiftEntry?.forceShow = visible
        bottomEntry?.updateRewardState(visible)
        shopEntry?.showEntry(visible)
        shopEntry?.isMelraRaFloat = visible
        // When showing with a shop present, the minimise view's visibility decides the banner. In
        // every other case the banner simply follows the flag, if it has been created.
        if (visible && shopEntry != null) {
            if (shopEntry!!.rlMinimiseView.isViewVisible()) {
                topRightEntry.setBannerVisible(false)
            } else {
                topRightEntry.setBannerVisible(visible)
            }
        } else {
            if (::topRightEntry.isInitialized) {
                topRightEntry.setBannerVisible(visible)
            }
        }
        chatEntry?.updateBannerVisibility(visible)
        chatEntry?.keepBannerVisible = visible
        if (ixteRenEntry?.taskView != null) {
            // Showing the task view also requires hasTasks, so setAllVisible(true) leaves an empty
            // task view hidden.
            ixteRenEntry!!.taskView!!.setVisible(visible && ixteRenEntry!!.hasTasks)
        }
        ixteRenEntry?.showDuringMelraRa = visible
        promoEntry?.refreshState(visible)
        // If partyGameBar is null, the check compares null with false, so it is skipped.
        if (partyGameBar?.hasRoomParams() == false) {
            partyGameBar?.container?.setVisible(visible && partyGameBar?.hasExtraGift == true)
        }
    }

    override fun onRoomInfoChanged(room: LiveRoomInfo) {
        // The toast event is cleared before the room type is checked, so this happens for every
        // room-info change.
        viewModel.toastEvent.value = null
        // The fetch runs on the IO dispatcher in the lifecycle coroutine scope, only for type two
        // rooms with a non-null liveId.
        if (room.isRoomTypeTwo) {
            room.liveId?.let {
                CommonUtils.runCoroutine(
                    lifecycle.coroutineScope,
                    AppDispatchers.IO,
                    block = (RightSidebarFetchCoroutine(it, this, null) as suspend CoroutineScope.() -> Unit)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(
            AppHelper.removeMarkers("Roo(mRi)ght*Btn+Fra,gme-nt"),
            AppHelper.removeMarkers("onD(est)roy")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        val room = roomParams
        if (room != null && room.isRoomType2) {
            updateGameVisibility(event.isOpen)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            // Either code relaunches the same fetch, keyed by viewModel.roomNo instead of a
            // liveId.
            4166, 4200 -> {
                CommonUtils.runCoroutine(
                    lifecycle.coroutineScope,
                    AppDispatchers.IO,
                    block = (RightSidebarFetchCoroutine(viewModel.roomNo, this, null) as suspend CoroutineScope.() -> Unit)
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.d(
            AppHelper.removeMarkers("Roo(mRi)ght*Btn+Fra,gme-nt"),
            AppHelper.removeMarkers("onP(aus)e")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMelraRaEvent(event: TaggedValueB) {
        if (event.code == 77828) {
            (event.payload as? Boolean)?.let {
                if (!it) {
                    setAllVisible(true)
                } else {
                    refreshEntries()
                    rechargeRewardView?.onRewardChanged = {
                        refreshEntries()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d(
            AppHelper.removeMarkers("Roo(mRi)ght*Btn+Fra,gme-nt"),
            AppHelper.removeMarkers("onR(esu)me")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        if (event.code == 8206) {
            val speaking = event.payload as Boolean
            // Nothing changes outside a normal room. Inside one, a true payload hides both the
            // recharge reward layout and the chat banner.
            if (viewModel.isNormalRoom) {
                if (rechargeRewardView != null) {
                    val hasUnclaimed = !speaking
                    RechargeRewardPanel.currentRewardInfo?.let { rewardInfo ->
                        if (rewardInfo.enabled && rewardInfo.count() > 0) {
                            if (SessionHelper.isModeActive()) {
                                rechargeRewardView!!.rewardLayout?.setVisible(false)
                            } else {
                                rechargeRewardView!!.rewardLayout?.setVisible(hasUnclaimed)
                            }
                        }
                    }
                }
                chatEntry?.updateBannerVisibility(!speaking)
            }
        }
    }

    companion object Factory {
        /**
         * Null params are accepted and stored as a null parcelable under the key from
         * removeMarkers.
         */
        fun newInstance(roomParams: BaseRoomParams?): RoomRightFragment =
            RoomRightFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), roomParams)
                }
            }
    }
}
