/*
 * Holds a trace file path and a long-message file path for each key, and calls notifyNativeCrash
 * once both are non-null, whichever setter arrives second. All access to states goes through lock,
 * and the callback runs while the lock is held.
 */
package app.report6

object ReportStore {
    val lock = Any()
    val states = mutableMapOf<String, ReportState>()

    data class ReportState(
        var traceFilePath: String? = null,
        var longMsgFilePath: String? = null,
        var reported: Boolean = false
    )

    fun setTraceFilePath(key: String, path: String?, notifyNativeCrash: () -> Unit) {
        synchronized(lock) {
            val state = states[key] ?: ReportState().also { states[key] = it }
            state.traceFilePath = path
            if (!state.reported && path != null && state.longMsgFilePath != null) {
                state.reported = true
                notifyNativeCrash()
                // Because the entry is dropped after notifying, a later setter call for the same
                // key starts a fresh pair instead of being ignored.
                states.remove(key)
            }
        }
    }

    fun setLongMsgFilePath(key: String, path: String?, notifyNativeCrash: () -> Unit) {
        synchronized(lock) {
            val state = states[key] ?: ReportState().also { states[key] = it }
            state.longMsgFilePath = path
            if (!state.reported && path != null && state.traceFilePath != null) {
                state.reported = true
                notifyNativeCrash()
                states.remove(key)
            }
        }
    }
}
