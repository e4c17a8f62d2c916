package imageopt

/**
 * Whether the image enhancement is on.
 */
object ImageOptions {
    @Volatile
    @JvmField
    var enabled: Boolean = false
}
