package app.audio2

/**
 * The application's string resources as top-level functions, read through [ResourceUtils].
 */
fun getString3(resId: Int): String = ResourceUtils.getString3(resId)

fun getFormattedString(resId: Int, vararg formatArgs: Any?): String =
    ResourceUtils.getFormattedString(resId, *formatArgs)
