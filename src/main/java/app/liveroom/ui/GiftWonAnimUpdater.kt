/*
 * Binds a lucky-gift event to the owner's normal gift view, returning null when that view is not a
 * GiftWonFloatAnimView.
 */
package app.liveroom.ui

import app.live.command.LuckyGiftCmd
import com.alnera.video.vibe.live.view.GiftWonFloatAnimView

class GiftWonAnimUpdater(val owner: FloatScreenController, val event: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val view = owner.normalGiftView as? GiftWonFloatAnimView ?: return null
        // The event cast is unchecked, so a non-LuckyGiftCmd event throws.
        view.bindData(
            event as LuckyGiftCmd,
            owner.isRoomActive(),
            owner.roomViewModel.roomNo
        )
        return Unit
    }
}
