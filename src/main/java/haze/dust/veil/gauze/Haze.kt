package haze.dust.veil.gauze

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Haze {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeFloatBooleanStringInt(v1: Float, v2: Boolean, v3: String?, v4: Int) {
        last = listOf(v1, v2, v3, v4)
    }

    @JvmStatic
    fun takeIntBooleanLongDoubleString(v1: Int, v2: Boolean, v3: Long, v4: Double, v5: String?) {
        last = listOf(v1, v2, v3, v4, v5)
    }

    @JvmStatic
    fun takeStringStringInt(v1: String?, v2: String?, v3: Int) {
        last = listOf(v1, v2, v3)
    }
}
