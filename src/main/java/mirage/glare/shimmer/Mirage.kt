package mirage.glare.shimmer

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Mirage {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeBooleanIntString(v1: Boolean, v2: Int, v3: String?) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeBooleanStringBooleanFloatLong(v1: Boolean, v2: String?, v3: Boolean, v4: Float, v5: Long) {
        last = listOf(v1, v2, v3, v4, v5)
    }

    @JvmStatic
    fun takeDouble(v1: Double) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeDoubleLongInt(v1: Double, v2: Long, v3: Int) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeLongLong(v1: Long, v2: Long) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeStringStringBoolean(v1: String?, v2: String?, v3: Boolean) {
        last = listOf(v1, v2, v3)
    }
}
