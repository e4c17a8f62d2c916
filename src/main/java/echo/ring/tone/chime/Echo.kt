package echo.ring.tone.chime

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Echo {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeDouble(v1: Double) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeIntLong(v1: Int, v2: Long) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeLongFloatLongStringDoubleInt(v1: Long, v2: Float, v3: Long, v4: String?, v5: Double, v6: Int) {
        last = listOf(v1, v2, v3, v4, v5, v6)
    }

    @JvmStatic
    fun takeString(v1: String?) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeStringString(v1: String?, v2: String?) {
        last = listOf(v1, v2)
    }
}
