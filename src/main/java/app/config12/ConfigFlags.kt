package app.config12

/**
 * Whether the anti-tamper native library (c.a.l.al) is loaded. Worked out from its one caller,
 * SecurityCheckStarter: it sets the flag from the library load under a lock on this class, and
 * every device check reads it first and answers "not detected" without calling into the library
 * while it is false.
 */
object ConfigFlags {

    /** True once the native library has loaded; a failed load leaves it false. */
    @Volatile
    @JvmField
    var enabled: Boolean = false
}
