package app.audio2

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import core.CoreContext

/**
 * Reads strings, colours, drawables and sizes from the application's resources.
 */
object ResourceUtils {

    private val resources: Resources
        get() = CoreContext.application.resources

    @JvmStatic
    fun getString(resId: Int): String = CoreContext.application.getString(resId)

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String =
        CoreContext.application.getString(resId, *formatArgs)

    @JvmStatic
    fun getString2(resId: Int): String = getString(resId)

    @JvmStatic
    fun getString3(resId: Int): String = getString(resId)

    @JvmStatic
    fun getStringRes(resId: Int): String = getString(resId)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun formatString(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(CoreContext.application, resId)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(CoreContext.application, resId)

    /** Converts dp to pixels with the screen density. */
    @JvmStatic
    fun intDpToPx(dp: Int): Float = dp * resources.displayMetrics.density
}
