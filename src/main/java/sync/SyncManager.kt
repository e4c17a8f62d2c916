package sync

import app.context.AppRuntime
import app.statistics.StatisticsManager

/**
 * Syncs local data to the server: the queued statistics batch is uploaded.
 */
object SyncManager {
    /** Asks the statistics manager to upload its batch now; nothing happens before the runtime has its config. */
    @JvmStatic
    fun sync() {
        if (AppRuntime.initialized) {
            StatisticsManager.instance.scheduleUpload(0, true)
        }
    }
}
