package app.upload2

/**
 * Event-bus notice to the gift panel about one gift: action says what to do with it (0x8004, sent
 * by VideoPartyTakeMicGiftController after a bag gift was sent, makes the panel look the gift up
 * by giftId and refresh its bag count, or drop it once the count is 0), giftId names the gift
 * (CallPanelView's re-open event 32769 carries 0 there, which the panel does not read).
 */
class GiftBagUpdateEvent(
    val action: Int,
    val giftId: Any?,
)
