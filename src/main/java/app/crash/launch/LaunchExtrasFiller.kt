package app.crash.launch

import androidx.work.Data

/**
 * Writes a crash job's own entries (CrashServiceLauncher: the native crash info, the environment
 * info and the launch file) into the input data CrashHandleWorker.Scheduler.enqueue builds.
 */
fun interface LaunchExtrasFiller {
    fun invoke(builder: Data.Builder)
}
