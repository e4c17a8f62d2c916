/*
 * Wires an avatar ImageView and a Chronometer to the current call's notices. bindViewContent takes
 * the activity-scoped PrivateRoomCallViewModel, finds both views, and subscribes to two
 * ActivityStateTracker streams and the view model's shared events, all in the lifecycle owner's
 * scope. A RoomCallEvent for this call starts a CountdownTipJob, which is kept in ringJob. A
 * RoomCallNotice sets callStatus to 1, posts a PlaybackEvent and starts a ReleaseViewJob.
 * paySuccess cancels ringJob and removes the tip view named by tipViewId, while onDetached posts a
 * closing PlaybackEvent that carries callStatus.
 */
package app.live.privatecall

import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.Subscribe as OnBusEvent
import com.alnera.video.vibe.R
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import app.common.CommonUtils
import app.ui6.ViewLifecycleComponent
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as BindEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import app.rtc2.RtcOptions as PlaybackEvent
import app.privateroom3.PrivateRoomChargingReminder as RoomCallEvent
import app.privateroom3.RoomCallMinuteShortage as RoomCallNotice
import app.mapping.PrivateRoomNotices as ActivityStateTracker
import app.text.AppHelper
import util.AppLoggerBase as AppLogger
import app.viewmodel.PrivateRoomCallViewModel
import app.ui.util.ViewUtils

@BindEventBus
class CallRingFragment(someToolbar: View, lifecycleOwner: LifecycleOwner, z: Boolean) : ViewLifecycleComponent(someToolbar, lifecycleOwner, z) {
    lateinit var callViewModel: PrivateRoomCallViewModel
    @JvmField
    var avatarView: ImageView? = null
    @JvmField
    var timerView: Chronometer? = null
    /**
     * Handle of the countdown coroutine started by a matching RoomCallEvent; it stays null until
     * one arrives, and paySuccess cancels it.
     */
    @JvmField
    var ringJob: Job? = null
    /**
     * Id of a tip TextView inside the R.id.ow7 layout; paySuccess looks it up only when it is
     * non-zero.
     */
    @JvmField
    var tipViewId = 0
    /**
     * Forwarded as the last PlaybackEvent argument in onDetached: it is 0 by default and 1 after a
     * matching RoomCallNotice, and -1 suppresses that post.
     */
    @JvmField
    var callStatus = 0

    public override fun bindViewContent(view: View) {
        // The view model is scoped to the activity, so this component reads the same callInfo and
        // sharedEvents as other views of that activity.
        callViewModel = ViewModelProvider(activity).get(
            PrivateRoomCallViewModel::class.java
        )
        avatarView = view.findViewById(R.id.nru)
        timerView = view.findViewById(R.id.n66)
        // Only events whose roomCallId equals the current callInfo's roomCallId are handled;
        // events for other calls are dropped.
        ActivityStateTracker.notifyBus
            .subscribe(lifecycleOwner.lifecycleScope) { event: RoomCallEvent, _: Boolean ->
                if (event.roomCallId == callViewModel.callInfo?.roomCallId) {
                    // The Job is stored so a later paySuccess can cancel this countdown.
                    ringJob = lifecycleOwner.lifecycleScope.launch(block = CountdownTipJob(this@CallRingFragment, event, null) as suspend CoroutineScope.() -> Unit)
                    AppLogger.info(
                        logTag,
                        AppHelper.removeMarkers("com(ing) ch*arg+ing, ca-llR.oom/Id:") + event.roomCallId
                    )
                }
            }
        ActivityStateTracker.inputMapper.subscribe(
            lifecycleOwner.lifecycle.coroutineScope
        ) { notice: RoomCallNotice, _: Boolean ->
            if (notice.room_call_id == callViewModel.callInfo?.roomCallId) {
                // Recording 1 here makes onDetached post its closing event with status 1 instead
                // of 0.
                callStatus = 1
                AppEventBus.post(
                    PlaybackEvent(
                        AppHelper.removeMarkers("pla(y_e)ffe*ct"),
                        0,
                        null,
                        true,
                        1
                    )
                )
                AppLogger.info(
                    logTag,
                    AppHelper.removeMarkers("not( en)oug*h c+oin, ca-llR.oom/Id:") + notice.room_call_id
                )
                lifecycleOwner.lifecycleScope.launch(block = ReleaseViewJob(this@CallRingFragment, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        // The shared flow never completes, so this collection runs for the lifecycle's whole scope.
        lifecycleOwner.lifecycle.coroutineScope.launch {
            // The timer is shown and started only for an event_begin stage event when
            // CommonUtils.isInterviewee() is true; every other event is ignored.
            callViewModel.sharedEvents.collect { stageEvent ->
                if (stageEvent.first == "event_begin" && CommonUtils.isInterviewee()) {
                    ViewUtils.show(timerView)
                    timerView?.start()
                }
            }
        }
    }

    public override fun onDetached() {
        if (callStatus != -1) {
            AppEventBus.post(
                PlaybackEvent(
                    AppHelper.removeMarkers("pla(y_e)ffe*ct"),
                    0,
                    null,
                    false,
                    callStatus
                )
            )
        }
        // Stops the chronometer whether or not the closing event was posted.
        timerView?.stop()
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the view calls below run on the UI
     * thread.
     */
    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccessCmd: PaySuccessCmd?) {
        avatarView?.let { ViewUtils.playFadeIn(it) }
        val job = ringJob
        if (job != null) {
            job.cancel(null)
            // Tip removal happens only when a countdown job exists, and a zero tipViewId means
            // there is no tip to remove.
            if (tipViewId != 0) {
                // Any exception while looking up or removing the tip view is logged with logTag
                // instead of escaping the bus callback.
                try {
                    val layout = activity.findViewById<FrameLayout>(R.id.ow7)
                    layout.findViewById<TextView>(tipViewId)?.run {
                        ViewUtils.playFadeIn(this)
                        layout.removeView(this)
                    }
                } catch (e: Exception) {
                    AppLogger.e(
                        logTag,
                        AppHelper.removeMarkers("pay( su)cce*ss +e:") + e
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Built once as a marker-stripped prefix followed by the simple class name.
         */
        @JvmField
        val logTag =
            AppHelper.removeMarkers("xhs(-") + CallRingFragment::class.java.simpleName
    }
}
