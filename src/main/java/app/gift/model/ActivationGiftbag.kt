package app.gift.model

/**
 * The activation gift bag that a room detail request returns, mapped from the activation popup
 * response: whether to show the popup, the bag's gifts and decorations, the task, the popup's title
 * and content, and the room and gift bag types as their int values.
 */
data class ActivationGiftbag(
    val showPopup: Int,
    val giftbagContent: GiftbagContent?,
    val taskId: String,
    val popupTitle: String,
    val popupContent: String,
    val roomType: Int,
    val giftbagType: Int
)
