/*
 * Private-room fragment whose controls depend on CommonUtils.isInterviewee(). On its first click
 * the invite button opens a prompt dialog; each later click starts a game through GameViewModel,
 * and the start button launches PayDialogLauncher. The loading dialog shown for game start is
 * dismissed whenever roomInfo emits. Event-bus callbacks drive a weak message handler that shows a
 * waiting view and later hides it, and one notification code opens the gift panel.
 */
package app.privateroom2

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.audio2.ClickListeners
import app.audio2.Logger
import analytics2.GarveFenUtils
import app.analytics3.EventTracker
import app.coroutine.intrinsics.CommonUtils
import app.device2.PrivateRoomBaseFragment
import app.dialog5.CommonDialogUtils
import app.eventbus.Subscribe
import app.handler2.WeakMessageHandler
import app.live.menu.PromptDialog
import app.live.message.NotificationCmdAck
import app.live.privatecall.PrivateRoomFragment
import app.live.room.CallEntryHolder
import app.liveroom.ui.OpenAlbumAction as LiveAbilityWidget
import app.live4.LiveUtilButtonHandler
import app.live4.LiveUtilPanel
import app.liveroom.ui.GamePanelHolder
import app.liveroom.ui.GiftPanelController
import app.privateroom.GameViewModel
import app.privateroom.InitGameCoroutine
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.upload2.GuessGameSelectEvent
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class PrivateRoomCallDialog : PrivateRoomBaseFragment() {
    private var toolbar: GiftPanelController? = null
    private var viewModel8: GameViewModel? = null
    private var startButton: ImageView? = null
    private var inviteButton: ImageView? = null
    private var waitingView: View? = null
    /**
     * Selects between the two invite-button behaviours; it is cleared on the first click and never
     * set again.
     */
    private var firstInvite = true
    /**
     * Built once, on first access; a null result from a missing context is kept for later accesses
     * too.
     */
    val dialogLazy: Dialog? by lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it, false) }
    }

    /**
     * Cleared once message 101 is handled, so later question-select events no longer schedule
     * showing the waiting view.
     */
    private var autoHideEnabled = true
    /**
     * Message 100 hides the waiting view and message 101 shows it; both do nothing when the
     * activity is invalid.
     */
    private val handler: WeakMessageHandler<PrivateRoomCallDialog> =
        WeakMessageHandler<PrivateRoomCallDialog>({ msg: Message ->
            when (msg.what) {
                100 -> {
                    if (!ActivityUtils.isActivityInvalid(activity)) {
                        val waitingView = waitingView
                        if (waitingView != null) {
                            ViewUtils.hide(waitingView)
                        }
                    }
                }

                101 -> {
                    if (!ActivityUtils.isActivityInvalid(activity)) {
                        val waitingView2 = waitingView
                        if (waitingView2 != null) {
                            ViewUtils.show(waitingView2)
                        }
                        autoHideEnabled = false
                        // Example: a select event at t=0 shows the view at 3 s, and this hides it
                        // at 13 s.
                        handler.sendEmptyMessageDelayed(100, 10000)
                    }
                }
            }
        }, this)

    override fun getLayoutId(): Int {
        return R.layout.rqe
    }

    override fun onViewReady() {
        // The holder classes are created for their side effects on rootView; the holder instances
        // are not kept, except the gift panel controller.
        GamePanelHolder(rootView, this)
        toolbar = GiftPanelController(rootView, this)
        if (CommonUtils.isInterviewee()) {
            LiveUtilButtonHandler(rootView, this)
            LiveAbilityWidget(rootView, this)
            LiveUtilPanel(rootView, this, null, 12)
        } else {
            CallEntryHolder(rootView, this)
        }
        PrivateRoomFragment(rootView, this).overlayVisible =
            CommonUtils.isInterviewee()
    }

    override fun initViews() {
        // Creates viewModel8, which the later invite clicks dereference with !!. It also makes
        // every roomInfo emission close the loading dialog.
        ViewModelProvider(this).get(GameViewModel::class.java).also { this.viewModel8 = it }.roomInfo.observe(this) {
            dialogLazy?.dismiss()
        }
    }

    /**
     * initToolbar attaches listeners to inviteButton and startButton by their current values, so
     * these lookups must have run first.
     */
    override fun initData() {
        startButton = rootView.findViewById(R.id.o26)
        inviteButton = rootView.findViewById(R.id.o2g)
        waitingView = rootView.findViewById(R.id.n09)
        val isInterviewee = CommonUtils.isInterviewee()
        startButton?.let {
            // The start button is shown only to non-interviewees.
            AppUtils.setVisible(it, !isInterviewee)
        }
    }

    override fun initToolbar() {
        ClickListeners.setClickListener(inviteButton) {
            Logger.d(
                AppHelper.removeMarkers("Pri(vat)eRo*omB+ott,omB-tnF.rag/men0t"),
                AppHelper.removeMarkers("roo(mCa)llI*d=") + callInfo?.roomCallId
            )
            waitingView?.let {
                ViewUtils.hide(it)
            }
            if (firstInvite) {
                firstInvite = false
                val activity = this@PrivateRoomCallDialog.activity
                // A fallback id is used when there is no call info.
                val roomCallId = callInfo?.roomCallId ?: AppHelper.removeMarkers("")
                if (!ActivityUtils.isActivityInvalid(activity)) {
                    val beginTransaction2 =
                        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                    // An existing dialog with the same tag is reused and shown, so repeated
                    // attempts don't stack duplicates.
                    val promptDialog2 =
                        activity.supportFragmentManager.findFragmentByTag(
                            AppHelper.removeMarkers("Inv(ite)Roc*kSc+iss,ors-Gam.eDi/alo0g")
                        ) as? PromptDialog
                    if (promptDialog2 == null) {
                        val promptDialog = PromptDialog()
                        val bundle = Bundle()
                        bundle.putString(AppHelper.removeMarkers("key(_ro)om_*cal+l_i,d"), roomCallId)
                        promptDialog.arguments = bundle
                        promptDialog.onDismissListener = null
                        // Container id 0 adds the dialog without placing it in a view.
                        beginTransaction2.add(
                            0, promptDialog,
                            AppHelper.removeMarkers("Inv(ite)Roc*kSc+iss,ors-Gam.eDi/alo0g")
                        )
                    } else {
                        beginTransaction2.show(promptDialog2)
                        promptDialog2.onDismissListener = null
                    }
                    // Commits even after state has been saved; such a transaction may be lost if
                    // the activity is restored.
                    beginTransaction2.commitAllowingStateLoss()
                }
            } else {
                // The loading dialog stays up until roomInfo emits; see initViews.
                dialogLazy?.show()
                val callId = callInfo?.roomCallId ?: AppHelper.removeMarkers("")
                val viewModel = this@PrivateRoomCallDialog.viewModel8!!
                viewModel.viewModelScope.launch(block = InitGameCoroutine(callId, viewModel, null) as suspend CoroutineScope.() -> Unit)
                EventTracker.logRpsStart(
                    GarveFenUtils.getUserRoleKey(),
                    callId
                )
            }
        }
        ClickListeners.setClickListener(startButton) {
            val fragment = this
            // lifecycleScope cancels this launch when the fragment is destroyed.
            fragment.lifecycleScope.launch(block = PayDialogLauncher(fragment, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages 100 and 101 so delayed show or hide does not run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuessGameSelectQuestionEvent(event: GuessGameSelectEvent) {
        // Each event received before message 101 is handled schedules its own show, three seconds
        // later.
        if (this.autoHideEnabled) {
            handler.sendEmptyMessageDelayed(101, 3000)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        val i2 = event.code
        // Only this notification code is handled; the panel opens without highlight.
        if (i2 == 8207) {
            this.toolbar?.openGiftPanel(isHighlight = false)
        }
    }
}
