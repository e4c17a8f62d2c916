/*
 * Supplies a drawable through ImageUtils.getDrawable, using the captured context and the same
 * resource id on every call.
 */
package app.ui7

import android.content.Context
import android.graphics.drawable.Drawable
import com.alnera.lib.images.ImageUtils
import com.alnera.video.vibe.R

class DrawableLoader(private val context: Context) : () -> Drawable? {
    override fun invoke(): Drawable? = ImageUtils.getDrawable(context, R.drawable.k2o)
}
