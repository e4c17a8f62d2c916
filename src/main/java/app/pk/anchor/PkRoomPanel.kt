/*
 * Keeps a live room's PK controls in step with a state code carried on the event bus. Room info
 * updates and event code 4099 post a NotificationCmdEvent with code 69633 and a state.
 * onPKRoomEvent stores that state in roomViewModel.seatCount and picks which of the close button,
 * start button and background animation is visible. Click handlers and the 69635 branch read the
 * stored state to choose a dialog, and each dialog fragment is reused by tag when one exists. The
 * lateinit view models are assigned in onRoomReady and throw if read before then, so events or
 * clicks must not reach this class earlier.
 */
package app.pk.anchor

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.audio2.DialogFactory
import app.audio2.FlowTimer
import app.audio2.Logger
import app.chatroom3.RoomLog
import app.text.StringDecoder as TextBuilders
import app.eventbus.EventBus
import app.eventbus.Subscribe as EventSubscriber
import lifecycleutils.LifecycleOwners
import app.lifecycle.LifecycleScopes as ScopeUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.message.NotificationCmdEvent
import app.live.room3.LiveViewModel
import app.model3.TaggedValue as LiveRoomEvent
import app.pk.message.AnchorMatchCmd
import app.live.pk.CountdownTextBinder
import app.live.pk.DialogActionClickListener
import app.live.pk.DialogCloseClickListener
import app.live.pk.DismissCancelListener
import app.pk.dialog.DismissOnFinishAction
import app.live.pk.PkCountdownDialog
import app.live.pk.PkInviteDialog
import app.live.pk.PkMatchDialog
import app.live.pk.PkRoomDialogFragment
import app.viewmodel.CountDownViewModel
import app.viewmodel.PkCountdownViewModel
import app.viewmodel.PkTargetAnchorViewModel
import app.lazy.MediaUtils
import app.net.createBufferedFlow
import app.service3.ServiceLocator
import app.crash.launch.TextBuilders as LabelFormatter
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.LayoutInflaterHolder as InflaterUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MiscUtils

/**
 * Both handlers are marked with ThreadMode.MAIN, so the event bus calls them on the main thread
 * and they can touch views directly.
 */
