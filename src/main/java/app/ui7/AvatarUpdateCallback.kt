/*
 * Shows the avatar's inner image view through ViewUtils.show, whatever Boolean result it receives.
 */
package app.ui7

import app.ui.util.ViewUtils
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView

class AvatarUpdateCallback(private val avatarView: AvatarImageView) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        ViewUtils.show(avatarView.avatarImage)
    }
}
