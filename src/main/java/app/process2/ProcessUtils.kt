/*
 * Checks whether the running process is the one the WorkManager configuration names, by getting
 * the current process name and comparing it with configuration.defaultProcessName, or with the
 * app's main process name from applicationInfo when that setting is null or empty. On P and later
 * the name comes from the API 28 helper; older releases use a two-step lookup. Nothing is cached,
 * so each call repeats the lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.process2

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.Configuration
import androidx.work.Logger as WorkLogger
import androidx.work.WorkManager as WorkRuntime
import androidx.work.impl.utils.Api28Impl as ProcessNameApi28

object ProcessUtils {
    val TAG = WorkLogger.tagWithPrefix("ProcessUtils")

    fun isInConfiguredProcess(context: Context, configuration: Configuration): Boolean {
        val command = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ProcessNameApi28.processName
        } else {
            // Before API 28, try ActivityThread first and fall back to the running process list
            var nameFromReflection: String? = null
            // Set only when the reflective call returns a String, so an exception, a null or a
            // non-String result all lead to the ActivityManager lookup below.
            var found = false
            try {
                val cls = Class.forName("android.app.ActivityThread", false, WorkRuntime::class.java.classLoader)
                val method = cls.getDeclaredMethod("currentProcessName")
                method.isAccessible = true
                val result = method.invoke(null)
                if (result is String) {
                    nameFromReflection = result
                    found = true
                }
            } catch (th: Throwable) {
                // Logs only when the WorkManager logging level is at most 3, which is Log.DEBUG.
                if ((WorkLogger.get() as WorkLogger.LogcatLogger).mLoggingLevel <= 3) {
                    Log.d(TAG, "Unable to check ActivityThread for processName", th)
                }
            }

            if (!found) {
                val pid = android.os.Process.myPid()
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // If the list is null or has no entry with this pid, the name stays null, which
                // never equals a non-empty configured name.
                nameFromReflection = am.runningAppProcesses?.firstOrNull { 
                    it.pid == pid 
                }?.processName
            }
            nameFromReflection
        }

        return if (!configuration.defaultProcessName.isNullOrEmpty()) {
            command == configuration.defaultProcessName
        } else {
            command == context.applicationInfo.processName
        }
    }
}
