/*
 * Logs the success flag captured at construction at debug level, under a fixed tag, without
 * reading the response argument.
 */
package app.live.room

import app.audio2.Logger
import app.text.removeMarkers
import kotlin.jvm.internal.Lambda

class ReportStatusLogger(private val success: Boolean) : Lambda<Unit>(1), Function1<Unit?, Unit> {
    override fun invoke(response: Unit?) {
        Logger.debug(
            removeMarkers("xhs(-Pi)PCo*ntr+oll,er"),
            removeMarkers("rep(ort)Pip*Sta+tus, is-Ope.n=") + success + removeMarkers(" su(cce)ss")
        )
    }
}
