/*
 * Follows one private call for its hosting activity and closes that activity when the call ends.
 * bindViewContent reads the activity-scoped PrivateRoomCallViewModel, may arm timeoutTask, and
 * wires CallStatusHandler and an EventCollector to incoming events. endCall stores the reason and
 * message and finishes the activity. onDetached reports those stored values with timing data and
 * clears pending tasks and tracking fields, so endCall must run before detach for its reason to be
 * reported.
 */
package app.liveroom.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audio2.ToastUtils
import app.format.DispatchTask
import androidx.lifecycle.lifecycleScope
import app.mapping.MappingRegistry
import app.model4.StringPair
import app.privateroom3.PrivateRoomEndReason
import app.storage.AppUtils
import app.storage.buildJsonString
import app.strings.StringFieldAppender
import app.text.AppHelper
import app.ui6.ViewLifecycleComponent
import app.viewmodel.PrivateRoomCallViewModel
import config.TrackingDefaults
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 通话状态
 */
class PrivateCallController(
    @JvmField val roomParams: BaseRoomParams,//房间参数
    rootView: View?, owner: LifecycleOwner?
) : ViewLifecycleComponent(rootView, owner, false) {
   /**
    * Reported by onDetached; keeps its initial value unless endCall ran first.
    */
   private  var endReason = AppHelper.getSecureString("unk(now)n")
    private  var calendarMsg =  AppHelper.getSecureString("")
    /**
     * Null until bindViewContent runs; the !! uses in endCall, onDetached and CallStatusHandler
     * rely on that order.
     */
    @JvmField var callState: PrivateRoomCallViewModel? = null


    /**
     * Cleared in onDetached together with removing both queued tasks.
     */
    @JvmField var timeoutArmed=false

    @JvmField val ringingCheckTask = androidx.appcompat.widget.bJD(this, 6)
    @JvmField val timeoutTask = DispatchTask(this, 9)
    override fun bindViewContent(view: View?) {
        callState= ViewModelProvider(activity!!).get(PrivateRoomCallViewModel::class.java)
        callState?.callInfo?.run {
            statusIno?.run {
                // A zero timeout arms nothing; otherwise the value is in seconds, e.g. 30 posts
                // timeoutTask after 30,000 ms.
                statusTimeoutSec.takeIf { it!=0 }?.run {
                    TrackingDefaults.track(AppHelper.getSecureString("tim(eou)t_c*oun+tin,g"))
                    mainHandler.postDelayed(timeoutTask,this.toLong()*1000)
                    Logger.info(TAG,
                        AppHelper.getSecureString("che(ckT)ime*out+ ro,omC-all.Id")
                            +callState?.callInfo?.roomCallId+","+this)
                }
            }
        }
        // Subscribed only after callState is set, so the handler can dereference it; the
        // subscription uses lifecycleOwner's lifecycleScope.
        MappingRegistry.notifyBus.subscribe(lifecycleOwner.lifecycleScope,CallStatusHandler(controller = this))
        lifecycleOwner.lifecycle.coroutineScope.launch {
            // Collection starts each time the owner reaches STARTED and is cancelled when it drops
            // below that state.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                callState?.sharedEvents?.collect(EventCollector<StringPair>(this@PrivateCallController))
            }
        }

    }
    /**
     * Shorthand used by CallStatusHandler that forwards the reason to endCall.
     */
    fun endCallWithReason(reason: String) {
        endCall(reason, AppHelper.getSecureString(""))
    }
    fun endCall(reason: String, calendarMsg: String) {
        this.endReason = reason
        this.calendarMsg = calendarMsg
        val builder = StringBuilder()
        StringFieldAppender.append("loc(al )end* re+aso,n:", builder, reason, ",ca(llI)d:")
        Logger.info(
            TAG,
            builder.append(callState!!.callInfo?.roomCallId).toString()
        )
        // Requires a non-null activity; the stored reason and message are read later in
        // onDetached.
        activity!!.finish()

    }

    override fun onDetached() {
        TrackingDefaults.track(
            eventName=AppHelper.getSecureString("pri(vat)e_c*all+_en,d"),reason=endReason,
            properties= buildJsonString {
                addProperty(AppHelper.getSecureString("act(_fr)ont"),ActivityTracker.isAppForeground)
                addProperty(AppHelper.getSecureString("beg(in_)ts"), callState!!.beginTimeMillis)
                addProperty(AppHelper.getSecureString("vid(eo_)ts"), callState!!.elapsedMillis)
                addProperty(AppHelper.getSecureString("aud(io_)ts"), callState!!.lastReportMillis)
                addProperty(AppHelper.getSecureString("cal(l_e)nd_*msg"), calendarMsg)
                // Call length in seconds, measured from beginTimeMillis; e.g. 125,000 ms elapsed
                // reports 125.
                addProperty(AppHelper.getSecureString("cal(l_t)s"), (System.currentTimeMillis()-(callState!!.beginTimeMillis))/1000)
            }
        )
        // Removing both tasks stops a queued ringing check or timeout from firing after detach.
        mainHandler.removeCallbacks(ringingCheckTask)
        mainHandler.removeCallbacks(timeoutTask)
        timeoutArmed=false
        TrackingDefaults.role=AppHelper.getSecureString("")
        TrackingDefaults.peerUid=AppHelper.getSecureString("")
    }
    companion object{
        @JvmField
        val TAG =AppHelper.getSecureString("xhs(-") + PrivateCallController::class.java.simpleName
    }
}
