/*
 * Offers two entry points. execute hands a task to the shared pool from ThreadPools. runOnUiThread
 * runs a task at once when already on the main thread, and posts it to the main looper otherwise.
 * Initialization also starts a HandlerThread and builds a Handler on its looper.
 */
package app.threading2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.text.AppHelper
import java.util.concurrent.ThreadPoolExecutor

object ThreadUtils {
    /**
     * The cast holds because PoolFactory builds a ThreadPoolExecutor.
     */
    private val executor: ThreadPoolExecutor = ThreadPools.getPool() as ThreadPoolExecutor
    private val handler: Handler
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        val handlerThread = HandlerThread(AppHelper.removeMarkers("bac(k_q)ueu*e_t+hre,ad"))
        val runnableMap = HashMap<Runnable, Long>()
        val handlerList = ArrayList<NamedHandler>()
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    @JvmStatic
    fun execute(task: Runnable) {
        try {
            // Exceptions from execute are printed, not rethrown, so callers get no sign that a
            // task was refused.
            executor.execute(task)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }
}
