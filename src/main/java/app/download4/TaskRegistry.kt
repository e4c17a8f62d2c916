/*
 * Holds the process-wide list of torrent tasks, created on first access to value.
 */
package app.download4

import app.download3.BaseDownloader

object TaskRegistry {
    val torrentTasks = lazy {
        arrayListOf<BaseDownloader>()
    }
}
