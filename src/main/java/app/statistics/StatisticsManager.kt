/*
 * Owns the statistics HandlerThread and its StatisticsHandler, and queues work onto it. saveData
 * posts 1111 records, while scheduleFlush and scheduleUpload queue delayed 2222 and 3333 messages.
 * All three run under lock, the same lock the handler takes when it cancels those messages.
 * Constructing the object, through the lazy instance, starts the thread and posts a one-time
 * startup task.
 */
package app.statistics

import android.os.HandlerThread
import android.os.Message
import app.context.AppRuntime
import app.log.StatsLog
import app.text.StringDecoder
import com.alnera.lib.statistics.db.StatisticsDataBase

class StatisticsManager {

    /**
     * Serializes changes to the handler's queue, so a hasMessages check and the send that follows
     * it cannot interleave with a removal.
     */
    val lock = Any()

    val handler: StatisticsHandler

    init {
        val thread = HandlerThread(
            StringDecoder.AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,sta-tis.tic/s.s0tat1.An2aly3tic4sHa5ndl6er"),
            1
        )
        thread.start()
        handler = StatisticsHandler(thread.looper)
        // Runs once on the handler thread and does nothing if AppRuntime is not yet initialized.
        // Otherwise it deletes records older than now minus 259,200,000 ms (three days), replaces
        // any pending 2222 with one due in 5 seconds, and starts the 30-second 4444 chain when
        // uploads are enabled.
        handler.post(Runnable {
            if (!AppRuntime.initialized) {
                return@Runnable
            }
            val deleted =
                StatisticsDataBase.Accessor.runSafely { dao -> dao.deleteOlderThan(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000) }
            StatsLog.debug(StringDecoder.AppHelper.removeMarkers("--A(nal)yti*csH+and,ler--- .del/ete0 hi1sto2ry 3log4 co5unt") + deleted)

            scheduleFlush(5000, true)
            val runtime = AppRuntime.instance
            val config = runtime.config
            if (config != null && config.uploadEnabled) {
                handler.sendEmptyMessageDelayed(4444, 30000L)
            }
        })
    }

    /**
     * With remove true, any queued 2222 is replaced, which restarts its delay. With remove false,
     * a queued 2222 is kept: for example, calling with 1000 while one is due in 4000 leaves it at
     * 4000.
     */
    fun scheduleFlush(delay: Long, remove: Boolean) {
        synchronized(lock) {
            StatsLog.debug(
                StringDecoder.AppHelper.removeMarkers("--A(nal)yti*csM+ess,age-s--. fl/ush0, d1ela2y: ") + delay +
                    StringDecoder.AppHelper.removeMarkers("  r(emo)ve:* ") + remove
            )
            if (remove) {
                handler.removeMessages(2222)
            }
            if (!handler.hasMessages(2222)) {
                handler.sendEmptyMessageDelayed(2222, delay)
            }
        }
    }


    /**
     * Follows the same replace-or-keep rule as scheduleFlush, applied to 3333 upload messages.
     */
    fun scheduleUpload(delay: Long, remove: Boolean) {
        synchronized(lock) {
            StatsLog.debug(
                StringDecoder.AppHelper.removeMarkers("--A(nal)yti*csM+ess,age-s--. sa/veI0mme1dia2tel3y, 4del5ay:6 ") + delay +
                    StringDecoder.AppHelper.removeMarkers("  r(emo)ve:* ") + remove
            )
            if (remove) {
                handler.removeMessages(3333)
            }
            if (!handler.hasMessages(3333)) {
                handler.sendEmptyMessageDelayed(3333, delay)
            }
        }
    }

    /**
     * Null or empty maps are dropped. The map itself travels in msg.obj, and the handler writes
     * fields into it, so callers should not reuse it after this call.
     */
    fun saveData(data: HashMap<String, String?>?, priority: Int) {
        synchronized(lock) {
            StatsLog.debug(StringDecoder.AppHelper.removeMarkers("--A(nal)yti*csM+ess,age-s--. se/tDa0ta"))
            if (data != null && !data.isEmpty()) {
                val msg = Message()
                msg.arg1 = priority
                msg.what = 1111
                msg.obj = data
                handler.sendMessage(msg)
            }
        }
    }

    companion object {
        /**
         * The first access to instance starts the HandlerThread, and the synchronized lazy block
         * makes sure only one thread and one handler are ever created.
         */
        val instance: StatisticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StatisticsManager()
        }
    }
}
