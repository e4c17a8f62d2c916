/*
 * Loads the given avatar URL into the verification screen's avatar image through ImageLoader,
 * using the image view's own context and the sl7 mipmap as placeholder.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity
import com.alnera.video.vibe.R
import app.image.target.ImageLoader

class AvatarLoader(private val owner: RealNameVerifyActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        ImageLoader.loadPlaceholder(
            owner.avatarImage.context, owner.avatarImage, it,
            placeHolder = R.mipmap.sl7
        )
    }
}
