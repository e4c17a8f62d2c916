/*
 * Drives a live room's header: the title and cover, a follow icon, and two Lottie entrances. Their
 * visibility depends on the viewer's role and the room kind, and each opens its own dialog.
 * initViews binds the views and click handlers once. After that, onRoomInfoUpdated and the
 * EventBus subscribers all lead into bindPartyProfile and refreshBadgeViews. Following runs
 * showJoinDialog, then followUser, then an API call; on success it edits roomViewModel.roomInfo in
 * place, posts events and redraws the badges. Dialogs go through the activity's fragment manager
 * under a decoded tag, so an instance already present is shown again rather than added twice.
 */
package app.liveroom.ui

import app.storage.ActivityUtils
import app.analytics2.EventRecord as TrackEvent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.live.api.LiveApi
import app.event.LiveEventPoster as EventDispatcher
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import com.alnera.video.vibe.live.data.PartyProfileInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.netease.nim.base.common.util.NetworkUtil
import app.coroutine.intrinsics.CommonUtils
import app.dialogview.DialogViewHelper
import entrance.LiveEntranceType
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventBusHelper
import app.ui10.hide
import app.ui.util.DialogUtils
import app.obvoro.DismissOnClick as DialogCancelAction
import app.ui10.show
import app.lorderio.LordeRioJoinDialog
import app.lorderio.FanListDialogFragment
import app.lorderio.LiveRoomGuideDialog
import app.lorderio.LiveRoomDialog as PartyInfoDialog
import app.lorderio.FanListDialogFragment as PrivateFansDialog
import app.lorderio.RoomProfileDialog
import app.call2.FanLevelUpdateEvent
import app.image.target.ImageLoader
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineStart
import app.lazy.MediaUtils
import org.greenrobot.eventbus.ThreadMode
import app.model4.TaggedValueC
import app.report.EventReporter
import analytics2.GarveFenUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.model3.TaggedValue
import app.obvoro.RoomTabDialogFragment
import app.logging.ServiceFactory
import app.text.StringDecoder
import app.analytics3.EventTracker
import app.audio2.ToastUtils
import app.audio2.DialogFactory.createCustomDialog
import app.ui10.setClickListener

/**
 * 派对房（Party Room）UI 逻辑 Holder。
 *
 * 主要职责：
 * - 按角色动态展示或隐藏关注图标与 Lottie 入口；
 * - 处理关注 / 取关逻辑（请求服务端接口、更新 roomViewModel.roomInfo、记录埋点）；
 * - 处理头像、关注图标与 Lottie 入口的点击事件并打开相应的弹窗；
 * - 监听房间事件、派对 Profile 更新、粉丝等级更新并调用 refreshBadgeViews 刷新视图。
 */