@EventSubscriber
class PkRoomPanel(
    view: View,
    activity: LifecycleOwner
) : LiveRoomController(view, activity) {

    lateinit var countDownViewModel: CountDownViewModel
    lateinit var liveViewModel: PkTargetAnchorViewModel
    lateinit var pkViewModel: PkCountdownViewModel
    /**
     * Updated on every room info update and read later by the accept action of the countdown
     * dialog, so it holds the id from the latest update at the time of the tap.
     */
    var liveId: String? = null
    lateinit var sharedViewModel: LiveViewModel
    /**
     * For state codes 1, 2 or 5, and 3 or 4, exactly one of these three controls is visible. Any
     * other code leaves visibility unchanged.
     */
    lateinit var closeButton: ImageView
    lateinit var startButton: LottieAnimationView
    lateinit var bgAnimation: LottieAnimationView

    /**
     * Posts a state only for a PK room whose pkInfo is finished or running. In any other case the
     * current state stays as it is.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        liveId = roomInfo.liveId ?: TextBuilders.removeMarkers("")
        if (roomInfo.isPkLive && (roomInfo.pkInfo?.isFinished == true
                    || roomInfo.pkInfo?.isRunning == true)
        ) {
            // Finished is checked first, so a pkInfo that reports both finished and running posts
            // state 4.
            val status = if (roomInfo.pkInfo?.isFinished == true) 4 else 3
            // When this panel is registered, its own onPKRoomEvent receives this event, stores the
            // state and updates the controls.
            EventBus.postEvent(NotificationCmdEvent(69633, status))
        }
    }

    override fun onCleanup() {}

    override fun onRoomReady() {
        // The providers are keyed by host, so any other code that uses the same host gets these
        // same view model instances.
        countDownViewModel = ViewModelProvider(host).get(CountDownViewModel::class.java)
        sharedViewModel = ViewModelProvider(host).get(LiveViewModel::class.java)
        pkViewModel = ViewModelProvider(host).get(PkCountdownViewModel::class.java)
        liveViewModel = ViewModelProvider(host).get(PkTargetAnchorViewModel::class.java)
        // Only the close button follows isPkAllowed, and a null room info changes nothing. An
        // update here can override the visibility last set by a state event.
        sharedViewModel.liveInfo.observe(lifecycleOwner) { roomInfo ->
            roomInfo?.let {
                if (it.isPkAllowed) {
                    ViewUtils.show(closeButton)
                } else {
                    ViewUtils.hide(closeButton)
                }
            }
        }
    }

    override fun initViews(view: View) {
        closeButton = view.findViewById(R.id.o2k)
        startButton = view.findViewById(R.id.oh_)
        bgAnimation = view.findViewById(R.id.oh4)

        // Each click handler disables its view for 600 ms, so a fast double tap cannot open the
        // same dialog twice.
        closeButton.setOnClickListener { v ->
            v.isClickable = false
            PkRoomDialogFragment.PkRoomDialogLauncher.show(host)
            v.postDelayed({ v.isClickable = true }, 600L)
        }

        startButton.setOnClickListener { v ->
            v.isClickable = false
            // State 5 opens the countdown dialog, the same one the background animation opens. Any
            // other state, including no value yet, opens the match dialog with argument 0.
            if (roomViewModel.seatCount.value == 5) {
                showPkDialog()
            } else {
                PkMatchDialog.PkMatchDialogLauncher.show(host, 0)
            }
            v.postDelayed({ v.isClickable = true }, 600L)
        }

        bgAnimation.setOnClickListener { v ->
            v.isClickable = false
            showPkDialog()
            v.postDelayed({ v.isClickable = true }, 600L)
        }
    }

    /**
     * Copies the seat count (1 when unset) and the target nickname into PkCountdownDialog's shared
     * fields before showing the dialog. The dialog reads those fields, not fragment arguments.
     */
    private fun showPkDialog() {
        val currentStatus = PkCountdownDialog.status
        val activity = host
        val seatCount = roomViewModel.seatCount.value ?: 1
        val nickname = liveViewModel.nickname

        activity?.let { hostActivity ->
            if (hostActivity.isFinishing || hostActivity.isDestroyed) return
            PkCountdownDialog.status = seatCount
            PkCountdownDialog.userName = nickname
            val fragmentManager = hostActivity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val existing =
                fragmentManager.findFragmentByTag(TextBuilders.removeMarkers("PKR(oom)Aga*inD+ial,og"))
            // Looking up the tag first keeps a second tap from stacking another copy of the
            // dialog. An existing copy is shown again instead.
            if (existing != null) {
                transaction.show(existing)
            } else {
                val dialog = PkCountdownDialog()
                transaction.add(dialog, TextBuilders.removeMarkers("PKR(oom)Aga*inD+ial,og"))
            }
            // This commit does not throw after onSaveInstanceState, but the change may be lost if
            // the state is later restored.
            transaction.commitAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: LiveRoomEvent) {
        // Only event code 4099 has an effect, and only in states 2 and 5. It stops the countdown
        // and posts state 1, which brings back the close button.
        if (event.code == 4099) {
            if (roomViewModel.seatCount.value == 2 || roomViewModel.seatCount.value == 5) {
                countDownViewModel.cancelCountDown()
                EventBus.postEvent(NotificationCmdEvent(69633, 1))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        val eventData = event.payload
        when (event.code) {
            69633 -> {
                // For code 69633 the payload must be an Int. Any other type throws
                // ClassCastException on the main thread.
                val stateCode = eventData as Int
                MiscUtils.appendAndSend(
                    "che(ckP)KSt*atu+s s,tat-us=",
                    StringBuilder(),
                    stateCode,
                    TextBuilders.removeMarkers("Roo(mPK)Btn*Con+tro,lle-r")
                )
                // The click handlers and the invite check read this stored value. For example,
                // after state 3 arrives, only bgAnimation is visible and type 1 invites are
                // ignored.
                roomViewModel.seatCount.value = stateCode
                when (stateCode) {
                    1 -> {
                        ViewUtils.show(closeButton)
                        ViewUtils.hide(startButton)
                        ViewUtils.hide(bgAnimation)
                    }

                    2, 5 -> {
                        ViewUtils.hide(closeButton)
                        ViewUtils.show(startButton)
                        ViewUtils.hide(bgAnimation)
                    }

                    3, 4 -> {
                        ViewUtils.hide(closeButton)
                        ViewUtils.hide(startButton)
                        ViewUtils.show(bgAnimation)
                    }
                }
            }
            69635 -> {
                // For code 69635 the payload must be an AnchorMatchCmd. Match types other than 1
                // and 2 do nothing.
                val cmd = eventData as AnchorMatchCmd
                when (cmd.matchType) {
                    1 -> {
                        val anchorInfo = cmd.anchorInfo
                        anchorInfo?.let { info ->
                            if (roomViewModel.seatCount.value == 3) return
                            val roomNo = roomViewModel.roomNo
                            val inviteState = PkInviteDialog.state
                            val activity = host
                            activity?.let { hostActivity ->
                                if (hostActivity.isFinishing || hostActivity.isDestroyed) return
                                val fragmentManager = hostActivity.supportFragmentManager
                                val transaction = fragmentManager.beginTransaction()
                                val existing =
                                    fragmentManager.findFragmentByTag(TextBuilders.removeMarkers("PKR(oom)Inv*ite+Dia,log"))
                                if (existing != null) {
                                    transaction.show(existing)
                                } else {
                                    val fragment = PkInviteDialog()
                                    val bundle = Bundle()
                                    // The invite's anchor info goes into the fragment arguments as
                                    // a Serializable, and the room number goes in as a string.
                                    bundle.putSerializable(TextBuilders.removeMarkers("key(_in)vit*e_u+ser"), info)
                                    bundle.putString(TextBuilders.removeMarkers("key(_li)ve_*id"), roomNo)
                                    fragment.arguments = bundle
                                    transaction.add(fragment, TextBuilders.removeMarkers("PKR(oom)Inv*ite+Dia,log"))
                                }
                                transaction.commitAllowingStateLoss()
                            }
                        }
                    }

                    2 -> {
                        // Type 2 uses the current value of progressVisible as the countdown input.
                        // If it holds no value, no dialog is shown.
                        val progressLiveData = pkViewModel.progressVisible
                        progressLiveData.value?.let { countdown ->
                            val activity = host
                            // This is handed to the cancel button's listener together with the
                            // dialog.
                            val onCancel = ConnectLambda(this)
                            // Accepting sends acceptConnect for the current liveId with argument
                            // 1. A result is logged through RoomLog.logStatus, and an error logs
                            // its code and message to both Logger and RoomLog. Collection runs in
                            // the panel's lifecycle scope.
                            val onAccept = {
                                val aPv = liveId
                                val pkResult = ServiceLocator.getService().acceptConnect(aPv, 1)
                                val iq1 = pkResult.createBufferedFlow()
                                iq1.observeData(null) { _ ->
                                    RoomLog.logStatus(
                                        TextBuilders.removeMarkers("aga(in"),
                                        1,
                                        roomViewModel.roomId
                                    )
                                }
                                iq1.errorLiveData.observe(null) { val error = this
                                    Logger.e(
                                        TextBuilders.removeMarkers("Roo(mPK)Btn*Con+tro,lle-r"),
                                        TextBuilders.removeMarkers("acc(ept)PK *onE+rro,r ") + error.code + " " + error.message
                                    )
                                    RoomLog.logInvited(
                                        1,
                                        TextBuilders.removeMarkers("aga(in"),
                                        0,
                                        roomViewModel.roomId,
                                        LabelFormatter.appendLabeled(
                                            "cod(e=",
                                            StringBuilder(),
                                            error.code,
                                            ",me(ssa)ge=",
                                            error.message
                                        )
                                    )
                                }
                                iq1.collectOn(ScopeUtils.toLifecycleScope(lifecycleOwner), CoroutineStart.DEFAULT)
                                DialogUtils.resetState(iq1)
                            }
                            // The layout is inflated with no parent, because the dialog sets it as
                            // its content view.
                            val contentView = InflaterUtils.from(activity).inflate(R.layout.d1d, null)
                            val dialog = DialogFactory.createDialog(activity, contentView, true)
                            // Touches outside the dialog do not close it, so the user must tap a
                            // button or wait for the countdown to end.
                            dialog.setCanceledOnTouchOutside(false)
                            val cancelView = contentView.findViewById<TextView>(R.id.gky)
                            val acceptView = contentView.findViewById<TextView>(R.id.g2q)
                            // The accept button shows the remaining seconds; the dialog closes when they run out
                            val countdownJob = FlowTimer.countdown(
                                countdown,
                                ScopeUtils.toLifecycleScope(LifecycleOwners.find(activity)!!),
                                CountdownTextBinder(acceptView),
                                DismissOnFinishAction(dialog)
                            )
                            // Each button's listener receives the dialog and its action, so it can
                            // close the dialog and run the action from a single tap.
                            cancelView.setOnClickListener(DialogCloseClickListener(cancelView, dialog, onCancel))
                            acceptView.setOnClickListener(DialogActionClickListener(acceptView, dialog, onAccept))
                            // The countdown job goes to the dismiss listener, which ties the timer
                            // to the dialog's lifetime whatever way the dialog is closed.
                            dialog.setOnDismissListener(DismissCancelListener(countdownJob))
                            dialog.show()
                        }
                    }
                }
            }
        }
    }
}
