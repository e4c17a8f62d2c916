package app.live4

import app.chatroom3.RoomSwitches
import app.live.model.GiftItem
import com.alnera.video.vibe.R

class SetupItemLambda(
    private val settings: ToolboxPanel,
) : (GiftItem) -> Unit {
    /**
     * The icon mirrors soundOn, and the item is marked new while slideGiftEffect is not yet seen.
     */
    override fun invoke(item: GiftItem) {
        item.setResId(if (settings.soundOn) R.mipmap.i_i else R.mipmap.i_n)
        item.setNew(!RoomSwitches.slideGiftEffect.isSeen)
    }
}
