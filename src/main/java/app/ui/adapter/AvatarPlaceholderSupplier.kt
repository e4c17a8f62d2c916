/*
 * Supplies the avatar placeholder drawable, resolved through the adapter's context each time it is
 * invoked.
 */
package app.ui.adapter

import android.graphics.drawable.Drawable
import app.text.AppHelper
import com.alnera.video.vibe.R

class AvatarPlaceholderSupplier(private val source: TopIdolRankAdapter) : Function0<Drawable?> {
    override fun invoke(): Drawable? = AppHelper.getDrawable(source.context, R.mipmap.sl7)
}
