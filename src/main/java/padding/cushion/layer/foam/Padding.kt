package padding.cushion.layer.foam

/**
 * Value sink that [app.live.stream.LiveStreamingEngine] hands values to at its engine events; the
 * name describes nothing. Each take call keeps the values it was given, in argument order, as [last].
 */
object Padding {

    /** The values of the latest call, in argument order. */
    @Volatile
    var last: List<Any?> = emptyList()
        private set

    @JvmStatic
    fun takeDoubleBooleanDoubleBoolean(v1: Double, v2: Boolean, v3: Double, v4: Boolean) {
        last = listOf(v1, v2, v3, v4)
    }

    @JvmStatic
    fun takeDoubleBooleanIntStringBooleanString(v1: Double, v2: Boolean, v3: Int, v4: String?, v5: Boolean, v6: String?) {
        last = listOf(v1, v2, v3, v4, v5, v6)
    }

    @JvmStatic
    fun takeIntIntFloatString(v1: Int, v2: Int, v3: Float, v4: String?) {
        last = listOf(v1, v2, v3, v4)
    }

    @JvmStatic
    fun takeString(v1: String?) {
        last = listOf(v1)
    }

    @JvmStatic
    fun takeStringBooleanFloatDoubleStringString(v1: String?, v2: Boolean, v3: Float, v4: Double, v5: String?, v6: String?) {
        last = listOf(v1, v2, v3, v4, v5, v6)
    }
}
