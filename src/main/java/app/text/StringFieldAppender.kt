package app.text

/**
 * StringBuilder steps that log and toString code shares, through app.strings.StringFieldAppender.
 */
object StringFieldAppender {

    /** Appends value and suffix and returns the whole text. */
    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, suffix: String): String =
        app.strings.StringFieldAppender.append(builder, value, suffix)

    /** Appends prefix, value and suffix and returns the builder. */
    @JvmStatic
    fun appendField(prefix: String, builder: StringBuilder, value: Any?, suffix: String): StringBuilder =
        app.strings.StringFieldAppender.append(prefix, builder, value, suffix)

    /** The same steps, under the name some callers use. */
    object StringFieldAppender {
        @JvmStatic
        fun append(prefix: String, builder: StringBuilder, value: Any?, suffix: String): StringBuilder =
            app.strings.StringFieldAppender.append(prefix, builder, value, suffix)
    }
}
