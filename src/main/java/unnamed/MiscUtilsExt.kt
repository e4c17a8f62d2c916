@file:JvmName("MiscUtilsExt")

package unnamed

/** Appends this label and [value] to [builder] and logs the text under [tag], as MiscUtils.appendAndSend does. */
fun String.appendAndSend(builder: StringBuilder, value: Any?, tag: String): Unit =
    MiscUtils.appendAndSend(this, builder, value, tag)
