package sync

import android.content.Context
import reporter.LogReporter

/**
 * Syncs local data to the server: the queued statistics lines are uploaded.
 */
object SyncManager {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var debug = false

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        this.context = context.applicationContext ?: context
        this.debug = debug
    }

    /** Uploads what is queued; nothing happens before [init]. Returns the number of lines sent. */
    @JvmStatic
    fun sync(): Int {
        if (context == null || !LogReporter.initialized) {
            return 0
        }
        return LogReporter.Holder.instance.upload()
    }
}
