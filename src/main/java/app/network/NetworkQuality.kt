package app.network

/**
 * Network-quality measurement state: when the current measurement period started (0 = none).
 */
object NetworkQuality {
    @JvmField
    var startTime: Long = 0L
}
