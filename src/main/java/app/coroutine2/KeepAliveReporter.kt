/*
 * Reports how long the process has run since this object was first loaded, when the app is opened
 * from a keep-alive notification. reportOnlineTime checks a notification-origin extra on the
 * launching intent and logs the elapsed time. It then dispatches an event record carrying a click
 * action, the elapsed value and the notification UI style.
 */
package app.coroutine2

import android.content.Intent
import app.analytics2.EventRecord
import app.report.EventDispatcher
import app.audio2.Logger
import app.text.AppHelper

object KeepAliveReporter {
    val DEFAULT_VALUE: Int = 0
    /**
     * Set once, when the object is first accessed, so elapsed time counts from that first access.
     */
    val launchTime: Long = System.currentTimeMillis()

    fun reportOnlineTime(intent: Intent?) {
        if (intent == null) return
        // The decoded constant is on the left, so a missing extra (null) simply yields false and
        // nothing is reported.
        val isFromKeepAlive = AppHelper.decode("kee(p-a)liv*e") ==
            intent.getStringExtra(AppHelper.decode("not(ifi)cat*ion+_fr,om"))
        if (isFromKeepAlive) {
            val now = System.currentTimeMillis()
            Logger.info(
                AppHelper.decode("dq-(Kee)pAl*ive"),
                AppHelper.decode("isF(rom)Kee*pAl+ive,=") + isFromKeepAlive + "," + now
            )
            val onlineTime = now - launchTime
            // Integer division by 60000 truncates, so 185000 ms elapsed gives 3.
            val seconds = onlineTime / 60000
            Logger.info(
                AppHelper.decode("dq-(Kee)pAl*ive"),
                AppHelper.decode("onl(ine)Tim*e=") + onlineTime + AppHelper.decode(",se(con)ds=") + seconds +
                    AppHelper.decode(",st(art)Ts=") + launchTime
            )
            // Falls back to a decoded default when the intent carries no UI style extra.
            val from = intent.getStringExtra(AppHelper.decode("not(ifi)cat*ion+_fr,om_-ui")) ?: AppHelper.decode("old")
            val click = AppHelper.decode("cli(ck")
            val onlineValue = seconds.toString()
            val job = EventRecord(AppHelper.decode("per(man)ent*_no+tif,ica-tio.n"))
            job.putParam(AppHelper.decode("eve(nt_)act*ion"), click)
            job.putParam(AppHelper.decode("onl(ine)_ti*me"), onlineValue)
            job.putParam(AppHelper.decode("sty(le_)ui"), from)
            EventDispatcher.dispatchWithDefaults(job)
        }
    }
}
