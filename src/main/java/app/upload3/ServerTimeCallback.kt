/*
 * Receives one asynchronous server-time reply from the NIM SDK and logs failures and exceptions.
 * On success it hands the sample to TimeSync if its round trip beats the best so far, and shares
 * TimeSync's fields with the other requests sent by syncServerTime.
 */
package app.upload3

import app.audio2.Logger
import app.format.LogFormatter.logError
import app.text.removeMarkers
import com.netease.nimlib.sdk.RequestCallback
import kotlin.jvm.internal.Ref

/**
 * t0 is the local time the request was sent, and startRef receives the reply time.
 */
class ServerTimeCallback(private val startRef: Ref.LongRef, private val t0: Long) : RequestCallback<Long> {
    override fun onException(e: Throwable?) {
        val LOG_TAG = "YXF(ixT)ime*Uti+ls".removeMarkers()
        logError(
            "ser(ver)Tim*e o+nEx,cep-tio.n=",
            StringBuilder(),
            e,
            Logger,
            LOG_TAG
        )
    }

    override fun onFailed(code: Int) {
        val LOG_TAG = "YXF(ixT)ime*Uti+ls".removeMarkers()
        Logger.error(
            LOG_TAG,
            "ser(ver)Tim*e o+nFa,ile-d=".removeMarkers() + code
        )
    }

    override fun onSuccess(serverMs: Long?) {
        val t1 = System.currentTimeMillis()
        startRef.element = t1

        // keep the sample with the shortest round trip
        when (TimeSync.bestRoundTripMs) {
            -1L, in (t1 - t0 + 1)..Long.MAX_VALUE -> {
                // A sample is taken when no best exists yet (-1) or the stored best is strictly
                // larger; e.g. t0=1000 and t1=1080 give 80, accepted if the best is -1 or at least
                // 81, and the offset is then recomputed.
                TimeSync.bestRoundTripMs = t1 - t0
                TimeSync.run { applyOffset(t0, t1, serverMs) }
            }
        }

        val LOG_TAG = "YXF(ixT)ime*Uti+ls".removeMarkers()
        Logger.info(
            LOG_TAG,
            "ser(ver)Tim*e o+nSu,cce-ss=".removeMarkers() + serverMs
        )
    }


}
