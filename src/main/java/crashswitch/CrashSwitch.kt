package crashswitch

/**
 * Whether the crash switch is on in this process.
 */
object CrashSwitch {
    @Volatile
    @JvmField
    var enabled: Boolean = false
}
