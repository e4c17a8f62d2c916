package runnable

import android.view.View
import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift

/**
 * Posted by LiveRoomGiftStreamerLayout a second after a slot's combo count is refreshed: binds the
 * gift's lucky rewards to the slot view again, now that the combo's totals are merged in. It
 * passes checkNoReward = false, so a step without a reward leaves the rewards already shown in
 * place (placing the gift binds them with true, which hides them when there is none).
 */
class ComboViewTask(
    private val giftView: View,
    private val layout: LiveRoomGiftStreamerLayout,
    private val gift: StreamerGift
) : Runnable {
    override fun run() {
        layout.bindRewardViews(giftView, gift, false)
    }
}
