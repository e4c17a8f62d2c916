/*
 * Refreshes the avatar view's display when a load finishes, ignoring the Boolean result.
 */
package app.ui7

import com.alnera.video.vibe.lib_commons.widget.AvatarImageView

class AvatarLoadCallback(private val avatarView: AvatarImageView) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        avatarView.updateDisplay()
    }
}
