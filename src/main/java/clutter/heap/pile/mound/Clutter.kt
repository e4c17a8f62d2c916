package clutter.heap.pile.mound

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Clutter {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeDoubleFloatBooleanLong(v1: Double, v2: Float, v3: Boolean, v4: Long) {
        last = listOf(v1, v2, v3, v4)
    }

    @JvmStatic
    fun takeFloatStringFloatLongLong(v1: Float, v2: String?, v3: Float, v4: Long, v5: Long) {
        last = listOf(v1, v2, v3, v4, v5)
    }

    @JvmStatic
    fun takeIntDouble(v1: Int, v2: Double) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeIntFloatBooleanDoubleString(v1: Int, v2: Float, v3: Boolean, v4: Double, v5: String?) {
        last = listOf(v1, v2, v3, v4, v5)
    }

    @JvmStatic
    fun takeLong(v1: Long) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeStringFloatDoubleStringFloat(v1: String?, v2: Float, v3: Double, v4: String?, v5: Float) {
        last = listOf(v1, v2, v3, v4, v5)
    }
}
