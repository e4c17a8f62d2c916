/*
 * Callable that puts a given drawable into the mic region view's avatar frame image.
 */
package com.alnera.video.vibe.widget

import android.graphics.drawable.Drawable

class AvatarFrameSetter(val view: RoomVideoPartyMicRegionView) : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        view.avatarView.avatarFrameImage.setImageDrawable(drawable)
    }
}
