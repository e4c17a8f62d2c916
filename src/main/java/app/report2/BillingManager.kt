package app.report2

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The request-stats report's flush handler, on [ReportCache]'s HandlerThread: message 9999, sent
 * by ReportCache.scheduleFlush, uploads the batch (ReportCache.flush), which schedules the next one.
 */
class BillingManager(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 9999) {
            ReportCache.flush()
        }
    }
}
