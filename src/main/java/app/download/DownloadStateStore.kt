package app.download

import java.util.concurrent.ConcurrentHashMap

/**
 * The download state of each cache key: 0 not downloaded, 1 downloading, 2 stored in the cache dir.
 */
object DownloadStateStore {

    const val STATE_NONE = 0
    const val STATE_DOWNLOADING = 1
    const val STATE_DONE = 2

    private val states = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun getState(key: String): Int = states[key] ?: STATE_NONE

    @JvmStatic
    fun setState(key: String, state: Int) {
        states[key] = state
    }
}
