package imageopt

/**
 * Cache level of the image enhancement.
 */
object CacheOptions {
    @Volatile
    @JvmField
    var level: Int = 0
}