@BindEventBus
class PartyRoomHolder(
    rootView: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(rootView, lifecycleOwner) {

    // Views
    lateinit var followIcon: ImageView
    /**
     * Lottie entrance whose click logs the follow button and starts the follow flow through
     * showJoinDialog; refreshBadgeViews plays it only in the fallback branch.
     */
    lateinit var lottieMember: LottieAnimationView
    /**
     * Lottie entrance that opens LordeRioJoinDialog; refreshBadgeViews plays it only for party
     * rooms.
     */
    lateinit var lottieFans: LottieAnimationView
    lateinit var titleView: MarqueeTextView
    lateinit var avatarView: ImageView

    /**
     * Must run before any other method here, because every lateinit view above is assigned in this
     * method and later calls would throw if they were still unset.
     */
    override fun initViews(rootView: View) {
        followIcon = rootView.findViewById(R.id.ivFollow)
        lottieMember = rootView.findViewById(R.id.ogy)
        lottieFans = rootView.findViewById(R.id.ogq)
        titleView = rootView.findViewById(R.id.gb2)
        avatarView = rootView.findViewById(R.id.o23)

        // The avatar click picks one of two dialogs, then always records the same analytics event,
        // whichever branch ran.
        setClickListener(avatarView) {
            val isFans = CommonUtils.isInterviewee()
            // Only a non-private room where CommonUtils.isInterviewee() is true gets the info
            // dialog. Every other case, private rooms included, falls through to openFansRank.
            if (isFans && !isPrivateRoom) {
                val roomNo = roomViewModel.roomNo
                val chatRoom = isChatRoom()
                // The fragment manager is touched only while the activity is alive; committing a
                // transaction on a destroyed activity would fail.
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val transaction = supportFragmentManager.beginTransaction()
                    // The lookup and the add further down use the same decoded tag, so a second
                    // tap re-shows the existing dialog instead of stacking a new one.
                    val fragment = supportFragmentManager.findFragmentByTag(
                        StringDecoder.decode("Roo(mPr)ofi*leI+nfo,ByA-nch.orD/ial0og")
                    )
                    if (fragment != null) {
                        transaction.show(fragment)
                    } else {
                        val dialog = PartyInfoDialog()
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode("key(_li)ve_*id"), roomNo)
                        // The boolean stored under the owner key is isChatRoom(), not an anchor
                        // check, so the dialog receives exactly what isChatRoom reports.
                        bundle.putBoolean(StringDecoder.decode("key(_is)_ow*ner"), chatRoom)
                        dialog.arguments = bundle
                        // Container id 0 adds the fragment without attaching it to any view
                        // container in the activity layout.
                        transaction.add(
                            0,
                            dialog,
                            StringDecoder.decode("Roo(mPr)ofi*leI+nfo,ByA-nch.orD/ial0og")
                        )
                    }
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost of the transaction not being restored.
                    transaction.commitAllowingStateLoss()
                }
            } else {
                openFansRank()
            }
            val action = StringDecoder.decode("cli(ck")
            // When anchorUserId holds no value, a decoded default string is sent, so the event
            // always carries an owner uid field.
            val anchorUid = roomViewModel.anchorUserId.value ?: StringDecoder.decode("")
            val modeType = roomViewModel.roomMode.toString()
            val event = TrackEvent(StringDecoder.decode("par(ty_)int*rod+uce"))
            androidx.appcompat.app.EW.qD("eve(nt_)act*ion", event, action, "own(er_)uid", anchorUid)
            event.put(StringDecoder.decode("mod(e_t)ype"), modeType)
            EventReporter.report(event, false, 3)
        }

        setClickListener(followIcon) {
            // In private rooms the follow icon opens the fans-club dialog keyed by
            // roomInfo.liveId; in other rooms it opens FanListDialogFragment through its launcher.
            if (isPrivateRoom) {
                val liveId = roomViewModel.roomInfo.value?.liveId ?: StringDecoder.decode("")
                // Checked here with isFinishing/isDestroyed directly, where the other paths use
                // ActivityUtils.isActivityDestroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val transaction = supportFragmentManager.beginTransaction()
                    val fragment = supportFragmentManager.findFragmentByTag(
                        StringDecoder.decode("Fan(sCl)ubO*wne+rTa,skD-ial.og")
                    )
                    if (fragment != null) {
                        transaction.show(fragment)
                    } else {
                        val dialog = PrivateFansDialog()
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode("key(_li)ve_*id"), liveId)
                        dialog.arguments = bundle
                        transaction.add(0, dialog, StringDecoder.decode("Fan(sCl)ubO*wne+rTa,skD-ial.og"))
                    }
                    transaction.commitAllowingStateLoss()
                }
            } else {
                FanListDialogFragment.FanListLauncher.show(
                    activity,
                    roomViewModel.roomInfo.value?.liveId ?: StringDecoder.decode("")
                )
            }
        }

        setClickListener(lottieMember) {
            // Logs the decoded "0" as the third argument, where the EventBus path for code 4164
            // logs "1" before calling showJoinDialog.
            EventTracker.logPartyFollowButton(
                StringDecoder.decode("cli(ck"),
                roomViewModel.anchorUserId.value ?: StringDecoder.decode(""),
                StringDecoder.decode("0"),
                roomViewModel.roomMode.toString()
            )
            showJoinDialog()
        }

        setClickListener(lottieFans) {
            // roomType falls back to -1 when roomInfo has no value yet; openFansRank and the guide
            // dialog use the same fallback.
            LordeRioJoinDialog.show(
                activity,
                roomViewModel.roomNo,
                LiveEntranceType.ClickMemberEntrance.getTag(),
                roomViewModel.isPermissionGranted(),
                roomViewModel.roomInfo.value?.roomType ?: -1,
                roomViewModel.roomMode1
            )
        }

        // Runs after the listeners are set. refreshBadgeViews returns early for private rooms, so
        // this icon and hidden state stay as set here.
        if (isPrivateRoom) {
            followIcon.setImageResource(R.mipmap.ik3)
            followIcon.show()
            lottieMember.hide()
            lottieFans.hide()
        }
    }

    /**
     * Shared by the avatar click's fallback branch and EventBus code 4201, so both open the same
     * profile dialog with the same arguments.
     */
    fun openFansRank() {
        RoomProfileDialog.Companion.ProfileDialogLauncher.show(
            activity,
            roomViewModel.roomNo,
            0,
            isChatRoom(),
            roomViewModel.isPermissionGranted(),
            roomViewModel.roomInfo.value?.roomType ?: -1,
            roomViewModel.roomMode1
        )
    }

    /**
     * 将 PartyProfileInfo 绑定到标题与头像。
     *
     * - 使用 ImageLoader 加载封面到 avatarView；
     * - 设置 titleView 的文本并开启 marquee 动画。
     */
    fun bindPartyProfile(profileInfo: PartyProfileInfo) {
        // The cover URL loads into avatarView with R.mipmap.sll as the placeholder;
        // noDontTransform is passed as true.
        ImageLoader.loadWithCallback(
            context = context,
            iv = avatarView,
            url = profileInfo.cover,
            placeHolder = R.mipmap.sll,
            noDontTransform = true
        )

        // 设置标题文本
        titleView.text = profileInfo.title

        // 启动文字跑马灯（Marquee）效果
        titleView.isSelected = true
        // Setting isSelected just above is what lets a TextView marquee scroll without focus; the
        // marquee flag belongs to MarqueeTextView itself.
        titleView.marquee = true
    }

    /**
     * 刷新关注图标与 Lottie 入口的显示状态。
     */
    fun refreshBadgeViews() {
        // Private rooms keep the icon state from initViews, so nothing here touches them.
        if (isPrivateRoom) return

        // 根据当前房间状态显示/隐藏不同的角标与入口
        val isAudience = CommonUtils.isInterviewee()
        // Branch order matters: the isInterviewee check comes first, so in a party room that
        // viewer still gets all three views hidden before room kind is considered.
        when {
            isAudience -> {
                followIcon.visibility = View.GONE
                lottieMember.visibility = View.GONE
                lottieFans.visibility = View.GONE
            }

            roomViewModel.isPartyRoom() -> {
                // The hidden entrance's animation is cancelled so it stops running while
                // invisible; only lottieFans plays in this branch.
                lottieMember.cancelAnimation()
                lottieMember.visibility = View.GONE
                followIcon.visibility = View.GONE
                lottieFans.visibility = View.VISIBLE
                lottieFans.playAnimation()
            }

            roomViewModel.isGameRoom() -> {
                lottieFans.visibility = View.GONE
                lottieMember.visibility = View.GONE
                lottieFans.cancelAnimation()
                lottieMember.cancelAnimation()
                followIcon.visibility = View.VISIBLE
                // The icon comes from roomInfo.fansInfo.memberIcon. followUser and event 4169 may
                // have set fansInfo to null, and that null is what gets passed to Glide.
                Glide.with(followIcon.context).load(
                    roomViewModel.roomInfo.value?.fansInfo?.memberIcon
                ).into(followIcon)
            }

            else -> {
                followIcon.visibility = View.GONE
                lottieFans.visibility = View.GONE
                lottieMember.visibility = View.VISIBLE
                lottieFans.cancelAnimation()
                lottieMember.playAnimation()
            }
        }
    }

    /**
     * 房间信息更新时绑定派对 Profile 并刷新角标视图。
     */
    override fun onRoomInfoUpdated(newRoomInfo: LiveRoomInfo) {
        // A room update without profileInfo leaves the title and cover as they were, but the
        // badges are always recomputed.
        newRoomInfo.profileInfo?.let {
            bindPartyProfile(it)
        }
        refreshBadgeViews()
    }

    /**
     * 关注入口点击处理。
     *
     * - isPartyRoom() 为 true 时先弹出确认框，确认后再调用 followUser；
     * - 否则直接调用 followUser。
     */
    fun showJoinDialog() {
        // Returns silently when roomParams or its liveId is null, so neither the dialog nor the
        // request happens.
        val roomId = roomParams?.liveId ?: return

        // One lambda serves both the confirm button and the direct path, so both end in the same
        // followUser call.
        val unfollowOrFollow: () -> Unit = {
            followUser(roomId)
        }

        // Only party rooms, where followUser will call unfollowRoom, ask for confirmation first;
        // other rooms follow at once.
        if (roomViewModel.isPartyRoom()) {
            val view: View = LayoutInflaterHolder.getInflater(activity)
                .inflate(R.layout.d1y, null)
            val dialog = createCustomDialog(activity, view)
            // configureAndFind returns the cancel view; the confirm view is looked up directly on
            // the inflated layout.
            val tvCancel = DialogViewHelper.configureAndFind(dialog, true, true, view, R.id.tvCancel) as TextView
            val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
            setClickListener(tvCancel, DialogCancelAction(dialog))
            // Confirm is wired through DialogDismissAction with the dialog and the lambda; cancel
            // only gets DialogCancelAction.
            setClickListener(tvConfirm, DialogDismissAction(dialog, unfollowOrFollow))
            // If the activity is already destroyed, the dialog is built but never shown, and no
            // request is sent.
            if (!ActivityUtils.isActivityDestroyed(activity)) {
                dialog.show()
            }
        } else {
            unfollowOrFollow()
        }
    }

    /**
     * 调用关注 / 取关接口。
     *
     * 成功时：
     *  - 更新 roomViewModel.roomInfo 的 followRoomStatus / fansInfo
     *  - 通过 EventBusHelper 广播关注状态
     *  - 刷新角标视图，必要时弹出引导对话框并记录埋点
     */
    fun followUser(liveId: String) {

        // 首先判断网络是否可用，不可用时显示提示并不执行后续逻辑
        if (!NetworkUtil.isNetAvailable(activity)) {
            // With no network, the toast is the only effect: no badge refresh and no request.
            ToastUtils.showShortToastRes(R.string.ffi)
            return
        }

        // 立即刷新角标视图
        refreshBadgeViews()

        // isPartyRoom() picks the call at request time: true sends unfollowRoom, false sends
        // followRoom, both with the same decoded second argument.
        val followUserTask = MediaUtils.createBufferedFlow(if (roomViewModel.isPartyRoom()) {
            ServiceFactory.create(LiveApi::class.java, true, true).unfollowRoom(
                liveId,
                StringDecoder.decode("fol(low)er")
            )
        } else {
            ServiceFactory.create(LiveApi::class.java, true, true).followRoom(
                liveId,
                StringDecoder.decode("fol(low)er")
            )
        })
        // The task is bound to lifecycleOwner, so its observers are tied to this holder's
        // lifecycle.
        followUserTask.bindLifecycle(lifecycleOwner, CoroutineStart.DEFAULT)
        // isPartyRoom() is read again when the response arrives. Example: a non-party room gives
        // followStatus 1, and a party room gives 0.
        followUserTask.observeData(null) {
            // 根据请求前的状态计算新的关注状态
            val followStatus = if (!roomViewModel.isPartyRoom()) 1 else 0
            // 刷新视图状态
            val roomInfo = roomViewModel.roomInfo
            // The LiveData value is changed in place without setValue, so roomInfo observers are
            // not notified; the refreshBadgeViews call below redraws the view.
            roomInfo.value?.followRoomStatus = followStatus
            // followStatus here is 0 or 1, so this condition holds and fansInfo is cleared on
            // every success.
            if (followStatus != 2) {
                roomInfo.value?.fansInfo = null
            }
            // Posts code 4165 carrying the isPartyRoom() value read at response time.
            EventBusHelper.post(TaggedValue(4165, roomViewModel.isPartyRoom()))
            refreshBadgeViews()
            // The guide dialog and the follow analytics event happen only when isPartyRoom() is
            // true at response time.
            if (roomViewModel.isPartyRoom()) {
                // 弹出引导对话框
                val roomNo = roomViewModel.roomNo
                val isRoomOpen = roomViewModel.isPermissionGranted()
                val anchorId = roomViewModel.anchorUserId.value ?: StringDecoder.decode("")
                val roomType = roomViewModel.roomInfo.value?.roomType ?: -1
                val roleType = roomViewModel.roomMode1
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val transaction = supportFragmentManager.beginTransaction()
                    val existing = supportFragmentManager.findFragmentByTag(
                        StringDecoder.decode("Fan(sCl)ubG*uid+eDi,alo-g")
                    ) as? LiveRoomGuideDialog
                    if (existing != null) {
                        transaction.show(existing)
                        // The dismiss listener is set to null on both paths, whether the dialog is
                        // reused or newly created.
                        existing.onDismissListener = null
                    } else {
                        val dialog = LiveRoomGuideDialog()
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode("key(_li)ve_*id"), roomNo)
                        // isPermissionGranted() is stored under the decoded semi-open key;
                        // roomType uses -1 when roomInfo is missing.
                        bundle.putBoolean(StringDecoder.decode("is_(sem)i_o*pen+_us,er"), isRoomOpen)
                        bundle.putString(StringDecoder.decode("anc(hor)_ui*d"), anchorId)
                        bundle.putInt(StringDecoder.decode("roo(m_t)ype"), roomType)
                        bundle.putInt(StringDecoder.decode("mod(e_t)ype"), roleType)
                        dialog.arguments = bundle
                        dialog.onDismissListener = null
                        transaction.add(0, dialog, StringDecoder.decode("Fan(sCl)ubG*uid+eDi,alo-g"))
                    }
                    transaction.commitAllowingStateLoss()
                }
                // 埋点记录
                EventTracker.logFollow(
                    StringDecoder.decode("aud(io_)roo*m_b+ann,er_-fol.low"),
                    GarveFenUtils.getUserRoleKey(),
                    StringDecoder.decode("roo(m"),
                    roomViewModel.roomNo,
                    roomViewModel.roomInfo.value?.roomType.toString(),
                    roomViewModel.anchorUserId.value ?: StringDecoder.decode("")
                )
            }
            // Posted after every successful response, in either branch, with a null payload.
            EventDispatcher.post(4177, null)
        }
        // Errors get an empty handler: roomInfo is left unchanged and no UI change follows.
        followUserTask.observeError(null) {}
        DialogUtils.handleFragmentResult(followUserTask, activity)
    }

    /**
     * Has no body; this holder releases nothing here.
     */
    override fun onCleanup() {
    }

    /**
     * 监听房间相关事件（通过 EventBus 分发的 TaggedValue）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(tv: TaggedValue) {
        // Handles four codes; any other code reaching this subscriber is ignored.
        when (tv.code) {
            4164 -> {
                // 关注入口点击
                val isOpen = tv.payload as Boolean
                if (isOpen) {
                    showJoinDialog()
                    EventTracker.logPartyFollowButton(
                        StringDecoder.decode("cli(ck"),
                        roomViewModel.anchorUserId.value ?: StringDecoder.decode(""),
                        StringDecoder.decode("1"),
                        roomViewModel.roomMode.toString()
                    )
                }
            }
            4169 -> {
                // 房间关注状态变化时同步状态并刷新角标
                val status = tv.payload as Int
                roomViewModel.roomInfo.value?.followRoomStatus = status
                if (status != 2) {
                    roomViewModel.roomInfo.value?.fansInfo = null
                }
                refreshBadgeViews()
            }
            // The role string is chosen in priority order: anchor first, then manager, then
            // audience.
            4172 -> {
                // 显示房间角色对话框
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    val liveId = roomViewModel.roomInfo.value?.liveId
                    // Without a liveId in roomInfo, no dialog is shown.
                    if (liveId != null) {
                        RoomTabDialogFragment.RoomTabDialogLauncher.show(
                            activity.supportFragmentManager,
                            liveId,
                            if (roomViewModel.isAnchor) {
                                StringDecoder.decode("own(er")
                            } else if (roomViewModel.isManager()) {
                                StringDecoder.decode("man(age)r")
                            } else {
                                StringDecoder.decode("aud(ien)ce")
                            },
                            roomViewModel.roomInfo.value?.roomType ?: -1,
                            roomMode
                        )
                    }
                }
            }
            4201 -> {
                openFansRank()
            }
        }
    }

    /**
     * 接收粉丝等级更新事件（由 EventBus 推送）。
     *
     * - 若房间号匹配则同步 fansInfo 并更新角标视图为最新等级图标。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFansLevelUpdateEvent(event: FanLevelUpdateEvent) {
        // Events are filtered by comparing event.ownerId with roomNo, so updates for other rooms
        // are dropped.
        if (event.ownerId != roomViewModel.roomNo) return

        val roomInfo = roomViewModel.roomInfo
        val fansInfo = roomInfo.value?.fansInfo
        // The icon URL is taken from event.liveId and the level from memberLevel; both go into
        // roomInfo.fansInfo.
        val icon = event.liveId
        val level = event.memberLevel
        // A missing fansInfo is created fresh, and an existing one is updated in place, so later
        // refreshBadgeViews calls in game rooms load this icon.
        if (fansInfo == null) {
            roomInfo.value?.fansInfo = FansInfo(level, icon)
        } else {
            roomInfo.value?.fansInfo?.apply {
                memberLevel = level
                memberIcon = icon
            }
        }
        // The icon is loaded and shown whatever the room mode or privacy. A later
        // refreshBadgeViews call in a non-game, non-private room hides it again.
        Glide.with(followIcon.context).load(icon).into(followIcon)
        followIcon.show()
    }

    /**
     * 接收派对房相关事件。
     *
     * - 4165：刷新角标视图；
     * - 77843：派对 Profile 更新时同步 UI。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(tv: TaggedValueC) {
        // Only codes 4165 and 77843 are acted on; other codes are ignored.
        when (tv.code) {
            4165 -> {
                refreshBadgeViews()
            }

            77843 -> {
                // 派对 profile 更新（标题 / 封面 / 公告）
                val newProfile = tv.payload as? PartyProfileInfo ?: return
                // Title, cover and announcement are copied into the existing profileInfo object
                // and then rebound. If roomInfo or its profileInfo is null, the update is dropped.
                roomViewModel.roomInfo.value?.profileInfo?.let { old ->
                    old.title = newProfile.title
                    old.cover = newProfile.cover
                    old.announcement = newProfile.announcement
                    bindPartyProfile(old)
                }
            }
        }
    }
}
