/*
 * Keeps one process-wide LogHub. Kotlin's lazy, synchronized by default, creates it on the first
 * read of LogInstance and reuses it after that.
 */
package app.shared

import app.log2.LogHub

object SharedInstanceHolder {

    val lazyInstance = lazy {
        LogHub()
    }

    val LogInstance: LogHub
        get() = lazyInstance.value
}
