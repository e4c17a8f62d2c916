/*
 * Callable that stops the mic region view's avatar animation when invoked.
 */
package com.alnera.video.vibe.widget

class AvatarClearAction(val view: RoomVideoPartyMicRegionView) : () -> Unit {
    override fun invoke() {
        view.avatarView.stopAnimation()
    }
}
