/*
 * Groups CardTag items under a FreeCardType with an expiry time; all fields default.
 */
package card

import api.freecard.FreeCardType as CardType

data class CardBundle(
    val type: CardType = CardType.FREE_CARD_TYPE_NONE,
    val expireTime: Long = 0L,
    val items: List<CardTag> = emptyList()
)
