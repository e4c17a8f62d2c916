package app.live4

import analytics2.GarveFenUtils
import app.chatroom3.RoomSwitches
import app.live.model.GiftItem
import com.alnera.video.vibe.R

object SetupItemDefaults : (GiftItem) -> Unit {
    /**
     * The icon reflects the translation-call switch, and the item is marked new while
     * openTranslateTools is not yet seen.
     */
    override fun invoke(item: GiftItem) {
        item.setResId(if (GarveFenUtils.isTranslationCallSwitchOn()) R.mipmap.igb else R.mipmap.igl)
        item.setNew(!RoomSwitches.openTranslateTools.isSeen)
    }
}
