package decoy.lure.bait.hook

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Decoy {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeBoolean(v1: Boolean) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeBooleanBooleanFloat(v1: Boolean, v2: Boolean, v3: Float) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeFloatStringFloatDoubleBooleanString(v1: Float, v2: String?, v3: Float, v4: Double, v5: Boolean, v6: String?) {
        last = listOf(v1, v2, v3, v4, v5, v6)
    }

    @JvmStatic
    fun takeFloatStringFloatFloatInt(v1: Float, v2: String?, v3: Float, v4: Float, v5: Int) {
        last = listOf(v1, v2, v3, v4, v5)
    }
}
