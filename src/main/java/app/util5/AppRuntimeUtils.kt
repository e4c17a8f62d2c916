package app.util5

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import app.audio2.AppOpsState
import app.context2.AppContextHolder
import app.task.PendingTask
import kotlinx.coroutines.CancellationException

/**
 * Runtime helpers of the media engine: logging through android.util.Log and event records.
 */
object AppRuntimeUtils {

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        Log.d(tag.toString(), msg.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        Log.i(tag.toString(), msg.toString())
    }

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) {
        Log.w(tag.toString(), msg.toString())
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        Log.e(tag.toString(), msg.toString())
    }

    /**
     * Records an event with its parameters in the log.
     */
    @JvmStatic
    fun logEvent(name: String?, vararg params: Pair<String, String>) {
        Log.i(name.toString(), params.joinToString(",") { it.first + "=" + it.second })
    }

    /**
     * Runs [task] in the calling coroutine; an exception it throws is logged instead of thrown,
     * while cancellation still passes through. A null task runs nothing (GenericContinuation
     * re-enters with one).
     */
    @JvmStatic
    suspend fun runSafely(task: PendingTask?) {
        try {
            task?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(AppRuntimeUtils::class.java.simpleName, e.toString(), e)
        }
    }

    /**
     * The log tag for a component name.
     */
    @JvmStatic
    fun formatTag(name: String?): String = name.toString()

    /**
     * Whether the system restricts this app's background work: Ignored when restricted, Allowed
     * when not, UnKnown before Android 9 or when it cannot be read.
     */
    @JvmStatic
    fun getBackgroundRestriction(): AppOpsState {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return AppOpsState.UnKnown
        return try {
            val manager = AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (manager.isBackgroundRestricted) AppOpsState.Ignored else AppOpsState.Allowed
        } catch (e: Exception) {
            AppOpsState.UnKnown
        }
    }
}
