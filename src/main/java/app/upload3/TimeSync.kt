/*
 * Estimates the difference between server and local clocks by sampling server time repeatedly and
 * keeping the estimate from the fastest round trip, with -1 in bestRoundTripMs meaning no sample
 * yet.
 */
package app.upload3

import app.audio2.Logger
import app.text.removeMarkers
import com.netease.nim.base.common.NimHelper
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

object TimeSync {
    @JvmField
    var offsetMs: Long = 0
    @JvmField
    var bestRoundTripMs: Long = -1

    @JvmStatic
    fun applyOffset(
        revT0: Long,
        revT1: Long,
        serverT: Long?
    ) {
        // A null server time leaves the previous offset as it was.
        serverT ?: return
        // server time minus the midpoint of the request's round trip
        offsetMs = serverT - (revT0 + revT1) / 2
        val LOG_TAG = "YXF(ixT)ime*Uti+ls".removeMarkers()
        Logger.info(LOG_TAG, "fix(Tim)e =".removeMarkers() + offsetMs)
    }

    suspend fun syncServerTime() {
        // ten samples, 10 s apart, after a short initial wait
        delay(3000)
        for (round in 0 until 10) {
            val t0 = System.currentTimeMillis()
            val ref = Ref.LongRef()
            // The request is only sent here, and its reply arrives later on the callback, which
            // measures its own round trip from t0; without a misc service the round sends nothing.
            NimHelper.miscService()?.serverTime?.setCallback(ServerTimeCallback(ref, t0))
            delay(10_000)
        }
    }

}
