/*
 * Drives live-stream playback in a floating video window, built on LiveRoomController's RTC
 * lifecycle hooks. onForeground checks the channel info and picture-in-picture state, then either
 * posts delayedJoinTask after one second or calls resumeLiveFloat, which applies mute and enters
 * through handleEnterRoom or joinChannel. RTC callbacks such as onUserJoined,
 * onFirstRemoteVideoDecoded and onVideoRendered then bind the anchor's remote video with
 * setupRemoteRender and hide the loading indicator, but only while resumed. The flags
 * pendingRoomJoin, remoteRenderSet and hasReceivedVideo are shared by these paths and reset on
 * hide and resume. onHidden and onRelease detach rtcCallback from RtcManager, and event-bus
 * subscribers forward RTC events and react to live-room codes.
 */
package app.chat2

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.call2.RtcEvent
import app.call3.CallStateTracker
import org.greenrobot.eventbus.Subscribe
import app.live.core.FloatWindowManager
import app.live.room.LiveRoomController
import app.live.room.LiveRoomPage
import app.live.room.PipPermissionUtils
import ui.liveroom.LiveRoomActivity
import app.live3.LiveSession
import app.locator.Services
import app.model3.TaggedValue
import app.rtc2.RtcManager
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.AppUtils as UiAppUtils
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import app.eventbus.Subscribe as BindEventBus
import app.log.LogHelper as IntLogHelper
import app.logflag.FlagLog
import app.logtags.LogTags
import app.eventlog.EventLogHelper as BuilderLogHelper
import org.greenrobot.eventbus.ThreadMode
import builders.BuilderHelper as FlagAppender
import tasks.HostBonus
import unnamed.MiscUtils

/**
 * 悬浮窗流控制器
 *
 * 负责悬浮窗模式的直播流控制
 *
 * @param floatView 悬浮窗视频视图
 * @param fragmentManager Fragment管理器
 * @param resultCallback 回调函数，参数为 what 和 uid
 */
