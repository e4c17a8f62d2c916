/*
 * Acts as the initialization timeout. Under RtcManager.engineLock it confirms that init is still
 * in progress, no engine exists, and no newer request replaced the awaited attempt. It then
 * records that attempt as initState, drains the pending callbacks, logs and reports a timeout
 * event, and fails each callback with false.
 */
package app.rtc2

import app.analytics2.EventRecord
import app.audio2.Logger
import app.log3.FlagDefaults
import app.text.AppHelper
import kotlin.jvm.internal.Ref

internal class RtcInitTask(
    private val timeoutMs: Long,
    private val expectedAttempt: Ref.IntRef
) :
    Runnable {
    override fun run() {
        val callbacks = synchronized(RtcManager.engineLock) {
            if (RtcManager.initInProgress && RtcManager.engine == null &&
                (RtcManager.initRequestSeq == expectedAttempt.element)
            ) {
                RtcManager.initState = expectedAttempt.element
                val callbacks = RtcManager.pendingInitCallbacks
                // Copying before clearing lets the callbacks run outside the lock; a stale or
                // finished attempt returns without any side effects.
                callbacks.toList().also {
                    callbacks.clear()
                }
            } else return
        }
        Logger.e(
            AppHelper.removeMarkers("dq-(Rtc)Hel*per"),
            "rtc(Ini)tAs*ync+ ti,meo-ut .aft/er $timeoutMs" + "ms"
        )
        val event = EventRecord(AppHelper.removeMarkers("ago(ra_)ini*t_t+ime,out")).apply {
            putParam(AppHelper.removeMarkers("tim(eou)t_m*s"), timeoutMs.toString())
        }
        FlagDefaults.report(event, false, 3)
        for (callback in callbacks) {
            callback(false)
        }
    }
}
