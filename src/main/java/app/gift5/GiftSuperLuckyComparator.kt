/*
 * Orders gifts so that a super-lucky win comes before one without, and otherwise by coins, highest
 * first.
 */
package app.gift5

import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift

object GiftSuperLuckyComparator : Function2<StreamerGift?, StreamerGift?, Int> {
    override fun invoke(gift: StreamerGift?, otherGift: StreamerGift?): Int {
        return when {
            // Example: other won and gift did not, so the result is 1 and gift goes after other.
            // If both or neither won, coins decide: gift 300 against other 100 gives 100 - 300 =
            // -200, so gift goes first.
            otherGift?.isWinSuperLucky == true && gift?.isWinSuperLucky != true -> 1
            gift?.isWinSuperLucky == true && otherGift?.isWinSuperLucky != true -> -1
            else -> {
                val coins1 = otherGift?.giftInfo?.coins ?: 0
                val coins2 = gift?.giftInfo?.coins ?: 0
                coins1 - coins2
            }
        }
    }
}
