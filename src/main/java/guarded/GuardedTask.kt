package guarded

/**
 * A unit of work that TaskRunner2 kind 6 runs under the crash guard: while GuardedTask is listed
 * in CrashLogger.crashingObjects it is skipped, and what it throws is handed to the guard.
 */
fun interface GuardedTask {
    fun execute()
}
