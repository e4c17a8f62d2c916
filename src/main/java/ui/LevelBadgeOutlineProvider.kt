package ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline of AvatarImageView's level-badge container: the oval of the view's bounds, so with
 * clipToOutline the badge at its bottom is cut to the round avatar.
 */
class LevelBadgeOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}
