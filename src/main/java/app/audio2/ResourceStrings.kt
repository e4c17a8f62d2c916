package app.audio2

import android.graphics.drawable.Drawable

/**
 * The application's string resources as top-level functions, read through [ResourceUtils].
 */
fun getString3(resId: Int): String = ResourceUtils.getString3(resId)

fun getFormattedString(resId: Int, vararg formatArgs: Any?): String =
    ResourceUtils.getFormattedString(resId, *formatArgs)

/** The text of this string resource id, read through [ResourceUtils.getString]. */
fun Int.toStr(): String = ResourceUtils.getString(this)

/** The drawable of this resource id, or null when it can't be loaded ([ResourceUtils.getDrawable]). */
fun Int.drawable(): Drawable? = ResourceUtils.getDrawable(this)
