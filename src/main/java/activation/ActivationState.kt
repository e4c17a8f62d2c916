package activation

/**
 * Process-wide state of the device activation: when it was started and whether the app activates
 * itself (no third-party attribution SDK).
 */
object ActivationState {
    /** Wall-clock time at which activation was set up in this process. */
    @JvmField
    var initTime: Long = 0L

    /** True when the app activates itself rather than through an attribution SDK. */
    @JvmField
    var selfActivation: Boolean = false
}
