package filler.stuff.wad

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Filler {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun acceptString(v1: String?) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeBooleanIntBoolean(v1: Boolean, v2: Int, v3: Boolean) {
        last = listOf(v1, v2, v3)
    }

    @JvmStatic
    fun takeDoubleLong(v1: Double, v2: Long) {
        last = listOf(v1, v2)
    }

    @JvmStatic
    fun takeIntBooleanIntIntDouble(v1: Int, v2: Boolean, v3: Int, v4: Int, v5: Double) {
        last = listOf(v1, v2, v3, v4, v5)
    }

    @JvmStatic
    fun takeString(v1: String?) {
        last = listOf(v1)
    }
}
