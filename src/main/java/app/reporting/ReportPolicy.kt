package app.reporting

/**
 * The sending settings app.sender.CrashFileSender reads (the forked reporter's counterpart of
 * acra's CoreConfiguration.sendReportsInDevMode and retryPolicyClass): whether crash files are sent
 * from a debuggable build, and which [TaskPolicy] decides about retrying after failed sends. Each
 * value is kept as given.
 */
class ReportPolicy(
    private val sendReportsInDevMode: Boolean,
    private val retryPolicyClass: Class<out TaskPolicy>,
) {
    /** Whether crash files are sent when the app is debuggable. */
    fun sendInDevMode(): Boolean = sendReportsInDevMode

    /** The retry policy's class; CrashFileSender creates one after a send with failures. */
    fun policyClass(): Class<out TaskPolicy> = retryPolicyClass
}
