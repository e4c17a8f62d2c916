package chaff.cloud.drift

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Chaff {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeIntBooleanIntIntLongFloat(v1: Int, v2: Boolean, v3: Int, v4: Int, v5: Long, v6: Float) {
        last = listOf(v1, v2, v3, v4, v5, v6)
    }

    @JvmStatic
    fun takeLongDoubleFloatDouble(v1: Long, v2: Double, v3: Float, v4: Double) {
        last = listOf(v1, v2, v3, v4)
    }
}
