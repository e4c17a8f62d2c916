package supervisor

/**
 * Settings of the process supervisor: whether it runs at all, and whether binding to its service
 * creates the service when it is not running yet.
 */
data class SupervisorConfig(
    val enabled: Boolean = false,
    val autoCreate: Boolean = false,
)
