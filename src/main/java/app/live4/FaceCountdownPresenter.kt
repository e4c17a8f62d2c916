/*
 * Tracks whether a face is present in a live room and shows a countdown when it is missing.
 * onRoomReady reads cloud config into the enable flag, the countdown length and the check delay,
 * and most handlers return early when detection is off. Face results arrive as event-bus events
 * with code 20481, which update mHasFace and mIsTip. A tip schedules a delayed check on
 * mainHandler, while a found face hides the countdown and removes both pending workers.
 * tipsCountTime posts mFaceDetectWorker one second ahead while mCountDown is above zero; at zero
 * it posts NotificationCmdAck(8197) and reports.
 */
package app.live4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.bonus.HostBonus
import app.call2.FaceEvent as CallEvent
import app.chat.api.LogUtil
import app.chat.holder.CustomViewHolderFactory
import app.chatroom3.ControllerRegistry
import app.chatroom3.LiveRoomReporter
import app.face.FaceState
import app.debug.DebugLog
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as BindEventBus
import app.session2.AppUtils as VersionChecker
import app.fileutil.FileUtils
import builders.BuilderHelper
import app.image.target.ImageLoader
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.message.NotificationCmdAck
import app.live.ui3.BottomInsetListener
import app.model3.TaggedValue
import org.greenrobot.eventbus.Subscribe as SubscribeEvent
import app.socket.FieldFormatter2
import app.state.ConnectionState
import app.eventkeys.RecordTime
import app.format.LogFormatter
import app.storage.AppUtils
import app.text.AppHelper
import app.log3.EventReporter
import app.ui.window.FloatingTaskRunnable
import app.util.BooleanAppender
import app.video3.VideoEncoderConfigs
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subscribes to the app event bus; each handler below is declared with ThreadMode.MAIN, so it runs
 * on the same thread that mainHandler posts the workers to.
 */
@BindEventBus
class FaceCountdownPresenter(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner, false) {

    /**
     * 此房间是否开启人脸检测功能
     */
    val mRemoteFaceEnable = AtomicBoolean(false)

    /**
     * 当前是否检测到用户的人脸
     */
    var mHasFace = false
    /**
     * Value read from cloud config (default true) that mHasFace is reset to in onRoomReady and in
     * each onResume.
     */
    var mDefaultHasFace = true
    /**
     * Set true by push code 8202 or room event 4099, and cleared in onResume and by room events
     * 4098 and 4112; while true, handleRemoteFaceChange never sets mIsTip, and onPause removes
     * both workers.
     */
    var mLeaveToCall = false
    /**
     * Never assigned here; it is only written into the report record.
     */
    var mIsFirst = 0
    /**
     * Decides which branch onFaceEvent takes: the tip branch schedules a check and reports, the
     * other branch hides the countdown.
     */
    var mIsTip = false

    /**
     * Seconds before mChatCountDownWorker runs, default 10; scheduleFaceCheck converts it to
     * milliseconds.
     */
    var frequentlyCheckDelay = 10
    /**
     * Configured countdown length in seconds; mCountDown is reset to it, and hideCountdown treats
     * any difference between them as a countdown that had started.
     */
    var countdownDesc = 10
    var mRemoteFaceDetect = false
    var mAgoraFaceDetect = true
    var mLiveDuration = 0L
    /**
     * Remaining seconds shown in countdownDesc2; tipsCountTime stops posting once it is 0 or
     * below.
     */
    var mCountDown = 10
    /**
     * Reset to the current time when push code 8193 arrives; mLiveDuration is measured from it.
     */
    var mHasFaceStartTime = System.currentTimeMillis()
    /**
     * Starts true and is set false once a no-face tip has been reported; nothing here sets it
     * back.
     */
    var mTimingToDetect = true
    /**
     * Face events counted since the last reset; a value of zero forces the next event to be
     * logged. Reset by push code 8193 and in onCleanup.
     */
    var mEventCount = 0

    /**
     * Both workers are posted to and removed from mainHandler: this one by tipsCountTime one
     * second ahead, the next one by scheduleFaceCheck frequentlyCheckDelay seconds ahead.
     */
    val mFaceDetectWorker = FloatingTaskRunnable(this, 5)
    val mChatCountDownWorker = HostBonus(this, 11)