@BindEventBus
class FloatLiveController(
    val floatView: FloatVideoView,
    fragmentManager: FragmentActivity,
    val resultCallback: (what: Int, uid: Int) -> Unit
) : LiveRoomController(floatView, fragmentManager) {

    companion object {
        const val STATE_IDLE = 0
    }

    /** 是否待加入房间 */
    var pendingRoomJoin = false

    /** 画中画视图是否激活 */
    var pipViewActive = false

    /** 延迟加入任务 */
    val delayedJoinTask = HostBonus(this, 4)

    /** 远端渲染是否已设置 */
    var remoteRenderSet = false

    /** 最后加入时间 */
    var lastJoinTime: Long = System.currentTimeMillis()

    /**
     * Only logs the code under the stream tag; no flag or view is changed, so a remote-user error
     * leaves the loading indicator and join state as they were.
     */
    override fun onRemoteUserEvent(code: Int, message: String) {
        val tag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
        MiscUtils.logInt("han(dle)Fai*led+ = ", StringBuilder(), code, tag)
    }

    override fun getChannelType(): String {
        return AppHelper.decode("flo(at_)liv*e")
    }

    override fun isFloatMode(): Boolean = true

    override fun resetRender() {
        // Shows rootView again; onRemoteUserOffline hides the same view, so this undoes that.
        AppUtils.setVisible(rootView, true)
    }

    override fun shouldReleaseRtc(): Boolean {
        Logger.debug(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("isR(ele)ase*All+ fl,oat"))
        val clicked = RtcManager.rtcStarted.get()
        val tag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
        val builder = StringBuilder()
        FlagAppender.appendFlag("isC(lic)ked*=", builder, clicked, ",ha(sEn)ter*=")
        FlagLog.log(builder, LiveRoomPage.sAttached, Logger, tag)
        // RTC state counts as releasable only when RTC has not been started and no LiveRoomPage is
        // attached; e.g. rtcStarted false and sAttached false gives true, and either one true
        // gives false.
        return !clicked && !LiveRoomPage.sAttached
    }

    override fun onRelease() {
        super.onRelease()
        // The global room id and joinPending are reset only when shouldReleaseRtc allows it, while
        // rtcCallback is removed in every case.
        if (shouldReleaseRtc()) {
            RtcManager.currentRoomId = AppHelper.decode("")
            RtcManager.joinPending = false
        }
        RtcManager.removeCallBack(rtcCallback)
    }

    override fun onForeground() {
        super.onForeground()
        // Restamped on every foreground so that joinChannel's 3000 ms check measures time since
        // this resume.
        lastJoinTime = System.currentTimeMillis()
        // Mute is recomputed before any early return, so shouldMute is current even when nothing
        // is joined.
        updateMuteState()

        // Without a token and a game or show room, nothing is joined and no loading indicator is
        // shown.
        if (!isRoomValid()) {
            Logger.debug(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("flo(at,)not* ag+ora, li-ve"))
            return
        }

        // 检查是否有画中画视图
        if (PipPermissionUtils.isPipShowing() || pipViewActive) {
            Logger.debug(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("has( pi)p v*iew"))
            // While a picture-in-picture view is up, reported either by PipPermissionUtils or by
            // pipViewActive, foregrounding goes no further.
            return
        }

        // Loading is shown before any join and stays until a first-frame callback or joinChannel
        // hides it.
        liveChannelInfo?.let { floatView?.showLoading() }

        // 检查当前Activity是否是直播间Activity
        val currentActivity = ActivityTracker.findActivity(LiveRoomActivity::class.java)
        when (currentActivity) {
            is LiveRoomActivity -> {
                // With a tracked LiveRoomActivity of room type 0 or 1, the join is deferred 1000
                // ms through delayedJoinTask; any other room type, or no such activity, resumes at
                // once. onHidden cancels the deferred task.
                if (currentActivity.roomParams.roomType == 0 ||
                    currentActivity.roomParams.roomType == 1
                ) {
                    mainHandler.postDelayed(delayedJoinTask, 1000L)
                } else {
                    resumeLiveFloat()
                }
            }
            else -> {
                resumeLiveFloat()
            }
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {}

    override fun onHidden() {
        super.onHidden()
        // Clearing this makes the next joinChannel treat the room as not yet showing video, so it
        // goes through the loading path again.
        hasReceivedVideo = false
        RtcManager.removeCallBack(rtcCallback)
        // Cancels a join posted by onForeground or by a 4142 event, so a hidden window does not
        // join later.
        mainHandler.removeCallbacks(delayedJoinTask)
    }

    override fun onLeaveChannel(elapsed: Int) {
        super.onLeaveChannel(elapsed)
        val tag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
        MiscUtils.logInt("onL(eav)eCh*ann+el ,= ", StringBuilder(), elapsed, tag)
    }

    override fun onRemoteUserOffline(uid: Int) {
        // rootView is hidden for any offline user, but loading is shown only for the anchor; e.g.
        // with anchorUidInt 1001, uid 2002 going offline hides the view without showing loading.
        AppUtils.setVisible(rootView, false)
        hasReceivedVideo = false
        if (uid == (liveChannelInfo?.anchorUidInt ?: 0)) {
            floatView?.showLoading()
        }

        // Every offline user, anchor or not, is reported to resultCallback with what = 13 and its
        // uid.
        resultCallback.invoke(13, uid)
    }

    override fun onUserJoined(uid: Int) {
        super.onUserJoined(uid)
        // Reacts only to the anchor; without channel info the anchor uid falls back to 0, so only
        // uid 0 would match.
        if (uid == (liveChannelInfo?.anchorUidInt ?: 0)) {
            pendingRoomJoin = false
            Logger.info(
                AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"),
                AppHelper.decode("onU(ser)Joi*ned+ = ") + uid + AppHelper.decode(",mS(hou)ldM*ute+=") + shouldMute
            )
            // pendingRoomJoin is cleared even when not resumed, but audio mute is reapplied only
            // while resumed.
            if (!isResumed) {
                return
            }
            updateMuteState()
            // Local and all remote audio follow shouldMute, as computed by updateMuteState.
            RtcManager.muteLocalAudioStream(shouldMute)
            RtcManager.muteAllRemoteAudioStreams(shouldMute)
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int) {
        super.onFirstRemoteVideoDecoded(uid)
        // Reset so that setupRemoteRender below binds the view again for this decoded stream
        // instead of returning early.
        remoteRenderSet = false
        Logger.info(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("onF(irs)tRe*mot+eVi,deo-Dec.ode/d"))
        // When not resumed, the binding waits for the next resume or rendered callback, and
        // loading stays visible.
        if (!isResumed) {
            return
        }
        setupRemoteRender()
        pendingRoomJoin = false
        hasReceivedVideo = true
        hideLoading()
    }

    public override fun onVideoRendered() {
        Logger.info(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("onF(irs)tRe*mot+eVi,deo-Fra.me"))
        if (!isResumed) {
            return
        }
        // Same completion path as onFirstRemoteVideoDecoded, but remoteRenderSet is not reset, so
        // an existing binding is kept and setupRemoteRender returns early.
        setupRemoteRender()
        pendingRoomJoin = false
        hasReceivedVideo = true
        hideLoading()
    }

    override fun onShown() {
        super.onShown()
        // Only recomputes shouldMute; the RTC mute calls are not applied here.
        updateMuteState()
    }

    /**
     * 检查房间信息是否有效
     */
    fun isRoomValid(): Boolean {
        // Valid means the info is present, its token is non-empty and it is a game or show room;
        // e.g. a show room with an empty token is invalid.
        return liveChannelInfo != null &&
                !TextUtils.isEmpty(liveChannelInfo?.token) &&
                (liveChannelInfo!!.isGameRoom || liveChannelInfo!!.isShowRoom)
    }

    /**
     * 设置远端视频渲染
     */
    fun setupRemoteRender() {
        // Makes repeat calls no-ops once a binding has succeeded; a missing anchor uid or play
        // container returns with the flag still false, so a later call retries.
        if (remoteRenderSet) return
        val anchorUid = liveChannelInfo?.anchorUidInt ?: return
        val playContainer = this.playContainer ?: return

        val result = RtcManager.wrapper.setRemoteVideoRender(anchorUid, playContainer, false)
        val tag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
        IntLogHelper.appendAndLog("mHa(sSe)tRe*nde+rVi,ew=", StringBuilder(), result, Logger, tag)

        // Only a result of 0 counts as bound; any other code keeps the flag false so the next
        // callback tries again.
        remoteRenderSet = result == 0
    }

    /**
     * 恢复悬浮流
     */
    fun resumeLiveFloat() {
        // Both flags are cleared so the resumed stream must deliver video again and the render is
        // bound again.
        hasReceivedVideo = false
        remoteRenderSet = false

        liveChannelInfo?.let { channelInfo ->
            if (RtcManager.currentRoomId != channelInfo.roomId &&
                !CallStateTracker.instance.isAnyStateActive()) {
                Logger.debug(
                    AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"),
                    AppHelper.decode("lea(veC)han*nel+.ui,d=") + channelInfo.uid
                )
                RtcManager.leaveChannel()
                liveChannelInfo = channelInfo
            }

            floatView?.showLoading()
            Logger.debug(
                AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"),
                AppHelper.decode("onR(esu)me *mut+eLo,cal-Vol.ume/:") + shouldMute +
                        AppHelper.decode(",mI(sAn)cho*rLe+ave,=") + isAnchorLeave
            )
            RtcManager.muteLocalAudioStream(shouldMute)
            RtcManager.muteAllRemoteAudioStreams(shouldMute)
            // Reset before either entry path below.
            RtcManager.entryRoomExecuted.set(false)
            // After an anchor-leave event, entry goes through handleEnterRoom with RtcManager's
            // liveInfo and muteAudio preset; otherwise joinChannel runs its own checks and join.
            if (isAnchorLeave) {
                RtcManager.liveInfo = liveChannelInfo
                RtcManager.muteAudio = shouldMute
                handleEnterRoom()
            } else {
                joinChannel(liveChannelInfo)
            }
        }
        // Also runs without channel info, in which case it returns at once because there is no
        // anchor uid.
        setupRemoteRender()
        Logger.debug(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("han(dle)Res*ume+Flo,atL-ive"))
    }

    /**
     * 隐藏加载指示器
     */
    fun hideLoading() {
        floatView?.hideLoading()
        Logger.debug(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("hid(eLo)adi*ng"))
    }

    /**
     * 加入频道
     */
    fun joinChannel(channelInfo: LiveChannelInfo?) {
        // The info is stored before validation, so even a rejected call replaces the current
        // channel info.
        this.liveChannelInfo = channelInfo

        // Stops here when the info is invalid or the controller is not resumed.
        if (!isRoomValid() || !isResumed) {
            Logger.debug(
                AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"),
                AppHelper.decode("upd(ate)Liv*eIn+fo,,flo-at,.not/ ag0ora1 li2ve")
            )
            return
        }

        // Falls back to 0 when there is no channel info.
        currentAnchorUid = liveChannelInfo?.anchorUidInt ?: 0
        updateMuteState()
        RtcManager.liveInfo = liveChannelInfo
        RtcManager.muteAudio = shouldMute

        liveChannelInfo?.let {
            // Only with a token is the float view switched to its playback layout: player view
            // hidden, container and content shown, loading icon hidden.
            if (it.token != null && floatView != null) {
                val fv = floatView!!
                fv.skipDelay = true
                AppUtils.setVisible(fv, true)
                AppUtils.setVisible(fv.playerView, false)
                fv.playerContainer?.let { container -> AppUtils.setVisible(container, true) }
                fv.contentVisible = true
                fv.loadingIcon?.let { loadingIcon -> AppUtils.setVisible(loadingIcon, false) }
                if (fv.svgaEnabled) {
                    fv.showContent()
                }
            }
        }

        RtcManager.muteLocalAudioStream(shouldMute)
        RtcManager.muteAllRemoteAudioStreams(shouldMute)

        val roomId = channelInfo?.roomId
        // Counts as joined only when RtcManager's room id equals this room's id and that id is
        // non-empty; e.g. "r1" against "r1" is joined, while two empty ids never count.
        val hasJoinedRoom = RtcManager.currentRoomId == roomId && !TextUtils.isEmpty(roomId)
        val joinTag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
        BuilderLogHelper.logFlag(
            StringBuilder().append(AppHelper.decode("has(Joi)ned*=")).append(hasJoinedRoom).append(',').append(roomId)
                .append(AppHelper.decode(",mI(sJo)inR*oom+=")),
            pendingRoomJoin,
            joinTag
        )

        // 如果已经加入房间且已收到视频，显示内容
        if (hasJoinedRoom && (hasReceivedVideo || RtcManager.joinPending)) {
            Logger.debug(
                AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"),
                AppHelper.decode("flo(at,)mIs*Joi+nRo,om=") + pendingRoomJoin +
                        AppHelper.decode(",mH(asR)ece*ive+dVi,deo-=") + hasReceivedVideo
            )
            // Joined, with video already received or a join still pending in RtcManager: only
            // binding and hiding loading are needed, and the method returns before the LiveSession
            // step below.
            setupRemoteRender()
            hideLoading()
            return
        } else {
            val muteTag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
            BuilderLogHelper.logFlag(
                StringBuilder().append(AppHelper.decode("mSh(oul)dMu*te=")).append(shouldMute)
                    .append(AppHelper.decode(",fi(rst)=")),
                RtcManager.joinPending,
                muteTag
            )
            pendingRoomJoin = hasJoinedRoom && hasReceivedVideo
            // Joined without video: bind and clear the pending flag; loading is hidden only after
            // at least 3000 ms since lastJoinTime, e.g. 3500 ms hides it while 1200 ms leaves it
            // for the first-frame callbacks.
            if (hasJoinedRoom) {
                setupRemoteRender()
                pendingRoomJoin = false
                if (System.currentTimeMillis() - lastJoinTime >= 3000) {
                    hideLoading()
                }
            } else {
                // Not joined: show loading, mark the join pending, register rtcCallback and enter
                // the room with the play container. onHidden and onRelease remove rtcCallback
                // again.
                floatView?.showLoading()
                pendingRoomJoin = true
                RtcManager.entryRoomExecuted.set(false)
                RtcManager.addCallBack(rtcCallback)
                RtcManager.rtcEnterRoom(AppHelper.decode("flo(at_)liv*e_o+ld"), playContainer)
                setupRemoteRender()
            }
            val visibleTag = AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing")
            val builder = StringBuilder()
            FlagAppender.appendFlag("has(Joi)ned*=", builder, hasJoinedRoom, ",vi(sib)le=")
            Logger.info(visibleTag, builder.append(AppUtils.isVisible(rootView)).toString())
        }

        val liveSession = Services.requireService(LiveSession::class.java)
        // Reached only through the not-yet-showing branches; a LiveSession mode above 0 turns
        // local video off.
        if (liveSession.getMode() > 0) {
            Logger.debug(AppHelper.decode("dq-(Flo)atL*ive+Str,eam-ing"), AppHelper.decode("re (tak)e m*ic"))
            RtcManager.enableLocalVideo(false)
        }
    }

    /**
     * 设置封面图片
     */
    fun setCoverImage(coverUrl: String?, visible: Boolean) {
        // Mask visibility is set only when the float view has a mask view; the cover is loaded
        // only when visible and the context is not destroyed, with the same mipmap as placeholder
        // and error image.
        floatView?.let { fv ->
            fv.maskView?.let { maskView ->
                fv.setMaskVisible(visible)
                if (visible && !ActivityUtils.isDestroyed(fv.context)) {
                    Glide.with(fv.context)
                        .load(coverUrl)
                        .placeholder(R.mipmap.s7s)
                        .error(R.mipmap.s7s)
                        .into(maskView)
                }
            }
        }
    }

    /**
     * 事件总线回调 - RTC事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonRtcEvent(event: RtcEvent) {
        // Delivered on the main thread because of ThreadMode.MAIN, and handed straight to the base
        // handleRtcEvent.
        handleRtcEvent(event)
    }

    /**
     * 事件总线回调 - 直播间事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(taggedValue: TaggedValue) {
        // All live-room events are ignored while the channel info is invalid.
        if (!isRoomValid()) return

        when (taggedValue.code) {
            // Leaves the channel and sets isAnchorLeave, which makes the next resumeLiveFloat
            // enter through handleEnterRoom.
            4099 -> {
                leaveChannel()
                isAnchorLeave = true
            }
            4142 -> {
                val room = taggedValue.payload
                // Posts delayedJoinTask with no delay, but only for a non-empty String payload;
                // any other payload is ignored.
                if (room is String && room.isNotEmpty()) {
                    mainHandler.post(delayedJoinTask)
                }
            }
        }
    }

    /**
     * 更新静音状态
     */
    fun updateMuteState() {
        // Muted when a PiP activity is found, a float window is showing or there is no live id;
        // e.g. no PiP and no float window but no live id still gives true.
        shouldMute = ActivityTracker.findPipActivity() != null ||
                FloatWindowManager.isFloatShowing() ||
                !UiAppUtils.hasLiveId()
        Logger.debug(
            LogTags.logAndGet(
                "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMS2hou3ldM4ute",
                Logger,
                AppHelper.decode("dat(ing)-lo*g"),
                "dq-(Flo)atL*ive+Str,eam-ing"
            ),
            AppHelper.decode("mSh(oul)dMu*te=") + shouldMute
        )
    }
}
