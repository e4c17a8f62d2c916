/*
 * Runs a live room screen. It builds the anchor-only camera preview and start panel, along with
 * the end-of-live, incoming-call, room-switch, highlights and gift controllers. It also adds two
 * fragments that each receive the room parameters. Server notifications, rank signals and
 * call-guide commands arrive through main-thread event bus handlers. These handlers change the
 * room type, restart the room or toggle a view. The restart state in LiveFlags is shared state:
 * initViews and releaseResources reset it to 0, and the restart notification sets it to 1.
 */
package ui.liveroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.call3.AppState
import app.audience.PartyProfileFragment
import app.device2.RoomActivity
import app.upload2.FaceBeautyEvent
import app.eventbus.Subscribe as Broadcastable
import callguide.CallGuideService
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.RejectCallEnableGuideCmd
import app.live.command.CmdEnvelope
import app.live.command.CustomNotificationType as CmdType
import app.storage.KvStore
import app.ui.util.ViewUtils as ViewChecks
import app.storage.FragmentUtils
import app.state.ConnectionState
import app.event.LiveEventPoster as LoopCounter
import app.session2.AppUtils as DeviceCompat
import app.video3.VideoEncoderConfigs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.live4.AnchorLiveEndController
import app.live4.CameraPreviewHolder
import app.live4.IncomingCallPresenter
import app.live4.LiveHighlightsFeature
import app.live4.LivePreviewController
import app.live4.PartyMicPresenter
import app.live4.ScreenRecordController
import app.live4.FaceBeautyController as StartPanelHolder
import app.live.LiveStopTask
import app.locator.Services
import app.live.message.LiveRoomInfo2
import app.live.message.NotificationCmdAck
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionRequester
import app.live.model.LiveRankInfo
import app.chatroom3.ControllerRegistry
import app.chatroom3.LiveRoomReporter
import app.live.room2.LiveRoomFragment
import app.liveroom.ui.RoomSwitchPresenter
import app.live.room.LiveRoomBlurHolder
import app.liveroom.ui.SendGiftController
import session.LiveFlags
import app.live.core.LiveCountTracker
import text.app
import app.ui.AppUtils as FeatureSwitch
import app.user.UserManager
import util.AppLoggerBase as AppLogger
import app.audio2.ToastUtils
import app.viewmodel.LiveRoomViewModel
import app.live.room3.LiveViewModel
import app.ui.util.ViewUtils

@Broadcastable
class LiveRoomActivity : RoomActivity(), PermissionRequester.PermissionCallback {

    /**
     * logTag is the tag passed to every log call in this activity.
     */
    companion object {
        @JvmField
        val logTag = "dq-".app + "H6kRG0iamY1b7Skr"
    }

    /**
     * Set in onSetupViews. applyOrientation and onBackPressed read it, so calling either before
     * setup throws.
     */
    lateinit var liveEndController: AnchorLiveEndController
    /**
     * Stays null unless FeatureSwitch.isRalraTiaReady() was true during onSetupViews.
     */
    var screenRecordController: ScreenRecordController? = null
    /**
     * Created only for anchors. Otherwise it stays null, and the 8193 handler's safe call skips
     * it.
     */
    var cameraPreviewHolder: CameraPreviewHolder? = null
    /**
     * Assigned in onPostInit. onBackPressed and the 8198 restart branch both dereference it.
     */
    lateinit var roomFragment: LiveRoomFragment
    lateinit var fragmentContainer: ViewGroup
    lateinit var sideFragment: PartyProfileFragment
    /**
     * Created only when the default video encoder config is enabled and the user is an anchor. In
     * every other case it is null.
     */
    var startPanelHolder: StartPanelHolder? = null
    lateinit var liveRoomViewModel: LiveRoomViewModel

    /**
     * The anchor of the room on this screen as the room info from the server names them; null until
     * that info arrives. NavigationBridge reads from it whether the anchor is living.
     */
    val anchorUserInfo: AnchorInfo?
        get() = roomViewModel.roomInfo.value?.anchorInfo

    override fun onPreCreate() {
        super.onPreCreate()
        // Failure code 30 is only logged. Code 40 is logged and then closes the screen. Any other
        // code is ignored.
        ViewModelProvider(this)[LiveViewModel::class.java].failCode.observe(this) { code ->
            when (code) {
                30 -> {
                    AppLogger.e(logTag, "sto(p l)ive* fa+ile,d".app)
                }

                40 -> {
                    AppLogger.e(logTag, "sto(p l)ive* ex+cep,tio-n".app)
                    finish()
                }
            }
        }
        // Whatever value is emitted, the current fragment is removed. Because liveRoomViewModel is
        // lateinit, initViews must have set it before this line runs, or the access throws.
        liveRoomViewModel.roomEvent.observe(this) {
            removeCurrentFragment()
        }
    }

