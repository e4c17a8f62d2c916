package crash

import android.os.Looper
import android.util.Log

/**
 * The app's [MonitorService]: once started it logs every uncaught exception before handing it to
 * the previous handler, and a report logs the main thread's current stack.
 */
class AppMonitorService : MonitorService {
    @Volatile
    private var initialized = false

    @Volatile
    private var started = false

    override fun init() {
        initialized = true
    }

    override fun start() {
        if (!initialized || started) {
            return
        }
        started = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e(TAG, "uncaught in " + thread.name, throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }

    override fun report() {
        val trace = Looper.getMainLooper().thread.stackTrace
        val text = StringBuilder()
        for (element in trace) {
            text.append("\n\tat ").append(element)
        }
        Log.w(TAG, text.toString())
    }

    override fun getType(): MonitorType = MonitorType.GartaTia

    private companion object {
        const val TAG = "AppMonitorService"
    }
}