    /**
     * Bound in initViews; reading them before that throws UninitializedPropertyAccessException.
     */
    lateinit var countdownDesc2: TextView
    lateinit var mCountdownContainer: View
    lateinit var mCountdownImage: ImageView

    override fun initViews(view: View) {
        // Looks the views up in rootView, not in the view argument.
        mCountdownContainer = rootView.findViewById(R.id.oe_)
        mCountdownImage = rootView.findViewById(R.id.nif)
        countdownDesc2 = rootView.findViewById(R.id.g0l)
    }

    override fun onRoomReady() {
        // All settings come from the same cloud config group; each read passes a default, true for
        // the flags and 10 for the two ints.
        val enabledThisRoom = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("app(_ui"), AppHelper.removeMarkers("liv(e_f)ace*_de+tec,tio-n")).getBoolean(AppHelper.removeMarkers("is_(ena)ble"), true)
        val remoteFaceEnable = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("app(_ui"), AppHelper.removeMarkers("liv(e_f)ace*_de+tec,tio-n")).getBoolean(AppHelper.removeMarkers("ago(ra_)fac*e_d+ete,ct_-ena.ble"), true)
        Logger.info(TAG, DebugLog.formatFlags("fuD(ete)ctE*nab+le=", StringBuilder(), enabledThisRoom, ",ag(ora)Fac*eDe+tec,tEn-abl.e=", remoteFaceEnable))
        mDefaultHasFace = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("app(_ui"), AppHelper.removeMarkers("liv(e_f)ace*_de+tec,tio-n")).getBoolean(
            AppHelper.removeMarkers("def(aul)t_h*as_+fac,e"), true)
        mHasFace = mDefaultHasFace
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("rem(ote) mR*emo+teD,efa-ult.Has/Fac0e="))
        BooleanAppender.appendBoolean(builder, mDefaultHasFace, ",mH(asF)ace*=")
        BottomInsetListener.appendAndReport(builder, mHasFace, TAG)

        // The two detectors are exclusive on isDefaultEnabled(): remote detection only when it is
        // false, Agora detection only when it is true, so after this at most one of them is set.
        mRemoteFaceDetect = if (VideoEncoderConfigs.isDefaultEnabled()) {
            false
        } else {
            remoteFaceEnable
        }

        mAgoraFaceDetect = VideoEncoderConfigs.isDefaultEnabled() && enabledThisRoom

        // 是否开启人脸检测
        mRemoteFaceEnable.set(mAgoraFaceDetect || mRemoteFaceDetect)
        countdownDesc = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("app(_ui"), AppHelper.removeMarkers("liv(e_f)ace*_de+tec,tio-n"))
            .getInt(AppHelper.removeMarkers("cou(nt_)dow*n_s+eco,nds"), 10)
        frequentlyCheckDelay = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("app(_ui"), AppHelper.removeMarkers("liv(e_f)ace*_de+tec,tio-n"))
            .getInt(AppHelper.removeMarkers("fac(e_c)hec*k_t+ime"), 10)

        // Each room starts with a full countdown.
        mCountDown = countdownDesc

        Logger.info(TAG, AppHelper.removeMarkers("mRe(mot)eEn*abl+e=") + mRemoteFaceEnable + AppHelper.removeMarkers(",mC(oun)tDo*wn=") + mCountDown)

        // When detection is off, the avatar is not loaded and the countdown views stay unused.
        if (!mRemoteFaceEnable.get()) return

        // 拉取房主头像
        val avatarUrl = anchorAvatarUrl
        ImageLoader.loadThumbnail(mCountdownImage, avatarUrl, PLACE_HOLDER_IMAGE_RES)
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // 没启用当前功能就直接返回
        if (!mRemoteFaceEnable.get()) return

        // The observer is added only if the flag is already set; if this runs before onRoomReady,
        // the flag is still false and no observer is added.
        roomViewModel.roomInfo.observe(lifecycleOwner) { it: LiveRoomInfo ->
            // 拉取房主头像
            val avatarUrl = it.anchorInfo?.avatarUrl
            ImageLoader.loadThumbnail(mCountdownImage, avatarUrl, PLACE_HOLDER_IMAGE_RES)
        }
    }

    override fun onRoomInfoUpdated(it: LiveRoomInfo) {
    }

    /**
     * 取最新的房主头像
     *
     * @return 头像
     */
    val anchorAvatarUrl: String?
        get() {
            // Prefers the URL from roomParams, then the latest roomInfo value, and returns null
            // when neither has one.
            val paramsAvatarUrl = roomParams?.anchorInfo?.avatarUrl
            if (paramsAvatarUrl != null) {
                return paramsAvatarUrl
            }
            val roomInfo = roomViewModel.roomInfo.value
            return roomInfo?.anchorInfo?.avatarUrl
        }

    /**
     * 人脸检测是否 保持有效
     *
     * @param hasFace 是否存在有效人脸
     */
    fun handleRemoteFaceChange(hasFace: Boolean) {
        // A tip needs no face and a passing version check, and a pending leave-to-call always
        // cancels it; e.g. hasFace=false, a supported version and mLeaveToCall=true give false.
        mIsTip = !hasFace && VersionChecker.isSupportedVersion()
        if (mIsTip && mLeaveToCall) mIsTip = false
    }

    override fun onResume() {
        // Cleared before the early return, so it is reset even when detection is off.
        mLeaveToCall = false
        if (!mRemoteFaceEnable.get() || isPrivateCall) return

        // 恢复默认状态
        mHasFace = mDefaultHasFace
        Logger.info(TAG, AppHelper.removeMarkers("res(ume) mH*asF+ace,=") + mHasFace)
        // Order matters: refreshFaceState may replace the default with the current tracking result
        // before mIsTip is computed from mHasFace.
        refreshFaceState()
        handleRemoteFaceChange(mHasFace)
        Logger.d(TAG, AppHelper.removeMarkers("onR(esu)me *mHa+sFa,ce=") + mHasFace)
        // The delayed check is scheduled only under the same version check that allows a tip.
        if (VersionChecker.isSupportedVersion()) {
            scheduleFaceCheck()
        }
    }

    override fun onPause() {
        if (!mRemoteFaceEnable.get() || isPrivateCall) return

        // The countdown is always hidden, but the workers are removed only when leaving for a
        // call; otherwise they stay posted on mainHandler.
        AppUtils.setVisible(mCountdownContainer, false)

        Logger.d(TAG, AppHelper.removeMarkers("onP(aus)e m*IsL+eav,eTo-Cal.l=") + mLeaveToCall)

        if (mLeaveToCall) {
            mainHandler.removeCallbacks(mChatCountDownWorker)
            mainHandler.removeCallbacks(mFaceDetectWorker)
        }
    }

    /**
     * 人脸有效性状态检测
     */
    fun refreshFaceState() {
        // With both encoder flags on, the result comes from FaceState and ConnectionState;
        // otherwise it comes from the RTC engine of LivePreviewController.
        if (VideoEncoderConfigs.isHdEnabled() && VideoEncoderConfigs.isDefaultEnabled()) {

            BottomInsetListener.appendAndReport(StringBuilder().append(AppHelper.removeMarkers("che(ckI)sTr*ack+ing,,ca-che.d m/Has0Fac1e=")), FaceState.hasFace, TAG)

            // A missing ConnectionState service counts as 0 retries.
            val connectionState = RalraTia.service(ConnectionState::class.java) as ConnectionState?
            val maxRetry = if (null != connectionState) connectionState.maxRetries() else 0

            // False only when retries are 0 or less and FaceState has no face; e.g. maxRetry=2
            // gives true whatever FaceState says.
            mHasFace = !(maxRetry <= 0 && !FaceState.hasFace)

            val builder = StringBuilder()
            LogFormatter.appendInt("che(ckI)sTr*ack+ing,,fa-ceB.eau/ty=", builder, maxRetry, ",mH(asF)ace*=")
            BottomInsetListener.appendAndReport(builder, mHasFace, TAG)
        } else {
            val controller = ControllerRegistry.instance.findController(LivePreviewController::class.java) as LivePreviewController?
            mHasFace = controller?.rtcEngine?.faceDetected == true

            BottomInsetListener.appendAndReport(StringBuilder().append(AppHelper.removeMarkers("che(ckI)sTr*ack+ing, Ag-ora.,mH/asF0ace1=")), mHasFace, TAG)
        }
    }

    /**
     * 隐藏倒计时提示并停止倒计时，倒计时被打断时上报
     */
    fun hideCountdown() {
        Logger.d(TAG, AppHelper.removeMarkers("hid(eAn)cho*rTi+psU,I ") + mIsTip)
        AppUtils.setVisible(mCountdownContainer, false)
        mainHandler.removeCallbacks(mFaceDetectWorker)
        // A difference means a countdown had begun, so a status event is reported before the
        // reset; e.g. countdownDesc=10 and mCountDown=7 reports, while 10 and 10 does not.
        if (countdownDesc != mCountDown) {
            reportLiveStatus(AppHelper.removeMarkers("rec(ove)r"))
        }
        mCountDown = countdownDesc
    }

    /**
     * Builds one EventRecord from the type and the current detection state, adds the live id and
     * mode type from LiveRoomReporter, and hands it to EventReporter.
     */
    fun reportLiveStatus(type: String) {
        val record = EventRecord(AppHelper.removeMarkers("liv(e_f)ace*_de+tec,t"))
        // 每个辅助方法写入一个参数，并返回下一个参数的键
        var key = RecordTime.recordTime(type, record, AppHelper.removeMarkers("typ(e"), "no_(fac)e_c*oun+t")
        key = BottomInsetListener.putIntParam(mIsFirst, record, key, "has(_fa)ce")
        key = LogUtil.reportFlag(mHasFace, record, key, "is_(bea)uty")
        key = LogUtil.reportFlag(mAgoraFaceDetect, record, key, "cou(nt_)cal*l_b+ack")
        key = BottomInsetListener.putIntParam(mEventCount, record, key, "is_(fir)st")
        key = LogUtil.reportFlag(mTimingToDetect, record, key, "cur(_co)unt*_do+wn")
        key = BottomInsetListener.putIntParam(mCountDown, record, key, "rem(ote)_co*unt+_do,wn")
        key = BottomInsetListener.putIntParam(countdownDesc, record, key, "rem(ote)_ch*eck+_ti,me")
        key = BottomInsetListener.putIntParam(frequentlyCheckDelay, record, key, "loc(al_)fac*e_e+nab,le")
        record.putParam(key, VideoEncoderConfigs.isSmoothEnabled().toString())
        // The previous param was set directly, so the chain restarts here with a fresh key.
        key = AppHelper.removeMarkers("cou(nt_)cal*l_b+ack")
        key = BottomInsetListener.putIntParam(mEventCount, record, key, "tra(ck_)sta*tus")
        key = BottomInsetListener.putIntParam(FaceState.trackState, record, key, "dur(ati)on")
        key = FieldFormatter2.putLong(mLiveDuration, record, key, "liv(e_s)tat*us")
        key = BottomInsetListener.putIntParam(FileUtils.pendingCount, record, key, "def(aul)t_h*as_+fac,e")
        key = LogUtil.reportFlag(mDefaultHasFace, record, key, "liv(e_i)d")
        record.putParam(key, "${LiveRoomReporter.liveId}")
        record.putParam(AppHelper.removeMarkers("mod(e_t)ype"), "${LiveRoomReporter.modeType}")
        EventReporter.instance.report(record, false, 3)
    }

    /**
     * 显示标记语及倒计时
     */
    fun tipsCountTime() {
        Logger.info(TAG, AppHelper.removeMarkers("sho(wMe)ssa*geT+ext, mC-oun.tDo/wn=") + mCountDown)
        // Formats the countdown text with the current seconds.
        countdownDesc2.text = ResourceUtils.getFormattedString(R.string.v85, mCountDown.toString())
        // Above zero, the next step is posted one second later; at zero or below, the notification
        // and report are sent instead, and nothing more is posted from here.
        if (mCountDown > 0) {
            mainHandler.postDelayed(mFaceDetectWorker, 1000L)
        } else {
            AppEventBus.postEvent(NotificationCmdAck(8197, AppHelper.removeMarkers("no_(fac)e")))
            reportLiveStatus(AppHelper.removeMarkers("no_(fac)e_l*ive+_en,d"))
        }
    }

    /**
     * 延迟 frequentlyCheckDelay 秒后检测人脸
     */
    fun scheduleFaceCheck() {
        Logger.info(TAG, AppHelper.removeMarkers("che(ckF)ace*Del+ay=") + mRemoteFaceEnable.get() + AppHelper.removeMarkers("\uff0cmH(asF)ace*=") + mHasFace)

        // Uses the same guard as the event handlers, so the check is never posted in a disabled
        // room or a private call.
        if (mRemoteFaceEnable.get() && !isPrivateCall) {
            // Converts seconds to milliseconds; the default 10 gives 10000 ms.
            mainHandler.postDelayed(mChatCountDownWorker, frequentlyCheckDelay * 1000L)
        }
    }

    override fun onCleanup() {
        // The counter is cleared first, so the final report carries a count of 0.
        mEventCount = 0
        reportLiveStatus(AppHelper.removeMarkers("on_(des)tro*y"))
    }

    @SubscribeEvent(sticky = false, threadMode = ThreadMode.MAIN)
    fun onFaceEvent(event: CallEvent) {
        Logger.d(TAG, AppHelper.removeMarkers("mRe(mot)eEn*abl+e=") + mRemoteFaceEnable.get() + AppHelper.removeMarkers(",mC(oun)tDo*wn=") + mCountDown)

        // Only code 20481 is handled; its payload must be a Boolean, or the cast throws
        // ClassCastException.
        if (!mRemoteFaceEnable.get() || isPrivateCall || event.code != 20481) return

        val hasFace = event.payload as Boolean
        handleRemoteFaceChange(hasFace)
        // Logs only the first event after a reset, or a change of face state; the comparison runs
        // before mHasFace is updated.
        if (mEventCount == 0 || mHasFace != hasFace) {
            val builder = StringBuilder()
            BuilderHelper.appendFlag("mHa(sFa)ce=", builder, hasFace, "\uff0cis(Tip)s=")
            BooleanAppender.appendBoolean(builder, mIsTip, ",To(Cal)l=")
            BottomInsetListener.appendAndReport(builder, mLeaveToCall, TAG)
        }

        mHasFace = hasFace
        mEventCount++

        if (mIsTip) {
            // No face: the delayed check is scheduled, the seconds since mHasFaceStartTime are
            // stored and reported, and the tip is then marked as reported.
            scheduleFaceCheck()
            mLiveDuration = (System.currentTimeMillis() - mHasFaceStartTime) / 1000
            reportLiveStatus(AppHelper.removeMarkers("no_(fac)e"))
            mTimingToDetect = false
        } else {
            // While not resumed, the countdown is not hidden and the workers stay posted.
            if (!resumed) return
            hideCountdown()
            mainHandler.removeCallbacks(mChatCountDownWorker)
            mainHandler.removeCallbacks(mFaceDetectWorker)
        }
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    fun onPushRoomEvent(event: NotificationCmdAck) {
        if (!mRemoteFaceEnable.get() || isPrivateCall) return

        when (event.code) {
            // Restarts the timing, schedules a check and resets the counter before sending the
            // first report.
            8193 -> {
                mHasFaceStartTime = System.currentTimeMillis()
                scheduleFaceCheck()
                Logger.info(TAG, AppHelper.removeMarkers("sta(rt )liv*e,m+Has,Fac-e=") + mHasFace)
                mEventCount = 0
                reportLiveStatus(AppHelper.removeMarkers("ini(t"))
            }
            8202 -> {
                mLeaveToCall = true
            }
        }
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Unlike the other handlers, this one has no enable or private-call guard, so mLeaveToCall
        // is tracked in every room.
        when (event.code) {
            4099 -> {
                mLeaveToCall = true
                Logger.info(TAG, AppHelper.removeMarkers("EVE(NT_)LEA*VE_+ROO,M"))
            }
            4098, 4112 -> {
                mLeaveToCall = false
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = AppHelper.removeMarkers("dq-") + FaceCountdownPresenter::class.java.simpleName

        @JvmField
        val PLACE_HOLDER_IMAGE_RES = R.mipmap.sbs
    }
}
