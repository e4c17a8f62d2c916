/*
 * Models what the promote-activity view model emits. Loaded is the only state and carries the item
 * list and the popup values.
 */
package app.aftercall2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityGiftItemData

sealed class PromoteActivityState {
    data class Loaded(
        val currentOffset: List<PromoteActivityGiftItemData>,
        val giftbagType: String,
        val currentLimit: Int,
        val maxLimit: String,
        val promotionGiftbag: String,
        val maxCount: Int,
    ) : PromoteActivityState() {
        /**
         * Builds the string from decoded labels, each followed by one property in declaration
         * order, and ends with a closing parenthesis.
         */
        override fun toString(): String =
            StringDecoder.decode("Sho(wGi)ftD*ial+og(,ite-ms=") + currentOffset +
                StringDecoder.decode(", t(ask)Id=") + giftbagType +
                StringDecoder.decode(", r(oom)Typ*e=") + currentLimit +
                StringDecoder.decode(", p(opC)ont*ent+=") + maxLimit +
                StringDecoder.decode(", p(opT)itl*e=") + promotionGiftbag +
                StringDecoder.decode(", g(ift)Bag*Typ+e=") + maxCount + ')'
    }
}
