package app.upload3

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.audio2.Logger
import app.call3.AppState

/**
 * Brings the app's task to the front before a system call starts, on devices that only let a
 * call screen open from the front.
 */
object ForegroundLauncher {
    private const val TAG = "ForegroundLauncher"

    /** True on vivo devices, where a system call starts only after the task is moved to the front. */
    fun isVivoDevice(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)

    /**
     * Marks the move in [AppState.moveTaskFront] (cleared by AppState.finish), moves the app's task
     * to the front, then runs [onFront] on the main thread.
     */
    fun runForegroundSequence(channelId: String, callTagId: String, onFront: () -> Unit) {
        AppState.moveTaskFront = true
        Handler(Looper.getMainLooper()).post {
            AppState.activityManager?.appTasks?.firstOrNull()?.moveToFront()
            Logger.info(TAG, "moveToFront channelId=$channelId callTagId=$callTagId")
            onFront()
        }
    }
}
