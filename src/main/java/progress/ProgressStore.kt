package progress

import android.os.ConditionVariable
import java.util.concurrent.ConcurrentHashMap

/**
 * Download progress of every task: kept in memory, with a gate that opens once the database it is
 * synced to (DownloadInfoCache.database) is open.
 */
object ProgressStore {
    @JvmField
    val gate = ConditionVariable()

    /** Last reported progress by task key: bytes done and total bytes. */
    @JvmField
    val progress = ConcurrentHashMap<String, LongArray>()

    /** Receives the progress of a download task. */
    fun interface Listener {
        fun onProgress(taskKey: String, done: Long, total: Long)
    }

    /** The listener that records every reported progress here. */
    @JvmField
    val listener = Listener { taskKey, done, total -> progress[taskKey] = longArrayOf(done, total) }
}
