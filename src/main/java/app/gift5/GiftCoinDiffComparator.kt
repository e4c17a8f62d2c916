/*
 * Orders gifts by coins, highest first. A null gift or missing gift info counts as 0 coins.
 */
package app.gift5

import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift

object GiftCoinDiffComparator : Function2<StreamerGift?, StreamerGift?, Int> {
    override fun invoke(gift: StreamerGift?, otherGift: StreamerGift?): Int {
        return (otherGift?.giftInfo?.coins ?: 0) - (gift?.giftInfo?.coins ?: 0)
    }
}
