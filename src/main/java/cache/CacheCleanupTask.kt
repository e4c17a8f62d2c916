package cache

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Coroutine body that trims the download cache to its size limit, oldest files first, and then
 * opens the cache gate.
 */
class CacheCleanupTask(val mode: Int, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val settings = CacheStore.settings ?: return
            val files = settings.rootDir.walkTopDown().filter { it.isFile }.sortedBy { it.lastModified() }.toMutableList()
            var total = files.sumOf { it.length() }
            while (total > settings.sizeLimit && files.isNotEmpty()) {
                val oldest: File = files.removeAt(0)
                val length = oldest.length()
                if (oldest.delete()) {
                    total -= length
                }
            }
        } finally {
            CacheStore.gate.open()
        }
    }
}
