/*
 * Drives the live video side of a room page: it decides when to join the RTC room through
 * RtcManager, which container the anchor's remote video is bound to, and reports render stages to
 * EventTracker. The base controller's lifecycle hooks (onRoomReady, initViews, onForeground,
 * onHidden, onCleanup) attach and detach the single rtcCallback and tell RtcManager about
 * foreground and background changes. Joining runs tryJoinRtcRoom then rtcEnterRoom. Rendering runs
 * setupCurrentAnchorVideoRender, which either arms a 10 s render timeout (renderRunnable, then
 * resetRender) or retries itself every 5 s. The anchor's first frame, passed to the companion's
 * onRemoteFrameRendered, cancels that timeout once per renderHandled reset. Subclasses supply
 * float mode, channel type, RTC release and the render callbacks.
 */
package app.live.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import app.analytics2.EventRecord
import app.audio2.Logger
import app.call2.RtcEvent
import app.call3.AppState
import app.call3.CallStateTracker
import app.chatroom3.LiveRoomReporter
import app.text.StringDecoder
import app.eventbus.EventBus
import app.live.base.BaseLiveRoomController
import app.live.message.NotificationCmdEvent
import app.model3.TaggedValue
import app.rtc2.RtcManager
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 直播房间基础控制器
 *
 * 负责处理直播画面渲染、RTC连接管理等直播核心功能。
 *
 * 主要功能:
 * - RTC房间连接管理
 * - 视频渲染处理
 * - 主播状态监控
 *
 * @param view 视图
 * @param lifecycleOwner 生命周期拥有者
 */
