/*
 * Hosts a private one-to-one room call. A static launcher packs the call info, room parameters
 * built from it and a direct-entry flag into the intent, and the activity reads them back lazily.
 * initViews publishes room info to one view model, copies call and channel info into the call view
 * model's shared lock object, and registers an RTC callback there. It then attaches presenters and
 * shows either a call fragment or the main room fragment, which the callback can also bring up
 * later. releaseResources undoes the call, and onCreate and onDestroy pause and resume downloads
 * and flip isActive.
 */
package com.alnera.video.vibe.live.intimate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.ui4.AnchorConfigHelper
import ui.liveroom.LiveRoomActivity as AudienceRoomActivity
import ui.liveroom.LiveRoomActivity
import app.ui6.BaseActivity
import app.call4.CallTextHelper
import app.call3.AppState
import app.call3.CallStateTracker
import app.user.CoinBalanceManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.GarveFenManager as ScreenContext
import config.TrackingDefaults
import app.event.LiveEventPoster as LoopCounter
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.model4.FlagHolder
import app.storage.AppUtils
import app.storage.FragmentUtils
import app.liveroom.ui.PrivateCallController
import app.live4.IncomingCallPresenter as IncomingCallView
import app.live.privatecall.PrivateRoomPresenter
import app.audience.PrivateRoomCallFragment
import app.audience.PrivateRoomFragment
import app.rtc2.RtcManager
import app.rtc2.RtcController as RtcSession
import app.strings.StringConstants
import app.text.StringDecoder
import app.common.CommonUtils as SessionHolder
import app.viewmodel.LiveRoomViewModel
import app.viewmodel.PrivateRoomCallViewModel

/**
 * releaseResources reads callViewModel with !!, so it relies on initViews having assigned it
 * first.
 */
@Subscribe
class PrivateRoomActivity : BaseActivity() {

    companion object {
        /**
         * Log tag joining a decoded prefix to the class name; used by every log call here and in
         * Launcher.
         */
        @JvmField
        val TAG: String = StringDecoder.decode("xhs(-") + "PrivateRoomActivity"
        /**
         * Kept in the companion so it can be read without an instance; true from onCreate until
         * releaseResources.
         */
        @JvmField
        var isActive: Boolean = false
    }

