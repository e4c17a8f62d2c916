package smoke.fog.mist.vapor

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Smoke {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeBooleanLongDouble(v1: Boolean, v2: Long, v3: Double) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeDoubleInt(v1: Double, v2: Int) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeDoubleLongLongBoolean(v1: Double, v2: Long, v3: Long, v4: Boolean) {
        last = listOf(v1, v2, v3, v4)
    }
}