    override fun onSetupViews() {
        fragmentContainer = rootView.findViewById(R.id.bu1)

        // Non-anchors never get a preview holder, so later scene updates on it are no-ops.
        if (UserManager.isAnchor()) {
            cameraPreviewHolder = CameraPreviewHolder(fragmentContainer, this, "bef(ore)_li*ve".app)
            cameraPreviewHolder?.attach()
        }
        val encoderEnabled = VideoEncoderConfigs.isDefaultEnabled()
        AppLogger.d(logTag, "pus(hRo)om *liv+eBe,aut-yEn.abl/e2=" + encoderEnabled)
        if (encoderEnabled && UserManager.isAnchor()) {
            startPanelHolder = StartPanelHolder(fragmentContainer, this, "bef(ore)_li*ve".app, 8)
            startPanelHolder?.attach()
        }
        LiveRoomBlurHolder(rootView, this)
        val endController = AnchorLiveEndController(rootView, this)
        endController.lastEndReason = "".app
        liveEndController = endController
        IncomingCallPresenter(rootView, this)
        RoomSwitchPresenter(rootView, this)
        // sideFragment is given the room parameters under the same bundle key that onPostInit uses
        // for roomFragment.
        val params: BaseRoomParams = roomParams
        sideFragment = PartyProfileFragment().also {
            val f = Bundle()
            f.putParcelable("roo(m_d)ata".app, params)
            it.arguments = f
        }
        // sideFragment goes into container R.id.owh. roomFragment uses R.id.ow2, so both stay
        // attached at once.
        FragmentUtils.addFragment(supportFragmentManager, R.id.owh, sideFragment)

        LiveHighlightsFeature(rootView, this, true)

        // The gift controller is stored in roomLiveInfo, a property that this class does not
        // declare.
        roomLiveInfo = SendGiftController(rootView, this)
        if (FeatureSwitch.isRalraTiaReady()) {
            this.screenRecordController = ScreenRecordController(rootView, this)
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        roomFragment = LiveRoomFragment().also {
            val f = Bundle()
            // When roomParams is null, roomFragment still receives a bundle, but it is empty.
            roomParams?.let { params -> f.putParcelable("roo(m_d)ata".app, params) }
            it.arguments = f
        }
        FragmentUtils.addFragment(supportFragmentManager, R.id.ow2, roomFragment)
    }

    override fun getLayoutRes(): Int {
        return R.layout.d2d
    }

    fun hideToolViews() {
        rootView.findViewById<View?>(R.id.oe5)?.let { ViewUtils.makeInvisible(it) }
        rootView.findViewById<View?>(R.id.ofb)?.let { ViewUtils.makeInvisible(it) }
    }

    /**
     * Persists both values in KvStore before applying the room type. For example, a call with (1,
     * 3) stores 1 and 3, then calls setRoomStatus(1).
     */
    fun selectRoomType(roomType: Int, modeType: Int) {
        KvStore.putValue(roomType, "key(_se)lec*t_r+oom,_ty-pe".app)
        KvStore.putValue(modeType, "key(_se)lec*t_r+oom,_mo-de_.typ/e".app)
        setRoomStatus(roomType)
    }

    /**
     * Both arguments are ignored, so every orientation change opens the end dialog.
     */
    override fun applyOrientation(isPortrait: Boolean, nearLand: Boolean) {
        liveEndController.showEndDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cmdEvent(event: CmdEnvelope) {
        val type = CmdType.RejectCallEnableGuide.type
        // The guide is shown only when the envelope's type matches RejectCallEnableGuide and its
        // cmd is also a RejectCallEnableGuideCmd.
        if (event.type == type && event.cmd is RejectCallEnableGuideCmd) {
            (Services.get(CallGuideService::class.java) as CallGuideService).showGuide(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConsumeCoinsRankSignal(signal: LiveRankInfo) {
        AppLogger.d(logTag, "onC(ons)ume*Coi+nsR,ank-Sig.nal/ si0gna1l=".app + signal)
        // Rank signals for any other live id are dropped. The main-thread mode matters here
        // because setValue requires the main thread.
        if (signal.liveId == roomViewModel.roomNo) {
            roomViewModel.coinRankList.setValue(signal.consumeRankUsers)
        }
    }

    override fun updateRoomTypeVisibility(roomType: Int) {
        super.updateRoomTypeVisibility(roomType)
    }

    override fun onPermissionsGranted(reqCode: Int, grantedList: ArrayList<String>) {
    }

    override fun onPermissionsDenied(reqCode: Int, deniedList: MutableList<String>) {
        // Codes 5006 and 5003 show the same message. Any unlisted code shows no toast.
        when (reqCode) {
            5001 -> {
                ToastUtils.showLongToast(getString(R.string.v3_))
            }

            5006 -> {
                ToastUtils.showLongToast(getString(R.string.v6j))
            }

            5003 -> {
                ToastUtils.showLongToast(getString(R.string.v6j))
            }

            5004 -> {
                ToastUtils.showLongToast(getString(R.string.v6m))
            }
        }
    }

    override fun onRequestGranted(reqCode: Int) {
    }

    override fun onRequestDenied(reqCode: Int) {
        // Only logs the code; no recovery is attempted.
        AppLogger.d(logTag, "onR(ati)ona*leD+eni,ed " + reqCode)
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // The controller exists only when FeatureSwitch.isRalraTiaReady() returned true, so
        // otherwise the result is ignored here.
        screenRecordController?.handleProjectionResult(reqCode, resultCode, data)
    }

    /**
     * The base release runs first. Then count reporting stops, and the preview and mic engines are
     * released if those controllers are registered. Finally the restart flag and the reporter
     * state are reset, so the next room starts clean.
     */
    override fun releaseResources() {
        super.releaseResources()
        LiveCountTracker.stopReporting()
        AppLogger.info(logTag, "dq-(rel)eas*e,f+ini,sh -Pus.her".app)
        val previewController =
            ControllerRegistry.instance.findController(LivePreviewController::class.java) as LivePreviewController?
        previewController?.releaseEngine()

        val micPresenter = ControllerRegistry.instance.findController(PartyMicPresenter::class.java) as PartyMicPresenter?
        micPresenter?.releaseEngine()

        LiveFlags.restartState = 0
        LiveRoomReporter.resetState()
    }

    override fun initViews() {
        // Clears any restart flag left over from a previous session before the room initialises.
        LiveFlags.restartState = 0

        (RalraTia.get().iZ(ConnectionState::class.java) as ConnectionState?)?.let { d ->
            "in_(liv)es".app
            d.start()
        }

        AppLogger.info(logTag, "liv(eBe)aut*yEn+abl,e1=".app + VideoEncoderConfigs.isDefaultEnabled())

        // This is the instance that onPreCreate observes for room events.
        liveRoomViewModel = ViewModelProvider(this)[LiveRoomViewModel::class.java]
        // Records the current user's uid as the reported anchor.
        LiveRoomReporter.anchorUid = UserManager.getUid()
    }

    override fun onResume() {
        super.onResume()
        AppState.refresh()
        // The check repeats on every resume, so the tool views are hidden again after returning to
        // an unsupported version.
        if (!DeviceCompat.isSupportedVersion()) {
            hideToolViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceBeauty(event: FaceBeautyEvent) {
        throw NullPointerException()
    }

    override fun onBackPressed() {
        AppLogger.d(logTag, "onB(ack)Pre*sse+d".app)
        // Event 4117 is posted on every back press, whichever branch follows.
        LoopCounter.post(4117, null)
        // When the side panel's content is visible, back calls showPanel instead of offering to
        // end the live. super is never called, so back never finishes the activity directly.
        if (ViewChecks.isVisible(sideFragment.contentLayout)) {
            sideFragment.showPanel()
        } else {
            // Clears the room fragment's loading state after opening the end dialog.
            liveEndController.showEndDialog()
            roomFragment.setLoading(false)
        }
    }

    override fun onRequestPermissionsResult(reqCode: Int, args: Array<out String>, result: IntArray) {
        super.onRequestPermissionsResult(reqCode, args, result)
        // After the base handling, the raw result is handed to PermissionRequester with this
        // activity as the callback. That path is how onPermissionsGranted and onPermissionsDenied
        // get called.
        PermissionRequester.dispatchResult(reqCode, args, result, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        val payload = event.payload
        when (event.code) {
            // liveState is posted as false first. Room types 0, 1 and 2 pass through unchanged,
            // and any other value falls back to 0. For example, roomType 5 with modeType 2 becomes
            // selectRoomType(0, 2). A payload that is not LiveRoomInfo2 skips the selection, but
            // the entry type and scene below are still updated.
            8193 -> {
                ViewModelProvider(this)[LiveViewModel::class.java].liveState.postValue(false)
                if (payload is LiveRoomInfo2) {
                    when (payload.roomType) {
                        0 -> {
                            selectRoomType(0, payload.modeType)
                        }

                        1 -> {
                            selectRoomType(1, payload.modeType)
                        }

                        2 -> {
                            selectRoomType(2, payload.modeType)
                        }

                        else -> {
                            selectRoomType(0, payload.modeType)
                        }
                    }
                }
                startPanelHolder?.entryType = "in_(liv)es".app
                cameraPreviewHolder?.scene = "in_(liv)es".app
            }

            8198 -> {
                val reason = "end(_by)_re*sta+rt".app
                // The stop task is launched only for a logged-in user. It runs on GlobalScope, so
                // it is not cancelled when this activity is destroyed.
                if (UserManager.isLoggedIn()) {
                    GlobalScope.launch(block = LiveStopTask(reason, null) as suspend CoroutineScope.() -> Unit)
                }
                // Tears down the current fragment and the tool views, then makes the room visible.
                // It also marks restartState as 1, which stays set until initViews or
                // releaseResources resets it.
                removeCurrentFragment()
                hideToolViews()
                roomFragment.setRoomVisible(true)

                LiveFlags.restartState = 1
                AppLogger.info(logTag, "han(dle)Res*tar+tLi,ve".app)
            }

            8206 -> {
                // The payload must be a Boolean, otherwise the cast throws. A value of true hides
                // the view and false shows it.
                val shield = payload as Boolean
                rootView.findViewById<View?>(R.id.o_n)?.visibility = if (shield) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }
}
