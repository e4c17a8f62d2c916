package app.upload2

/**
 * Sticky event-bus news that a gift was picked in the gift panel's select-gift-for-action mode:
 * the action slot's index and the picked gift's id, group, name and icon.
 */
class GiftShareEvent(
    val actionIndex: Int,
    val giftId: String?,
    val giftGroup: String?,
    val giftName: String?,
    val giftImgUrl: String?,
)
