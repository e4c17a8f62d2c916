/*
 * Gets the R.mipmap.sl7 drawable from the adapter's context each time it is called, and returns
 * null when the adapter has no context.
 */
package app.audience

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.alnera.video.vibe.R

class DefaultAvatarProvider(val host: PartyProfileAdapter) : Function0<Drawable?> {
    override fun invoke(): Drawable? {
        return host.context?.let {
            ContextCompat.getDrawable(it, R.mipmap.sl7)
        }
    }
}
