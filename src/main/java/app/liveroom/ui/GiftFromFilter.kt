/*
 * A suspend predicate that accepts a gift result only when its giftFrom equals the mid of the
 * wrapped send event.
 */
package app.liveroom.ui

import app.live.model.SendGiftEventInfo
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo

class GiftFromFilter(
    private val gift: SendGiftEventInfo
) : suspend (GiftResultInfo) -> Boolean {

    override suspend operator fun invoke(
        result: GiftResultInfo
    ): Boolean {
        return (result.giftFrom == gift.mid)
    }
}