    /**
     * Read once from the intent under the key Launcher writes; defaults to false, which sends
     * initViews down the call-fragment path.
     */
    private val isDirectEnter: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("par(am_)dir*ect+_en,ter"), false)
    }
    /**
     * Nullable, but initViews dereferences it with !!, so the intent must carry it.
     */
    val privateCallInfo: PrivateRoomCallInfo? by lazy {
        intent.getParcelableExtra(StringDecoder.decode("pri(vat)e_r*oom+_in,fo"))
    }

    /**
     * Launcher builds these with roomType 3 and the channel info; they are passed unchanged to the
     * main fragment.
     */
    val roomParams: BaseRoomParams? by lazy {
        intent?.getParcelableExtra(StringDecoder.decode("roo(m_d)ata"))
    }
    /**
     * Both are assigned in initViews from this activity's ViewModelProvider, so they are the same
     * instances the viewModel getter returns.
     */
    private var liveRoomViewModel: LiveRoomViewModel? = null
    private var callViewModel: PrivateRoomCallViewModel? = null

    /** The call's view model (the one initViews keeps in callViewModel); the room's fragments read the call's users from it. */
    val viewModel: PrivateRoomCallViewModel
        get() = ViewModelProvider(this).get(PrivateRoomCallViewModel::class.java)

    private val handleOutsideTouch = true

    override fun releaseResources() {
        super.releaseResources()
        // Marks the private state off for this call id before AppState's copy of the id is
        // overwritten on the next line.
        CallStateTracker.getInstance().setPrivateState(StringDecoder.decode("pri(vat)e_r*oom+_en,d"), callViewModel!!.callInfo?.roomCallId, false)
        AppState.roomCallId = StringDecoder.decode("")
        // Logs call length in whole seconds: a begin time 10500 ms ago gives 10500 / 1000 = 10.
        AppLogger.info(TAG, StringDecoder.decode("rel(eas)e c*all+Sec,ond-:") + (System.currentTimeMillis() - callViewModel!!.beginTimeMillis) / 1000)

        val eventLock = callViewModel!!.eventLock
        // Read once; it decides both the logged flag and whether the RTC engine is shut down
        // below.
        val avChat = CallStateTracker.getInstance().avChatActive.get()
        CallTextHelper.appendFlagAndLog("rel(eas)e ", StringBuilder(), avChat, StringDecoder.decode("xhs(-Rt)cUt*il"))
        eventLock.channelJoined = false
        eventLock.previewing = false
        // Cancels any pending channel operation and drops the reference, so the lock holds no
        // leftover operation.
        val up = eventLock.operationChannel
        up?.cancel(null)
        eventLock.operationChannel = null
        RtcSession.instanceId = 0
        // Unregisters each callback the lock holds, including rtcCallback from initViews, then
        // empties the list.
        val callback = eventLock.callbacks
        for (cb in callback) {
            RtcManager.removeCallBack(cb)
        }
        callback.clear()
        // While an AV chat is active the RTC engine is left alone; otherwise effects and preview
        // stop, all streams are muted, and the channel is left.
        if (!avChat) {
            RtcManager.stopAllEffects()
            RtcManager.stopPreview()
            RtcManager.muteLocalAudioStream(true)
            RtcManager.muteLocalVideoStream(true)
            RtcManager.muteAllRemoteAudioStreams(true)
            RtcManager.muteAllRemoteVideoStreams(true)
            RtcManager.leaveChannel()
        }
        // Clears the flag set in onCreate, then restarts balance polling and stops any call sound.
        isActive = false
        CoinBalanceManager.startPolling()
        AVChatSoundPlayer.instance().stop()
    }

    override fun initViews() {
        // Call id, peer uid and role go into shared tracking state first, so the show event at the
        // end carries them.
        AppState.roomCallId = privateCallInfo!!.roomCallId
        privateCallInfo!!.privatePageTs = System.currentTimeMillis()
        TrackingDefaults.callId = privateCallInfo!!.roomCallId
        TrackingDefaults.peerUid = privateCallInfo!!.getOtherUidText()
        TrackingDefaults.role = privateCallInfo!!.role.name

        // This FrameLayout is the container both fragments are added into.
        val root = findViewById<FrameLayout>(R.id.nk0)
        root.setBackgroundResource(R.mipmap.sa1)

        liveRoomViewModel = ViewModelProvider(this).get(LiveRoomViewModel::class.java)
        val roomInfo = LiveRoomInfo(privateCallInfo!!.roomCallId, privateCallInfo!!.channel,
            privateCallInfo!!.token, privateCallInfo!!.chatRoomId.toString())
        liveRoomViewModel!!.roomInfo.postValue(roomInfo)

        callViewModel = ViewModelProvider(this).get(PrivateRoomCallViewModel::class.java)
        // Channel setup runs only when roomParams has channel info; Launcher always sets it, and
        // without it callViewModel gets no callInfo and rtcCallback is not registered.
        val channelInfo = roomParams!!.liveChannelInfo
        if (channelInfo != null) {
            val eventLock = callViewModel!!.eventLock
            eventLock.channelInfo = channelInfo
            // Preview is turned on only when isInterviewee() holds and the anchor config enables
            // the camera for private rooms; any missing config leaves it false.
            if (SessionHolder.isInterviewee()) {
                val config = AnchorConfigHelper.anchorConfig
                if (config != null) {
                    val roomConfig = config.privateRoomConfig
                    if (roomConfig != null && roomConfig.turnOnCamera) {
                        eventLock.previewing = true
                    }
                }
            }
            callViewModel!!.callInfo = privateCallInfo
            // Falls back to 0 when there is no call info.
            callViewModel!!.eventLock.anchorUid = privateCallInfo?.getSelfUid() ?: 0L
            callViewModel!!.eventLock.addCallback(rtcCallback)
            CallStateTracker.getInstance().privateTag = privateCallInfo!!.getOtherUidText()
        }

        val controller = PrivateCallController(roomParams!!, rootView, this)
        controller.attach()
        val tagView = PrivateRoomPresenter(rootView, this)
        tagView.attach()
        val incomingCallView = IncomingCallView(rootView, this)

        // Direct entry goes straight to the main fragment; otherwise the call fragment is shown
        // with the call info, and showMainFragment can be reached later through rtcCallback.
        if (isDirectEnter) {
            showMainFragment()
        } else {
            AppLogger.info(TAG, StringDecoder.decode("sho(wPr)evi*ew"))
            val fragment = PrivateRoomCallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(StringDecoder.decode("pri(vat)e_r*oom+_in,fo"), privateCallInfo)
                }
            }
            FragmentUtils.addFragment(supportFragmentManager, R.id.nk0, fragment)
        }

        // Elapsed time before this screen: 0 for the caller; for the callee, measured from the
        // preview dialog click if one was recorded (above 0), else from receipt. E.g. receiveTs
        // 1200 ms ago with no click gives 1200.
        val costTs = if (privateCallInfo!!.isCaller()) {
            0L
        } else {
            if (privateCallInfo!!.previewDialogClickTs > 0) {
                System.currentTimeMillis() - privateCallInfo!!.previewDialogClickTs
            } else {
                System.currentTimeMillis() - privateCallInfo!!.receiveTs
            }
        }

        // Reports the show event with costTs as a JSON property.
        TrackingDefaults.track(
            StringDecoder.decode("act(_sh)ow"),
            properties = AppUtils.buildJsonString {
                it.addProperty(StringDecoder.decode("cos(t_t)s"), costTs)
            }
        )
    }

    override fun usesLightStatusBar(): Boolean = false

    override fun usesLightNavigationBar(): Boolean = false

    override fun isTabletLayout(): Boolean = false

    override fun shouldHandleOutsideTouch(): Boolean = handleOutsideTouch

    override fun getLayoutRes(): Int = R.layout.d2f

    override fun applyBackground() {}

    /**
     * Registered on the lock in initViews and removed in releaseResources.
     */
    private val rtcCallback = object : ILiveCallback {
        override fun onSuccess(type: Int, arg: Int, msg: String) {
            // For type 12, when isSameUser accepts arg as text and the view model's feature switch
            // is off, switches to the main fragment; repeats are ignored by showMainFragment.
            if (type == 12 && callViewModel!!.isSameUser(arg.toString()) && !PrivateRoomCallViewModel.isFeatureEnabled()) {
                showMainFragment()
            }
        }

        override fun onFailed(type: Int, msg: String) {
        }

        override fun onUserMuteVideo(uid: Int, mute: Boolean) {
            if (uid == callViewModel!!.callDuration.toInt()) {
                callViewModel!!.connected = !mute
            }
        }
    }

    /**
     * The fragment is added under a fixed tag, and a later call finds it by that tag and returns,
     * so repeated calls add it only once.
     */
    fun showMainFragment() {
        val tag = StringDecoder.decode("tag(_pr)iva*te")
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            AppLogger.info(TAG, StringDecoder.decode("has( ma)in *vie+w"))
            return
        }
        AppLogger.info(TAG, StringDecoder.decode("sho(wMa)inV*iew"))
        val fragment = PrivateRoomFragment().apply {
            arguments = Bundle().apply {
                putParcelable(StringDecoder.decode("roo(m_d)ata"), roomParams)
            }
        }
        FragmentUtils.addFragmentWithTag(supportFragmentManager, R.id.nk0, fragment, StringDecoder.decode("tag(_pr)iva*te"))
    }

    /**
     * super is not called, so back does not close the activity by default; the press is posted as
     * event 4117 instead.
     */
    override fun onBackPressed() {
        LoopCounter.post(4117, null)
    }

    /**
     * Keeps the screen on for the call, records this activity as current, sets isActive and pauses
     * downloads until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        AppState.activityName = PrivateRoomActivity::class.java.name
        isActive = true
        ScreenContext.pauseDownloads()
    }

    /**
     * Posts the false flag paired with the true one from Launcher, and resumes downloads only if
     * ActivityTracker finds no LiveRoomActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info(TAG, StringDecoder.decode("onD(est)roy"))
        EventBus.post(FlagHolder(false))
        StringConstants.EMPTY = StringDecoder.decode("")
        if (!ActivityTracker.anyActivityOf(LiveRoomActivity::class.java,
                AudienceRoomActivity::class.java
            )
        ) {
            ScreenContext.resumeDownloads()
        }
    }

    /**
     * Builds channel info from the call info, with calleeUid narrowed to Int, wraps it in non-push
     * room params of type 3, and starts the activity; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK. The true flag is posted before the start.
     */
    object Launcher {
        @JvmStatic
        fun launch(context: Context, privateRoomInfo: PrivateRoomCallInfo, isDirectEnter: Boolean) {
            val channelInfo = LiveChannelInfo()
            channelInfo.liveId = privateRoomInfo.roomCallId
            channelInfo.roomId = privateRoomInfo.channel
            channelInfo.token = privateRoomInfo.token
            channelInfo.anchorUid = privateRoomInfo.calleeUid.toInt()
            val intent = Intent(context, PrivateRoomActivity::class.java)
            val roomParams = BaseRoomParams(0)
            roomParams.roomType = 3
            roomParams.liveChannelInfo = channelInfo
            roomParams.setPushRoom(false)
            val bundle = Bundle()
            bundle.putBoolean(StringDecoder.decode("par(am_)dir*ect+_en,ter"), isDirectEnter)
            bundle.putParcelable(StringDecoder.decode("roo(m_d)ata"), roomParams)
            bundle.putParcelable(StringDecoder.decode("pri(vat)e_r*oom+_in,fo"), privateRoomInfo)
            intent.putExtras(bundle)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            EventBus.post(FlagHolder(true))
            context.startActivity(intent)
            AppLogger.info(TAG, StringDecoder.decode("sta(rt )pri*vat+e a,ct -roo.mCa/llI0d:") + privateRoomInfo.roomCallId + StringDecoder.decode(",ro(le:") + privateRoomInfo.role)
        }
    }
}