abstract class LiveRoomController(
    view: View,
    lifecycleOwner: LifecycleOwner
) : BaseLiveRoomController(view, lifecycleOwner, false) {

    // ===== 公共状态 =====
    @JvmField
    var shouldMute = false                   // 是否应该静音
    /**
     * Seeded in onRoomReady from the anchor's busy state or set through setIsAnchorLeave.
     * handleRtcEvent acts on its two codes only when the page is resumed or this is false.
     * onForeground combines it with isFollowing to choose the client role.
     */
    @JvmField
    var isAnchorLeave = false                // 主播是否离开

    /** Whether the room page is resumed: its lifecycle is at least RESUMED. */
    val isResumed: Boolean
        get() = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    // ===== 标记位 =====
    @JvmField
    var hasReceivedVideo = false             // 是否已收到视频
    /**
     * Overwritten on every onUserJoined from roomViewModel's anchorUserId, and becomes 0 when that
     * is null. A value of 0 turns off the muting of other joiners there, since that check needs a
     * value above 0.
     */
    @JvmField
    var currentAnchorUid = 0                 // 当前主播UID
    @JvmField
    var liveChannelInfo: LiveChannelInfo? = null  // 当前直播频道信息

    /**
     * Resolved by initLivePlayContainer from the current mode. While it is null,
     * setupCurrentAnchorVideoRender has no view to render into and falls into its 5 s retry path.
     */
    @JvmField
    var playContainer: FrameLayout? = null        // 视频播放容器
    /**
     * When this is non-null and the user is the live owner, setupCurrentAnchorVideoRender renders
     * the anchor here instead of into playContainer and also calls renderAnotherHostVideo.
     */
    @JvmField
    var remoteViewContainer: ViewGroup? = null    // 远端视图容器

    @JvmField
    var joinedUid = 0
    /**
     * Set true in tryJoinRtcRoom when RtcManager is already in this channel's room, or from
     * outside through setHasReportSuccess.
     */
    @JvmField
    var hasReportSuccess = false   // 是否已上报成功
    @JvmField
    var isRemoteReady = false

    /** RTC回调 */
    @JvmField
    val rtcCallback = LiveCallbackAdapter(this)

    /**
     * A single shared instance, so removeCallbacks can target it. It is posted 10000 ms after a
     * successful render setup and calls resetRender unless onRemoteFrameRendered, onForeground,
     * onHidden, onCleanup or leaveChannel removes it first.
     */
    @JvmField
    val renderRunnable = Runnable { resetRender() } // 渲染超时处理

    init {
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 <i1nit2>")
        )
    }

    /** 渲染完成的抽象回调 */
    abstract fun onVideoRendered()

    /** 重置渲染状态的抽象方法 */
    abstract fun resetRender()

    /** 判断是否处于悬浮模式 */
    abstract fun isFloatMode(): Boolean

    /** 获取频道类型标识 */
    abstract fun getChannelType(): String

    /** 判断是否需要释放RTC */
    abstract fun shouldReleaseRtc(): Boolean

    /** 远端用户离线回调 */
    abstract fun onRemoteUserOffline(uid: Int)

    abstract fun onRemoteUserEvent(uid: Int, event: String)

    /** 获取是否应该静音 */
    fun getShouldMute(): Boolean {
        // Each getter reads the field into a local before the debug log and returns that local, so
        // the value returned is the one seen on entry.
        val shouldMute = this.shouldMute
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tMS2hou3ldM4ute")
        )
        return shouldMute
    }

    /** 获取主播是否离开 */
    fun getIsAnchorLeave(): Boolean {
        val isAnchorLeave = this.isAnchorLeave
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tMI2sAn3cho4rLe5ave")
        )
        return isAnchorLeave
    }

    /** 获取RTC回调 */
    fun getRtcCallback(): LiveCallbackAdapter {
        val rtcCallback = this.rtcCallback
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tML2ive3Cal4lba5ck")
        )
        return rtcCallback
    }

    /** 获取当前主播UID */
    fun getCurrentAnchorUid(): Int {
        val currentAnchorUid = this.currentAnchorUid
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tMC2urr3ent4Anc5hor6Uid")
        )
        return currentAnchorUid
    }

    /** 获取是否已收到视频 */
    fun getHasReceivedVideo(): Boolean {
        val hasReceivedVideo = this.hasReceivedVideo
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tMH2asR3ece4ive5dVi6deo")
        )
        return hasReceivedVideo
    }

    /** 获取直播频道信息 */
    fun getLiveChannelInfo(): LiveChannelInfo? {
        val liveChannelInfo = this.liveChannelInfo
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tML2ive3Cha4nne5lIn6fo")
        )
        return liveChannelInfo
    }

    /** 获取视频播放容器 */
    fun getPlayContainer(): FrameLayout? {
        val playContainer = this.playContainer
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tML2ive3Pla4yCo5nta6ine7r")
        )
        return playContainer
    }

    /** 处理Rtc事件 */
    fun handleRtcEvent(event: RtcEvent) {
        // Only codes 20483 (join) and 20484 (render setup) are acted on, and any other code only
        // logs. Both share one gate: the page is resumed or the anchor is not away. So a
        // background page whose anchor is away ignores both.
        when (event.code) {
            20483 -> {
                if (isResumed || !isAnchorLeave) {
                    tryJoinRtcRoom()
                }
            }

            20484 -> {
                if (isResumed || !isAnchorLeave) {
                    // Uses uid 0 when no channel info is set and passes isRemote=false, unlike the
                    // already-in-room path of tryJoinRtcRoom, which passes true.
                    setupCurrentAnchorVideoRender(liveChannelInfo?.anchorUidInt ?: 0, false)
                }
            }
        }
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ha1ndl2eRt3cEv4ent")
        )
    }

    /**
     * 释放资源
     * 取消监听、释放RTC
     */
    override fun onCleanup() {
        // The pending render timeout is cancelled and rtcCallback detached before any release, so
        // neither acts on this controller after cleanup.
        mainHandler.removeCallbacks(renderRunnable)
        RtcManager.removeCallBack(rtcCallback)
        // RTC is released only when a channel was set, and the subclass decides how through
        // shouldReleaseRtc. Nulling liveChannelInfo afterwards means a second onCleanup skips the
        // release.
        if (liveChannelInfo != null) {
            RtcManager.release(shouldReleaseRtc())
        }
        liveChannelInfo = null
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Des2tro3y")
        )
    }

    /**
     * 页面恢复可见时
     * 必要时设置观众角色，添加回调监听
     */
    override fun onForeground() {
        // When following and the anchor is away, a user who is not an anchor is switched to client
        // role 2 before callbacks are re-added.
        if (isFollowing() && isAnchorLeave) {
            if (!UserManager.isAnchor()) {
                RtcManager.setClientRole(2)
            }
        }
        mainHandler.removeCallbacks(renderRunnable)
        Logger.info(
            TAG,
            StringDecoder.decode("onR(esu)me *thi+s=") + this +
                StringDecoder.decode(",mS(hou)ldM*ute+=") + shouldMute
        )
        // Re-adds the rtcCallback that onHidden may have removed, then reports lifecycle state 0
        // to RtcManager. onHidden reports 1 for the opposite transition.
        RtcManager.addCallBack(rtcCallback)
        RtcManager.onLifecycleChanged(0)
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Res2ume")
        )
    }

    /**
     * 页面不可见时
     * 非悬浮且非画中画时移除回调监听
     */
    override fun onHidden() {
        // Cancelling the timeout and clearing hasReceivedVideo make the next join and render start
        // from a clean state.
        mainHandler.removeCallbacks(renderRunnable)
        hasReceivedVideo = false

        // The callback stays attached in float mode or while the host activity is in
        // picture-in-picture. Otherwise it is removed until onForeground adds it back.
        if (!isFloatMode()) {
            if (!PipPermissionUtils.isActivityInPip(host)) {
                RtcManager.removeCallBack(rtcCallback)
            }
        }
        RtcManager.onLifecycleChanged(1)
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Pau2se")
        )
    }

    /** 设置是否已上报成功 */
    fun setHasReportSuccess(success: Boolean) {
        this.hasReportSuccess = success
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMH2asR3epo4rtS5ucc6ess")
        )
    }

    /** 显示/隐藏主播离开状态 */
    open fun showAnchorLeave(state: Boolean) {
        // The base version only logs; it does not write the given state into isAnchorLeave.
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 sh1owA2nch3orL4eav5e")
        )
    }

    /**
     * 尝试加入RTC房间
     * 检查各种条件后尝试加入RTC房间
     */
    fun tryJoinRtcRoom() {
        // While AppState reports a call or CallStateTracker's private state is active, nothing is
        // joined and only the ignore message is logged.
        if (!AppState.isInCall()) {
            if (!CallStateTracker.instance.isPrivateStateActive()) {
                // A pendingUrl of "enter_room_failed" also aborts the join. roomViewModel must be
                // non-null here, or the !! throws.
                if (roomViewModel!!.pendingUrl.value == "enter_room_failed") {
                    Logger.info(TAG, StringDecoder.decode("not( en)ter* li+ve ,,ig-nor.ed"))
                    Logger.debug(
                        StringDecoder.decode("dat(ing)-lo*g"),
                        StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 tr1yJo2inR3tcR4oom")
                    )
                    return
                }
                // Resets per-join render state, including the companion-wide renderHandled flag,
                // so the anchor's next first frame is handled as new by onRemoteFrameRendered.
                hasReceivedVideo = false
                renderHandled.set(false)
                RtcManager.addCallBack(rtcCallback)
                val info = liveChannelInfo
                // If RtcManager is already in this channel's room, render setup starts at once
                // with isRemote=true and the success flag is set. rtcEnterRoom below is still
                // called in both cases.
                if (info != null && RtcManager.currentRoomId == info.roomId) {
                    hasReportSuccess = true
                    setupCurrentAnchorVideoRender(info.anchorUidInt, true)
                    Logger.error(TAG, StringDecoder.decode("use(r h)as *joi+ned, Ch-ann.el"))
                }
                Logger.info(TAG, StringDecoder.decode("ini(tAg)ora*And+Joi,nRo-om"))
                val roomTag = StringDecoder.decode("try(Joi)nRt*cRo+om")
                val container = playContainer
                // endInCall is cleared before entering. The container passed may be null if
                // initLivePlayContainer matched no view.
                RtcManager.endInCall.set(false)
                RtcManager.rtcEnterRoom(roomTag, container)
                Logger.debug(
                    StringDecoder.decode("dat(ing)-lo*g"),
                    StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 tr1yJo2inR3tcR4oom")
                )
                return
            }
        }
        Logger.info(TAG, StringDecoder.decode("isC(all)ing* ig+nor,ed"))
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 tr1yJo2inR3tcR4oom")
        )
    }

    /** 频道离开回调 */
    open fun onLeaveChannel(i: Int) {
        // These base hooks (leave, other-host render, mute video, join channel) only log, and
        // subclasses override them to react.
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Lea2veC3han4nel")
        )
    }

    /** 渲染其他主机的视频 */
    open fun renderAnotherHostVideo(i: Int) {
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 re1nde2rAn3oth4erH5ost6Vid7eo")
        )
    }

    /**
     * 上报渲染事件
     * @param i 用户UID
     * @param stage 阶段标识
     */
    fun reportRenderEvent(i: Int, stage: String) {
        // A channel type of "float_live" reports nothing and returns early. Otherwise exactly one
        // EventRecord is built and tracked.
        val type = getChannelType()
        if (type == "float_live") {
            Logger.debug(
                StringDecoder.decode("dat(ing)-lo*g"),
                StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 re1por2t: ") +
                    StringDecoder.decode("liv(eTy)pe=") + type
            )
            return
        }
        val record = EventRecord(StringDecoder.decode("ago(ra_)liv*e"))
        record.putParamIfNotEmpty(StringDecoder.decode("typ(e"), type)
        record.putParamIfNotEmpty(StringDecoder.decode("sta(ge"), stage)
        // putParamIfNotEmpty receives null when no channel info is set, so the anchor uid is then
        // dropped from the record.
        record.putParamIfNotEmpty(
            StringDecoder.decode("anc(hor)_ui*d"),
            liveChannelInfo?.anchorUidInt?.toString()
        )
        record.putParamIfNotEmpty(StringDecoder.decode("liv(e_i)d"), LiveRoomReporter.liveId)
        record.putParamIfNotEmpty(StringDecoder.decode("mod(e_t)ype"), LiveRoomReporter.modeType.toString())
        // The action uid is the caller's uid, which differs from the anchor uid above when the
        // frame comes from another user.
        record.putParamIfNotEmpty(StringDecoder.decode("act(ion)_ui*d"), i.toString())
        record.putParamIfNotEmpty(StringDecoder.decode("is_(pk"), isLiveOwner.toString())
        // Falls back to the text "-1" when roomParams is null.
        record.putParamIfNotEmpty(
            StringDecoder.decode("roo(m_t)ype"),
            (roomParams?.getRoomType() ?: -1).toString()
        )
        EventTracker.track(record, false, 3)
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 re1por2t: ") +
                StringDecoder.decode("liv(eTy)pe=") + type
        )
    }

    /**
     * 设置当前主播UID
     * @param anchorUid 新的主播UID
     */
    fun setCurrentAnchorUid(anchorUid: Int) {
        this.currentAnchorUid = anchorUid
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMC2urr3ent4Anc5hor6Uid")
        )
    }

    /** 设置是否已收到视频 */
    fun setHasReceivedVideo(received: Boolean) {
        this.hasReceivedVideo = received
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMH2asR3ece4ive5dVi6deo")
        )
    }

    /** 设置主播是否离开 */
    fun setIsAnchorLeave(leave: Boolean) {
        this.isAnchorLeave = leave
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMI2sAn3cho4rLe5ave")
        )
    }

    /** 设置直播频道信息 */
    fun setLiveChannelInfo(info: LiveChannelInfo?) {
        this.liveChannelInfo = info
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tML2ive3Cha4nne5lIn6fo")
        )
    }

    /**
     * 设置当前主播视频渲染
     * 渲染失败时5秒后重试
     * @param anchorUid 主播UID
     * @param isRemote 是否远端视频
     */
    fun setupCurrentAnchorVideoRender(anchorUid: Int, isRemote: Boolean) {
        // Unless room params exist or the page is following, nothing runs, not even a retry. This
        // same check is what ends the 5 s retry loop below.
        if (hasRoomParams() || isFollowing()) {
            var result = -1
            // Outside picture-in-picture (active or pending) the anchor is bound to a view. Inside
            // it, rendering is skipped, result is forced to 0 and TaggedValue 4148 is posted.
            if (!PipPermissionUtils.isActivityInPip(host) && !PipController.enterPipPending) {
                var isDoubleRender = false
                // The live owner with a remote container set renders the anchor there, then calls
                // renderAnotherHostVideo with the room id number. roomViewModel must be non-null.
                if (isLiveOwner && remoteViewContainer != null) {
                    isDoubleRender = true
                }
                if (isDoubleRender) {
                    result = RtcManager.wrapper.setRemoteVideoRender(
                        anchorUid,
                        remoteViewContainer!!,
                        isRemote
                    )
                    renderAnotherHostVideo(roomViewModel!!.roomIdNumber)
                } else {
                    // A missing playContainer gets one lookup attempt. If it is still null, result
                    // stays -1 and the retry below is scheduled.
                    if (playContainer == null) {
                        Logger.info(
                            TAG,
                            StringDecoder.decode("set(upC)urr*ent+Vid,eoR-end.er,/ren0der1Vie2w i3s n4ull")
                        )
                        initLivePlayContainer()
                    }
                    val container = playContainer
                    if (container != null) {
                        result = RtcManager.wrapper.setRemoteVideoRender(
                            anchorUid,
                            container,
                            isRemote
                        )
                    }
                }
                Logger.debug(
                    TAG,
                    StringDecoder.decode("upd(ate)Vid*eoR+end,er,-dou.ble/=") + isDoubleRender +
                        StringDecoder.decode(",re(sul)t=") + result +
                        StringDecoder.decode(",th(is=") + this
                )
            } else {
                result = 0
                Logger.debug(TAG, StringDecoder.decode("set(upC)urr*ent+Anc,hor-Vid.eoR/end0er 1pip"))
                EventBus.postEvent(TaggedValue(4148, null))
            }

            // Each call builds its own runner. Because removeCallbacks matches by instance, the
            // removal on success affects only this call's runner.
            val runner = Runnable {
                setupCurrentAnchorVideoRender(anchorUid, isRemote)
            }

            // A result of 0 counts as success, and the PiP branch forces 0, so neither schedules a
            // retry; success posts the 10000 ms render timeout instead, which the first anchor
            // frame cancels. Any other value, including -1 when no container could be found, re-runs
            // this method with the same arguments after 5000 ms. This repeats until a call returns 0
            // or the room and follow checks at the top stop passing.
            if (result == 0) {
                mainHandler.removeCallbacks(runner)
                mainHandler.postDelayed(renderRunnable, 10000L)
            } else {
                mainHandler.postDelayed(runner, 5000)
            }

        }
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tup2Cur3ren4tAn5cho6rVi7deo8Ren9der")
        )
    }

    /**
     * Anchor away becomes true only when anchorInfo exists and isBusy() returns true. With null
     * roomParams, liveChannelInfo stays null and isAnchorLeave false. rtcCallback is attached as
     * soon as room data arrives.
     */
    override fun onRoomReady() {
        liveChannelInfo = roomParams?.liveChannelInfo
        isAnchorLeave = roomParams?.anchorInfo?.isBusy() == true
        RtcManager.addCallBack(rtcCallback)
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 in1itD2ata")
        )
    }

    /**
     * The container is resolved once views exist. Later render setups look it up again only if it
     * is still null.
     */
    override fun initViews(view: View) {
        initLivePlayContainer()
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 in1itV2iew")
        )
    }

    /**
     * 处理用户进入房间事件
     * 延迟300毫秒后尝试加入RTC房间
     */
    fun handleEnterRoom() {
        Logger.info(
            TAG,
            StringDecoder.decode("han(dle)ReE*nte+rRo,om -mIs.Anc/hor0Lea1ve=") + isAnchorLeave
        )
        // The join waits 300 ms on the main dispatcher in lifecycleScope, so it is cancelled if
        // the lifecycle is destroyed first. tryJoinRtcRoom then applies all its checks at that
        // later time.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            tryJoinRtcRoom()
        }
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ha1ndl2eRe3Ent4erR5oom")
        )
    }

    /** 离开频道并静音本地音频 */
    fun leaveChannel() {
        // Mutes local audio before leaving, then cancels the render timeout so resetRender does
        // not fire for a channel already left. The leave result is only logged.
        RtcManager.muteLocalAudioStream(true)
        val leaveResult = RtcManager.wrapper.leaveChannel()
        Logger.info(TAG, StringDecoder.decode("use(r l)eav*eCh+ann,el=") + leaveResult)
        mainHandler.removeCallbacks(renderRunnable)
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 le1ave2Cha3nne4l: ") +
                StringDecoder.decode("lea(veC)han*nel+=") + leaveResult
        )
    }

    /** 处理远端视频解码第一帧 */
    open fun onFirstRemoteVideoDecoded(uid: Int) {
        // Unlike onRemoteFrameRendered, this reports the decode stage for any uid without singling
        // out the anchor, and then posts NotificationCmdEvent 8204 with that uid.
        reportRenderEvent(uid, StringDecoder.decode("fir(st_)rem*ote+_vi,deo-_de.cod/ed"))
        EventBus.postEvent(NotificationCmdEvent(8204, uid))
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Fir2stR3emo4teV5ide6oDe7cod8ed")
        )
    }

    /** 初始化视频播放容器 */
    fun initLivePlayContainer() {
        // Priority order: float mode and following both use R.id.odr, then room params use
        // R.id.nty, then a private call clears the container. If no branch matches, the previous
        // value is kept. host must be non-null in the first three branches.
        val isOverScrollLiveMode = isFloatMode()
        if (isOverScrollLiveMode) {
            this.playContainer = host!!.findViewById(R.id.odr)
        } else if (isFollowing()) {
            this.playContainer = host!!.findViewById(R.id.odr)
        } else if (hasRoomParams()) {
            this.playContainer = host!!.findViewById(R.id.nty)
        } else if (isPrivateCall()) {
            this.playContainer = null
        }
        Logger.info(TAG, StringDecoder.decode("mLi(veP)lay*Con+tai,ner-=") + playContainer)
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 in1itL2ive3Con4tai5ner6ByR7oom8Typ9e")
        )
    }


    /** 处理用户静音视频事件 */
    open fun onUserMuteVideo(uid: Int, muted: Boolean) {
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Use2rMu3teV4ide5o")
        )
    }

    /**
     * 处理用户加入事件
     * @param uid 用户UID
     */
    open fun onUserJoined(uid: Int) {
        // A uid of 0 is ignored apart from the debug log.
        if (uid == 0) {
            Logger.debug(
                StringDecoder.decode("dat(ing)-lo*g"),
                StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Use2rJo3ine4d")
            )
            return
        }

        Logger.info(
            TAG,
            StringDecoder.decode("han(dle)Use*rJo+ine,d,u-id=") + uid +
                StringDecoder.decode(",is(Sup)por*tTa+keM,icR-oom.()=") + isRoomOrPrivate()
        )

        val anchorUserId = roomViewModel!!.anchorUserId.value
        currentAnchorUid = anchorUserId?.toInt() ?: 0

        if (isFollowing()) {
            Logger.info(
                TAG,
                StringDecoder.decode("han(dle)Use*rJo+ine,d,u-id=") + uid +
                    StringDecoder.decode(",mC(urr)ent*Anc+hor,Uid-=") + currentAnchorUid
            )

            val roomIdNumber = roomViewModel!!.roomIdNumber
            // 非当前主播的其他用户静音音视频并上报
            if (
                uid != currentAnchorUid
                && currentAnchorUid > 0
                && uid != roomIdNumber
                && !isRoomOrPrivate()
            ) {
                // Example: following, not in room or private mode, anchor 1001, room id 5000. If
                // uid 2002 joins, its audio and video are muted and reported as an illegal link.
                // Uids 1001 and 5000 are left alone.
                val wrapper = RtcManager.wrapper
                val audio = wrapper.muteRemoteAudioStream(uid, true)
                val vio = wrapper.muteRemoteVideoStream(uid, true)
                Logger.error(
                    TAG,
                    StringDecoder.decode("mut(eAu)dio*=") + audio +
                        StringDecoder.decode(",mu(teV)ide*o=") + vio
                )
                LiveRoomReporter.reportAnchorLink(
                    uid,
                    StringDecoder.decode("ill(ega)l_l*ink"),
                    StringDecoder.decode("liv(eRo)om *mut+eAu,dio-=") + audio +
                        StringDecoder.decode(",mu(teV)ide*o=") + vio +
                        StringDecoder.decode(",mu(teA)ll")
                )
            }
            val info = liveChannelInfo
            // The joiner is compared with liveChannelInfo's anchor, not currentAnchorUid. A match
            // posts TaggedValue 4141.
            if (info != null && uid == info.anchorUidInt) {
                EventBus.postEvent(TaggedValue(4141, null))
            }
        }
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Use2rJo3ine4d")
        )
    }

    /** 加入频道回调 */
    open fun onJoinChannel(i: Int) {
        Logger.debug(
            StringDecoder.decode("dat(ing)-lo*g"),
            StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 on1Joi2nCh3ann4el")
        )
    }

    /**
     * renderHandled lives in the companion, so it is shared by every controller instance.
     * tryJoinRtcRoom resets it and onRemoteFrameRendered sets it.
     */
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("dq-") + LiveRoomController::class.java.simpleName

        /** 首帧渲染是否已处理 */
        @JvmField
        val renderHandled = AtomicBoolean(false)

        init {
            Logger.debug(
                StringDecoder.decode("dat(ing)-lo*g"),
                StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 <c1lin2it>")
            )
        }

        /**
         * 远端视频首帧渲染回调
         * 当前主播的首帧只处理一次，其他用户的首帧仅上报
         */
        @JvmStatic
        fun onRemoteFrameRendered(controller: LiveRoomController, uid: Int) {
            // A frame from the channel's anchor while renderHandled is false cancels the render
            // timeout, marks it handled, calls onVideoRendered and reports once. Any later anchor
            // frame, any other uid, or a frame with no channel info set goes to the other-frame
            // report below.
            val info = controller.liveChannelInfo
            if (info != null && uid == info.anchorUidInt) {
                if (!renderHandled.get()) {
                    controller.mainHandler.removeCallbacks(controller.renderRunnable)
                    Logger.info(TAG, StringDecoder.decode("han(dle)Ren*der+Suc,ces-s,u.id=") + uid)
                    renderHandled.set(true)
                    controller.onVideoRendered()
                    controller.reportRenderEvent(uid, StringDecoder.decode("fir(st_)rem*ote+_vi,deo-_fr.ame"))
                    Logger.debug(
                        StringDecoder.decode("dat(ing)-lo*g"),
                        StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ha1ndl2eRe3nde4rSu5cce6ss")
                    )
                    return
                }
            }
            Logger.info(TAG, StringDecoder.decode("han(dle)Ren*der+Suc,ces-s,a.not/her0 ui1d=") + uid)
            controller.reportRenderEvent(uid, StringDecoder.decode("ano(the)r_f*irs+t_r,emo-te_.vid/eo_0fra1me"))
            Logger.debug(
                StringDecoder.decode("dat(ing)-lo*g"),
                StringDecoder.decode("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ha1ndl2eRe3nde4rSu5cce6ss")
            )
        }
    }
}
