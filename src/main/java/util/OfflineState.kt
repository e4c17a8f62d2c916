package util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the offline resource manager has been started in this process.
 */
object OfflineState {
    @JvmField
    val ready = AtomicBoolean(false)
}
