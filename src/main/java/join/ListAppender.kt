package join

import com.squareup.wire.internal.sanitize

/**
 * Steps of a message's toString: each field's "name=value" text goes into the result list.
 */
object ListAppender {

    /** Appends the last field's value, adds the text to result and hands back the separator. */
    @JvmStatic
    fun appendLast(value: Any?, builder: StringBuilder, result: MutableList<String>, separator: String): String {
        builder.append(value)
        result.add(builder.toString())
        return separator
    }

    /** The same step as [appendLast], under the name some messages call. */
    @JvmStatic
    fun appendTo(value: Any?, builder: StringBuilder, result: MutableList<String>, separator: String): String =
        appendLast(value, builder, result, separator)

    /** Appends a String field's value as Wire quotes it (sanitized), adds the text to result and hands back the separator. */
    @JvmStatic
    fun appendText(value: String, builder: StringBuilder, result: MutableList<String>, separator: String): String {
        builder.append(sanitize(value))
        result.add(builder.toString())
        return separator
    }

    /** Appends a Boolean field, adds the text to result and gives a new builder for the next field. */
    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean, result: MutableList<String>): StringBuilder {
        builder.append(value)
        result.add(builder.toString())
        return StringBuilder()
    }
}
