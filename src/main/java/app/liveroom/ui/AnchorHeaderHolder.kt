/*
 * Drives the anchor header panel in a live room: the nickname, the avatar with its frame, the
 * follow button, a level or label icon with an SVGA background, and a ticket icon. Base-controller
 * callbacks (initViews, onRoomReady, onRoomInfoUpdated) and event-bus messages both lead into
 * bindAnchorInfo, resetAvatar and updateAnchorBadge. These read roomParams and roomViewModel and
 * share the showFollow flag. A follow, started from the button or a SourceEvent, runs in a
 * coroutine and, on success, returns to the main thread to update the UI and cached state.
 * initViews must run first, because the later methods dereference its views with !!.
 */
package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import app.audio2.Logger
import app.call2.AnchorLevelEvent
import app.call2.SourceEvent
import app.call2.UserStatusUpdateEvent
import app.call2.UserStateEvent
import app.coroutine.intrinsics.CommonUtils
import app.coroutines.Coroutines
import app.debug.DebugLog
import kotlinx.coroutines.Dispatchers
import app.eventbus.EventBus
import app.eventbus.Subscribe as EventSubscriber
import ui.holder.ValueWrapper as ResourcePlaceholder
import app.image.target.ImageLoader
import app.session2.ViewModelScopes
import app.live.api.LiveApi
import app.live.ui3.BottomInsetListener
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.obvoro.RoomTabDialogFragment
import app.locator.ResourceHelper
import app.logging.ServiceFactory
import app.mime.Reporter
import app.model3.TaggedValue
import app.net4.BaseResponse
import org.greenrobot.eventbus.Subscribe
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui10.show
import analytics2.GarveFenUtils
import chat.navigation.CallController
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.live.data.RoomAnchorInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class AnchorHeaderHolder(view: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(view, lifecycleOwner, false) {
    /**
     * Snapshot of roomParams' anchor info, taken in bindAnchorInfo. followAnchor reads its uid,
     * nickname and avatar for the posted event and the tracking call.
     */
    var anchorInfo: RoomAnchorInfo? = null
    var avatar: AvatarImageView? = null
    var followButton: ImageView? = null
    var nickname: TextView? = null
    var panelLayout: ConstraintLayout? = null
    var badgeContainer: View? = null
    var levelIcon: ImageView? = null
    /**
     * Plays an SVGA background only for rooms where isRoomTypeZero holds and the anchor has a
     * non-blank label icon. Otherwise it is hidden and badgeContainer is shown instead.
     */
    var svgaView: SVGAImageView? = null
    /**
     * Created lazily on the first updateAnchorBadge call that gets past both early returns, then
     * reused.
     */
    var svgaParser: SVGAParser? = null
    var ticketIcon: ImageView? = null
    /**
     * Held weakly so this holder does not keep a dismissed dialog fragment alive. The 4109 event
     * handler is its only reader.
     */
    var dialogRef: WeakReference<RoomTabDialogFragment>? = null
    /**
     * True while the follow button should be offered. It is false in private rooms and after a
     * successful follow or a status event reporting that the user already follows.
     */
    var showFollow = false

    override fun initViews(view: View) {
        this.nickname = view.findViewById(R.id.g08)
        this.followButton = view.findViewById(R.id.nia)
        this.avatar = view.findViewById(R.id.nip)
        this.panelLayout = view.findViewById(R.id.oe0)
        this.ticketIcon = view.findViewById(R.id.o0w)
        this.levelIcon = view.findViewById(R.id.nyt)
        this.svgaView = view.findViewById(R.id.n_b)
        this.badgeContainer = view.findViewById(R.id.ohz)
        // The panel is shown unconditionally here. The child views inside it are toggled
        // individually later.
        show(
            this.panelLayout!!
        )
        this.showFollow = !isPrivateRoom
        Logger.d(
            AppHelper.removeMarkers("dq-(Anc)hor*Inf+oCo,ntr-oll.er"),
            AppHelper.removeMarkers("isS(how)Fol*low+1=") + showFollow
        )
        // Puts the avatar and nickname into their placeholder state before any anchor info
        // arrives. This also sizes the panel for the current showFollow value, so every view above
        // must already be assigned.
        resetAvatar()
        ClickListeners.setClickListener(
            followButton!!,
            { onFollowClick(this) }
        )
        ClickListeners.setClickListener(
            panelLayout,
            { onPanelClick(
                this
            ) }
        )
    }

    override fun onRoomReady() {
        bindAnchorInfo()
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        Logger.d(
            AppHelper.removeMarkers("dq-(Anc)hor*Inf+oCo,ntr-oll.er"),
            AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed -roo.mIn/fo=") + info
        )
        // The anchor views are rebound on every room-info update, not only when the room becomes
        // ready.
        bindAnchorInfo()
        // A null or blank label icon counts as missing, because the elvis operator turns a null
        // icon into true. Example: isRoomTypeZero with a label icon of null takes the level-icon
        // branch, the same as a room that is not type zero.
        if (!info.isRoomTypeZero || (info.anchorInfo?.anchorLabelIcon?.let { StringUtils2.isBlank(it) } ?: true)) {
            show(
                this.badgeContainer
            )
            ViewUtils.hide(
                this.svgaView
            )
            // The level falls back to 0 when the anchor info is missing, and the owner flag counts
            // only an explicit true.
            LevelConfigs.showLevelIcon(
                roomParams?.getAnchorInfo()?.getLevel()?:0,
                this.levelIcon,
                roomParams?.getAnchorInfo()?.isOwner() == true
            )
        } else {
            // The label icon goes into the levelIcon view itself, replacing the level image, while
            // the SVGA view supplies its background.
            ImageLoader.loadWithCallback(
                this.levelIcon!!.context,
                this.levelIcon!!,
                info.anchorInfo?.anchorLabelIcon ?: AppHelper.removeMarkers("")
            )
            ViewUtils.hide(
                this.badgeContainer
            )
            show(
                this.svgaView
            )
        }
        val ticketInfo = info.ticketInfo
        // isAuto is false when there is no ticket info, or when the current user is the anchor and
        // the ticket is auto. Example: a viewer with an auto ticket gets true, while the anchor
        // with the same ticket gets false.
        val isAuto = if (ticketInfo == null || (roomViewModel!!.isAnchor && ticketInfo.isAuto)) {
            false
        } else {
            true
        }
        val ticket = roomViewModel!!.ticket
        // A null stored ticket compares a null liveId with the room's liveId, which is normally
        // false.
        val isOnCommonLive = ticket?.liveId == info.liveId
        // The icon is hidden only when both conditions fail, so either one alone shows it.
        if (!isAuto && !isOnCommonLive) {
            ViewUtils.hide(
                this.ticketIcon
            )
        } else {
            show(
                this.ticketIcon
            )
        }
        Logger.info(
            AppHelper.removeMarkers("dq-(Anc)hor*Inf+oCo,ntr-oll.er"),
            DebugLog.join("isA(uto):", StringBuilder(), isAuto, ",co(mmo)nLi*veI+d:", isOnCommonLive)
        )
    }

    override fun onCleanup() {
    }

    fun followAnchor(str: String?, str2: String) {
        // A null or empty user id makes the whole call a no-op, with no request, no UI change and
        // no tracking.
        if (!str.isNullOrEmpty()) {
            Coroutines.launchIn(ViewModelScopes.of(this.roomViewModel!!)) {
                var baseResponse: BaseResponse<*>? = null
                // Any exception, cancellation included, is absorbed here and leaves baseResponse
                // null. The null is then treated exactly like an unsuccessful response.
                try {
                    baseResponse = ServiceFactory.getService(
                        LiveApi::class.java, true, true
                    ).followUser(
                        str,
                        AppHelper.removeMarkers("liv(e"),
                        roomParams?.getFrom(),
                        str2
                    )
                } catch (unused: Throwable) {
                }
                Logger.d(
                    AppHelper.removeMarkers("dq-(Anc)hor*Inf+oCo,ntr-oll.er"),
                    AppHelper.removeMarkers("dq-(liv)e f*oll+ow ") + str + AppHelper.removeMarkers(",re(sul)t=") + baseResponse
                )
                val success = baseResponse?.isSuccess() == true
                if (success) {
                    // UI updates and bus posts follow only a successful response and are moved
                    // back to the main thread. A failure changes nothing apart from the log line.
                    Coroutines.runOn(
                        Dispatchers.Main
                    ) {
                        showFollow = false
                        // Passing false hides the follow button and shrinks the panel to the
                        // narrow width.
                        updateAnchorBadge(false)
                        ResourceHelper.requireService<CallController>(
                            CallController::class.java
                        ).getSerializedState(str).let {
                            // A cached state exists only if the call controller has one for this
                            // user. When it does, its followStatus is normalized and handed back
                            // through fetchUserInfo.
                            if (it != null) {
                                it.followStatus = Reporter.normalizeDirection(it.followStatus)
                                ResourceHelper.requireService<CallController>(
                                    CallController::class.java
                                ).fetchUserInfo(it)
                            }
                        }
                        val uid = anchorInfo?.getUid() ?: AppHelper.removeMarkers("")
                        val screenName = anchorInfo?.getNickname() ?: AppHelper.removeMarkers("")
                        val avatarUrl = anchorInfo?.getAvatarUrl() ?: AppHelper.removeMarkers("")
                        // The event is keyed by the followed id str, but its UserInfo is filled
                        // from the cached anchorInfo, with empty strings where that info is
                        // missing.
                        EventBus.post(UserStateEvent(str, success, UserInfo().apply {
                            this.uid = uid
                            this.nickName = screenName
                            this.avatarUrl = avatarUrl
                        }))
                        // str2, the source supplied by the caller, is logged as the follow source
                        // together with the room number and room type.
                        EventTracker.logFollow(
                            str2,
                            GarveFenUtils.getUserRoleKey(),
                            AppHelper.removeMarkers("anc(hor"),
                            roomViewModel!!.roomNo,
                            roomParams?.getRoomType()
                                .toString(),
                            anchorInfo?.getUid() ?: AppHelper.removeMarkers("")
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(statusEvent: UserStatusUpdateEvent) {
        // The button stays hidden in private rooms whatever follow status the event reports.
        this.showFollow = !statusEvent.followStatus && !this.isPrivateRoom
        updateAnchorBadge(this.showFollow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowGiftEvent(sourceEvent: SourceEvent) {
        // The SourceEvent's sourceId takes the same source slot that the follow button fills with
        // its fixed strings.
        followAnchor(
            roomViewModel!!.anchorUserId.value,
            sourceEvent.sourceId
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnchorLevelUpdate(anchorLevelEvent: AnchorLevelEvent) {
        // Anchors for whom isLiveShowAnchor is true ignore level updates. Unlike
        // onRoomInfoUpdated, the third argument here is the interviewee flag, not the owner flag.
        if (roomViewModel!!.roomInfo.value?.anchorInfo?.isLiveShowAnchor() == true) return
        LevelConfigs.showLevelIcon(
            anchorLevelEvent.level,
            this.levelIcon,
            CommonUtils.isInterviewee()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(taggedValue: TaggedValue) {
        when (taggedValue.code) {
            4121 -> resetAvatar()
            4172 -> {
                // The dialog is shown only while the host activity is valid and the room already
                // has a liveId. Otherwise the event is dropped.
                if (!ActivityUtils.isInvalid(host!!)) {
                    val liveId = roomViewModel!!.roomInfo.value?.liveId
                    if (liveId != null) {
                        val supportFragmentManager = host!!.supportFragmentManager
                        // The role passed to the dialog is chosen in this order: anchor first,
                        // then manager, then everyone else.
                        val str = if (roomViewModel!!.isAnchor) {
                            AppHelper.removeMarkers("own(er")
                        } else {
                            if (roomViewModel!!.isManager()) {
                                AppHelper.removeMarkers("man(age)r")
                            } else {
                                AppHelper.removeMarkers("aud(ien)ce")
                            }
                        }
                        val show = RoomTabDialogFragment.RoomTabDialogLauncher.show(
                            supportFragmentManager,
                            liveId,
                            str,
                            roomViewModel!!.roomInfo.value?.roomType ?: -1,
                            roomMode
                        )
                        this.dialogRef = WeakReference(show)
                    }
                }
            }
            4109 -> {
                val reference = this.dialogRef
                // Dismissal happens only when the fragment still exists and its dialog is showing,
                // so a repeated event is harmless.
                if (reference != null) {
                    val dialogFragment = reference.get() as RoomTabDialogFragment?
                    if (dialogFragment != null) {
                        val dialog = dialogFragment!!.getDialog()
                        if (dialog != null && dialog!!.isShowing) {
                            dialogFragment.dismissNow()
                        }
                    }
                }
            }
            4163 -> {
                // the payload is only type-checked, nothing is done with it
                if (taggedValue.payload is String) {
                }
            }
            4194 -> {
                // The icon is shown only if it was bound. Whether it was null is reported in
                // either case.
                ticketIcon?.let { show(ticketIcon!!) }
                BottomInsetListener.appendAndReport(
                    StringBuilder(
                        AppHelper.removeMarkers("sho(w t)ick*et +tag, ")),
                    ticketIcon == null,
                    AppHelper.removeMarkers("dq-(Anc)hor*Inf+oCo,ntr-oll.er")
                )
            }
        }
    }

    fun resetAvatar() {
        // Clears the nickname and swaps in the placeholder avatar resource. The avatar frame image
        // and the SVGA frame are hidden, and SVGA playback is stopped.
        this.nickname!!.text = AppHelper.removeMarkers("")
        val avatar = this.avatar
        avatar!!.avatarImage.setImageResource(
            R.mipmap.sl7
        )
        ViewUtils.hide(avatar.avatarFrameImage)
        val avatarFrameSvga = avatar.avatarFrameSvga
        ViewUtils.hide(avatarFrameSvga)
        avatarFrameSvga.stopPlayback()
        // Re-applies the follow button and panel width from the current flag, so a reset does not
        // change follow visibility.
        updateAnchorBadge(this.showFollow)
    }

    fun bindAnchorInfo() {
        // With no anchor info, the method stores null and leaves every view as it was.
        this.anchorInfo = roomParams?.getAnchorInfo()
        val anchorInfo = this.anchorInfo
        if (anchorInfo != null) {
            // The follow button is offered only in non-private rooms whose anchor the user does
            // not already follow.
            this.showFollow = !isPrivateRoom && !anchorInfo.isFollow
            updateAnchorBadge(this.showFollow)
            // When the anchor has no nickname, a fixed fallback string is used.
            this.nickname!!.text = anchorInfo.getNickname() ?: AppHelper.removeMarkers("nic(k")
            val avatarUrl = anchorInfo.getAvatarUrl()
            val avatarFrame = anchorInfo.getAvatarFrame()
            show(
                this.avatar!!
            )
            // The same placeholder resource as resetAvatar is passed. The frame URL and frame type
            // may both be null when the anchor has no frame.
            this.avatar!!.setMediaAvatar(
                avatarUrl,
                avatarFrame?.rscUrl,
                avatarFrame?.rscType,
                placeholderResv = ResourcePlaceholder(R.mipmap.sl7)
            )
            Logger.d(
                AppHelper.removeMarkers("dq-(Anc)hor*Inf+oCo,ntr-oll.er"),
                AppHelper.removeMarkers("dq-(liv)e i*sSh+owF,oll-ow=") + this.showFollow + AppHelper.removeMarkers(" ow(ner)Rol*e=") + anchorInfo?.getOwnerRole()
            )
        }
    }

    fun updateAnchorBadge(z: Boolean) {
        // Interviewees never see the follow button, even when z is true.
        AppUtils.setVisible(this.followButton!!, z && !CommonUtils.isInterviewee())
        if (z) {
            // The panel is 160dp wide when the follow button is offered and 120dp otherwise.
            ViewUtils.setWidth(AppUtils.dpToPx(160).toInt(), this.panelLayout!!)
        } else {
            ViewUtils.setWidth(AppUtils.dpToPx(120).toInt(), this.panelLayout!!)
        }
        val info = roomViewModel!!.roomInfo.value
        // The width and button changes above always apply. The SVGA background is refreshed only
        // for rooms where isRoomTypeZero holds and the anchor label icon is non-blank.
        if (info == null || !info!!.isRoomTypeZero) {
            return
        }
        var anchorLabelIcon = info!!.anchorInfo?.anchorLabelIcon
        if (anchorLabelIcon == null || StringUtils2.isBlank(anchorLabelIcon)) {
            return
        }
        if (svgaParser == null) {
            svgaParser = SVGAParser(context)
        }
        // Each value of z selects one of two SVGA assets, to match the wide or narrow panel.
        var svgaFile = if (z) {
            AppHelper.removeMarkers("ani(m/a)nim*_li+ve_,roo-m_i.nfo/_bg0.sv1ga")
        } else {
            AppHelper.removeMarkers("ani(m/a)nim*_li+ve_,roo-m_i.nfo/_bg0_sm1all2.sv3ga")
        }
        if (svgaView != null && svgaParser != null) {
            SVGAParser.iZ(
                svgaParser!!,
                svgaFile,
                SvgaCallback(svgaView!!)
            )
        }
    }


    private fun onFollowClick(anchorHeaderHolder: AnchorHeaderHolder) {
        anchorHeaderHolder.followAnchor(
            anchorHeaderHolder.roomViewModel!!.anchorUserId.value,
            if (anchorHeaderHolder.isFollowing()) {
                AppHelper.removeMarkers("liv(e_b)ann*er_+fol,low")
            } else {
                AppHelper.removeMarkers("gam(e_r)oom*_ba+nne,r_f-oll.ow")
            }
        )
        // Logged on every click, whether or not followAnchor sends a request.
        EventTracker.logLiveLike(
            AppHelper.removeMarkers("cli(ck"),
            anchorHeaderHolder.anchorInfo?.getUid() ?: AppHelper.removeMarkers(""),
            AppHelper.removeMarkers("0"),
            anchorHeaderHolder.roomParams?.getRoomType().toString(),
            anchorHeaderHolder.roomMode.toString()
        )
    }

    private fun onPanelClick(anchorHeaderHolder: AnchorHeaderHolder) {
        // In private rooms a panel click is ignored and nothing is posted.
        if (anchorHeaderHolder.isPrivateRoom) return
        // The anchor's user id is broadcast as the payload of a TaggedValue with code 4110, and
        // this holder does not handle that code itself.
        EventBus.post(
            TaggedValue(4110, anchorHeaderHolder.roomViewModel!!.anchorUserId.value)
        )
    }
}
