package jitter.shake.tremor

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Jitter {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeDoubleInt(v1: Double, v2: Int) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeFloatBoolean(v1: Float, v2: Boolean) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeFloatLongString(v1: Float, v2: Long, v3: String?) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeIntFloatDouble(v1: Int, v2: Float, v3: Double) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeLong(v1: Long) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeLongStringFloatLongDoubleLong(v1: Long, v2: String?, v3: Float, v4: Long, v5: Double, v6: Long) {
        last = listOf(v1, v2, v3, v4, v5, v6)
    }
}
