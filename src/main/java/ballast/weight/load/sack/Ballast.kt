package ballast.weight.load.sack

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Ballast {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeIntFloatLongFloat(v1: Int, v2: Float, v3: Long, v4: Float) {
        last = listOf(v1, v2, v3, v4)
    }

    @JvmStatic
    fun takeLongBooleanStringBoolean(v1: Long, v2: Boolean, v3: String?, v4: Boolean) {
        last = listOf(v1, v2, v3, v4)
    }

    @JvmStatic
    fun takeString(v1: String?) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeStringFloatLong(v1: String?, v2: Float, v3: Long) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeStringIntLong(v1: String?, v2: Int, v3: Long) {
        last = listOf(v1, v2, v3)
    }
}
