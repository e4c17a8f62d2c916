package downloads

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners told about every download's progress.
 */
object DownloadListeners {
    @JvmField
    val list: MutableList<Any> = CopyOnWriteArrayList()
}
