package sync

import reporter.LogReporter

/**
 * Syncs local data to the server: the queued statistics lines are uploaded.
 */
object SyncManager {
    /**
     * Uploads what is queued; nothing happens before the reporter has its config. Returns the
     * number of lines sent.
     */
    @JvmStatic
    fun sync(): Int {
        if (!LogReporter.initialized) {
            return 0
        }
        return LogReporter.Holder.instance.upload()
    }
}
