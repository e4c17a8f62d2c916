package app

/**
 * Build switches read at start-up: whether the resource guard (embedded drawables, inflater hooks)
 * is on and whether the build carries a preset activation channel. Both are off in this build.
 */
object AppFlags {
    @JvmField
    var resourceGuardEnabled: Boolean = false

    @JvmField
    var presetChannel: Boolean = false
}
